/*
 * Shows the user's effects in a list with pull-to-refresh, loading their subscriptions and account
 * info from the service and redrawing the list when each call returns. Tapping a row either
 * applies the type's default effect directly or lays a detail view over the fragment root.
 * Buy-more opens a store fragment whose dismissal action chooses between a reload and a redraw.
 * The fragment is on the EventBus between onActivityCreated and onDestroyView, and an event of
 * type 42 sets needRefreshData, which the next visible setUserVisibleHint consumes.
 */
package zenrira.com.livekara.effect

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.effect.buymore.EffectStoreManagerFragment
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class MyEffectManagerFragment : BaseFragment() {
    lateinit var effectManagerAdapter: EffectManagerAdapter
    /**
     * Overlay currently added to fragment_root, or null when none is shown; the close path nulls
     * it so the next tap builds a new one.
     */
    var detailAvatarView: DetailEffectView? = null
    /**
     * Set by a type-42 event and cleared in setUserVisibleHint just before it schedules the
     * reload.
     */
    var needRefreshData = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.effect_manager_view, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // EventBus throws when a subscriber is registered twice, so a failed registration is
        // ignored rather than crashing the screen.
        try {
            EventBus.getDefault()?.register(this)
        } catch (ex: Throwable) {
        }

        // Update actionbar layout
        val params = view(R.id.actionbar)!!.layoutParams as FrameLayout.LayoutParams
        // Pushes the action bar below the status bar; the cast requires its parent to be a
        // FrameLayout.
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.actionbar)!!.layoutParams = params
        textView(R.id.tv_title)!!.text = getString(R.string.effect_manager_title)
        view(R.id.btn_back)!!.setOnClickAction {
            requireActivity().onBackPressed()
        }


        // The adapter must exist before any load callback or onRefreshEffect runs, since they all
        // call notifyDataSetChanged on it.
        effectManagerAdapter = EffectManagerAdapter()
        effectManagerAdapter.onBuyMoreClick = this::onClickBuyMore
        effectManagerAdapter.onClickEffect = this::onClickEffect
        recyclerView(R.id.listView)!!.adapter = effectManagerAdapter
        recyclerView(R.id.listView)!!.layoutManager = LinearLayoutManager(requireContext())


        // The callback redraws the list whatever code or error comes back.
        if (!Global.getMe().effectManager.isSubsriptedEffectLoaded) {
            Global.getMe().effectManager.getMySubscriptedEffects(activity,
                object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        effectManagerAdapter.notifyDataSetChanged()
                    }
                })
        }


        swipeRefreshLayout(R.id.swipe_refresh_effect)!!.isRefreshing = false
        swipeRefreshLayout(R.id.swipe_refresh_effect)!!.setOnRefreshListener {
            onRefreshEffect()
        }

        view(R.id.hvBecomeMember)!!.setOnClickListener {
            ActivityDangkyHoivien.startActivity(activity)
        }

        // First load runs only after the adapter and refresh listener are wired.
        onRefreshEffect()
    }

    override fun onDestroyView() {
        try {
            EventBus.getDefault()?.unregister(this)
        } catch (ex: Throwable) {
        }
        super.onDestroyView()
    }

    private fun onRefreshEffect() {
        // When offline, no request is made: the swipe spinner is stopped and a message is shown.
        if (requireContext().isNetworkAvailable()) {
            // The progress dialog is dismissed only by the userGetInfo callbacks, on success and
            // error alike; the subscription callback only stops the swipe spinner.
            showProgress()
            Global.getMe().effectManager.getMySubscriptedEffects(requireActivity(),
                object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        swipeRefreshLayout(R.id.swipe_refresh_effect)!!.isRefreshing = false
                        if (error == null) {
                            effectManagerAdapter.notifyDataSetChanged()
                        } else {
                            showFail(error)
                        }
                    }
                })

            // Account info reload; the list is redrawn only when the code equals
            // VTResponseCodeSuccess.
            VTDBService.userGetInfo(requireActivity(),
                Global.getMe().Account,
                object : VTDBService.IActionWithDataListener {
                    override fun onActionCompletedWithError(code: Int, error: String?) {
                        dismissProgress()
                    }

                    override fun onActionCompleted(code: Int, data: Any?) {
                        dismissProgress()
                        if (code == ENUM.VTResponseCodeSuccess) {
                            effectManagerAdapter.notifyDataSetChanged()
                        }
                    }

                })

        } else {
            swipeRefreshLayout(R.id.swipe_refresh_effect)!!.isRefreshing = false
            showFail(getString(R.string.internet_offline))
        }
    }

    private fun onClickBuyMore(effectType: Int) {
        val fragment = EffectStoreManagerFragment.newInstance(effectType)
        fragment.onFragmentDismissed = object : IActionListener {
            override fun onAction(sender: Any?, action: Int, data: Any?) {
                // Action 1 reloads from the server, 2 only redraws, and any other value does
                // nothing.
                when (action) {
                    1 -> onRefreshEffect()
                    2 -> effectManagerAdapter.notifyDataSetChanged()
                }
            }
        }
        pushFragment(fragment, true)
    }

    /**
     * For the type's default effect: with no effectedObject nothing is applied (room effects show
     * a message); with id 0 it is applied at once. A default with id 5 and an object falls through
     * to the detail view, like any other effect.
     */
    private fun onClickEffect(effect: VTEffect) {
        // Dont user this Effect (use default)
        val defaultEffect = Global.getMe().effectManager.defaultEffectWithType(context, effect.Type)
        if (defaultEffect != null && defaultEffect.id == effect.id) {
            if (effect.effectedObject == null) {
                if (effect.isRoomEffect) {
                    NotificationUtil.showFail(
                        activity,
                        getString(R.string.room_select_effect_on_uncreated_room)
                    )
                }

                return
            }
            if (effect.id == 0L) {
                showProgress()
                VTDBService.effectUse(
                    activity,
                    effect,
                    effect.effectedObject,
                    object : VTDBService.IActionListener {
                        override fun onActionCompleted(code: Int, error: String?) {
                            // UI work is posted to the main thread; if the activity is already
                            // null the block is skipped, dismissProgress included.
                            activity?.runOnUiThread {
                                dismissProgress()
                                effectManagerAdapter.notifyDataSetChanged()
                                // Tells other subscribers the user's effect changed; this fragment
                                // ignores that type itself.
                                EventBus.getDefault()
                                    .post(BusEventObject(BusEventObject.EVT_EVENT_USER_EFFECT_CHANGED, null))
                            }
                        }
                    })

                return
            }
        }



        // Route this Effect
        val subsriptedEffect = Global.getMe().effectManager.getSubscriptedByEffect(effect)
            ?: VTEffectSubscripted().also {
                // With no subscription yet, a fresh record wrapping the effect is shown, so the
                // detail view always gets a non-null one.
                it.Effect = effect
            }
        val viewGroup = requireView().findViewById<ViewGroup>(R.id.fragment_root)!!

        // ACTION_BUY keeps the overlay open and refreshes it with the latest subscription; any
        // other id closes it, with ACTION_SELECT first posting the change event, then re-enabling
        // back and removing the view.
        detailAvatarView =
            DetailEffectView.newInstance(this, subsriptedEffect) { id ->
                if (id == DetailEffectView.ACTION_BUY) {
                    detailAvatarView?.refreshUI(
                        effect,
                        Global.getMe().effectManager.getSubscriptedByEffect(effect)
                            ?: VTEffectSubscripted().also {
                                it.Effect = effect
                            })
                } else {
                    if (id == DetailEffectView.ACTION_SELECT) {
                        EventBus.getDefault()
                            .post(BusEventObject(BusEventObject.EVT_EVENT_USER_EFFECT_CHANGED, null))
                    }
                    (activity as BaseActivity).enableBackKey(true)
                    if (detailAvatarView != null) {
                        detailAvatarView?.destroy()
                        viewGroup.removeView(detailAvatarView!!.view)
                        detailAvatarView = null
                    }
                }
                // Redraws only when the fragment's id is nonzero.
                if (this@MyEffectManagerFragment.id != 0) {
                    effectManagerAdapter.notifyDataSetChanged()
                }
            }
        // The overlay is appended last, so it sits above the list in fragment_root.
        viewGroup.addView(detailAvatarView!!.view)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEventObject) {
        when (event.type) {
            // Only type 42 is handled; it defers the reload until the fragment is next shown
            // instead of reloading now.
            42 -> {
                needRefreshData = true
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is cleared before posting, so repeated visible calls schedule one reload.
        if (isVisibleToUser && needRefreshData) {
            needRefreshData = false
            // Reloads after 400 ms; the try catches the IllegalStateException requireContext
            // throws if the fragment was detached meanwhile.
            Handler().postDelayed({
                try {
                    onRefreshEffect()
                } catch (ex: Throwable) {
                }
            }, 400)
        }
    }

    companion object {

        fun newInstance(): MyEffectManagerFragment {
            return MyEffectManagerFragment()
        }
    }
}
