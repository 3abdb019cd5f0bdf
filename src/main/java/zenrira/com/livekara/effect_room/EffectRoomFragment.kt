/*
 * Shows a room's effects in a list and routes each tap to one of three places: applying the type's
 * default effect directly, a detail overlay, or a purchase screen. The adapter receives the room
 * and both callbacks before it is attached to the list. Subscription data lives in the shared
 * effect manager reached through Global.getMe(), and each path that can change it ends by
 * redrawing the list. Pull-to-refresh and the purchase screen reload subscriptions from the
 * server, and leaving the view posts a room-effect-changed event.
 */
package zenrira.com.livekara.effect_room

import android.os.Bundle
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
import zenrira.com.livekara.effect.DetailEffectView
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.effect.BuyEffectFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class EffectRoomFragment : BaseFragment() {
    companion object {
        /**
         * room is lateinit and is assigned only here, so the fragment must be created through
         * newInstance before onActivityCreated reads it.
         */
        fun newInstance(r: VTRoom) = EffectRoomFragment().also { it.room = r }
    }

    lateinit var effectManagerAdapter: RoomEffectManagerAdapter
    lateinit var room: VTRoom

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.effect_manager_view, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view(R.id.actionbar).layoutParams as FrameLayout.LayoutParams).also {
            it.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            view(R.id.actionbar).layoutParams = it
        }

        view(R.id.bannerSpecialEffect).visibility = View.GONE

        textView(R.id.tv_title).text = getString(R.string.effect_manager_title)
        view(R.id.btn_back).setOnClickAction {
            requireActivity().onBackPressed()
        }

        // Both callbacks are set before the adapter reaches the list, because the adapter reads
        // its lateinit onClickEffect when it creates holders and onBuyMoreClick when it binds
        // them.
        effectManagerAdapter = RoomEffectManagerAdapter()
        effectManagerAdapter.setRoom(room)
        effectManagerAdapter.onBuyMoreClick = {
            onClickBuyMore(it)
        }
        effectManagerAdapter.onClickEffect = { effect ->
            onClickEffect(effect)
        }
        val listView = recyclerView(R.id.listView)
        listView.adapter = effectManagerAdapter
        listView.layoutManager =
            LinearLayoutManager(requireContext())

        // Subscriptions are fetched here only if the manager has not loaded them yet, and the
        // callback just redraws from the manager's state.
        if (!Global.getMe().effectManager.isSubsriptedEffectLoaded) {
            Global.getMe().effectManager.getMySubscriptedEffects(activity)
            { _, _ ->
                effectManagerAdapter.notifyDataSetChanged()
            }
        }

        swipeRefreshLayout(R.id.swipe_refresh_effect).isRefreshing = false
        swipeRefreshLayout(R.id.swipe_refresh_effect).setOnRefreshListener { onRefreshEffect() }
    }


    /**
     * Without a network the spinner stops at once and an offline message is shown; otherwise it
     * stops in the callback, which redraws on success or shows the error.
     */
    private fun onRefreshEffect() {
        if (isNetworkAvailable(requireContext())) {
            Global.getMe().effectManager.getMySubscriptedEffects(requireActivity()) { _, error ->
                swipeRefreshLayout(R.id.swipe_refresh_effect).isRefreshing = false
                if (error == null) {
                    effectManagerAdapter.notifyDataSetChanged()
                } else {
                    showFail(error)
                }
            }
        } else {
            swipeRefreshLayout(R.id.swipe_refresh_effect).isRefreshing = false
            showFail(getString(R.string.internet_offline))
        }
    }

    /**
     * Lets other code redraw the list after effect data changed elsewhere.
     */
    fun needReload() {
        effectManagerAdapter.notifyDataSetChanged()
    }


    private fun onClickBuyMore(effectType: Int) {
        val fragment = BuyEffectFragment.newInstance(effectType)
        // Dismissal code 1 reloads subscriptions from the server, 2 only redraws the list, and any
        // other code does nothing.
        fragment.onFragmentDismissed = {
            when (it) {
                1 -> {
                    onRefreshEffect()
                }
                2 -> {
                    effectManagerAdapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        }

        pushFragment(fragment, true)
    }

    /**
     * Holds the open detail overlay, or null when none is shown, so its callback can refresh it or
     * tear it down.
     */
    var detailAvatarView: DetailEffectView? = null

    private fun onClickEffect(effect: VTEffect) {
        val defaultEffect = Global.getMe().effectManager
            .defaultEffectWithType(context, effect.Type)
        // Tapping the effect that is already its type's default applies it directly instead of
        // opening details.
        if (defaultEffect != null && defaultEffect.getID() == effect.getID()) {
            // With no target object nothing is applied, and only room effects tell the user why.
            if (effect.getEffectedObject() == null) {
                if (effect.isRoomEffect) {
                    NotificationUtil.showFail(
                        activity,
                        getString(R.string.room_select_effect_on_uncreated_room)
                    )
                }
            } else {
                showProgress()

                VTDBService.effectUse(
                    activity,
                    effect,
                    effect.getEffectedObject()
                ) { _, _ ->
                    activity?.let {
                        it.runOnUiThread {
                            dismissProgress()
                            effectManagerAdapter.notifyDataSetChanged()
                            EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_EVENT_ROOM_EFFECT_CHANGED, null))
                        }
                    }
                }
            }
            return
        }

        // With no subscription for this effect, a blank record that wraps it is passed, so the
        // detail view always has an effect to show.
        val subscriptedEffect = Global.getMe().effectManager.getSubscriptedByEffect(effect)
            ?: VTEffectSubscripted().also { it.Effect = effect }

        val rootView = requireView().findViewById<View>(R.id.fragment_root) as ViewGroup
        detailAvatarView = DetailEffectView.newInstance(this, subscriptedEffect) {
            // Code 3 keeps the overlay and redraws it with a freshly read subscription; any other
            // code re-enables the back key, destroys the overlay and removes it. Codes other than
            // 0 also redraw the list.
            if (it == 3) {
                detailAvatarView?.let { detailAvatarView ->
                    val effect1 = effect
                    val subscriptedEffect1: VTEffectSubscripted =
                        Global.getMe().effectManager.getSubscriptedByEffect(effect1)
                            ?: VTEffectSubscripted().also { it.Effect = effect1 }
                    detailAvatarView.refreshUI(effect1, subscriptedEffect1)
                }
            } else {
                (activity as BaseActivity).enableBackKey(true)
                detailAvatarView?.let {
                    it.destroy()
                    rootView.removeView(it.view)
                }

                detailAvatarView = null
            }

            if (it != 0) {
                effectManagerAdapter.notifyDataSetChanged()
            }
        }

        // The overlay is added on top of the list inside fragment_root.
        rootView.addView(detailAvatarView!!.view)
    }


    /**
     * Delivered on the main thread, so the adapter can be updated directly; only event type 39
     * triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEventObject) {
        if (event.type == 39) {
            effectManagerAdapter.notifyDataSetChanged()
        }
    }


    override fun onDestroyView() {
        // Posted before super so that listeners update when this screen closes.
        EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_EVENT_ROOM_EFFECT_CHANGED, null))
        super.onDestroyView()
    }
}
