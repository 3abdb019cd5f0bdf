/*
 * Hosts a tabbed pager with four effect pages, one per tier, and lays a detail overlay over it
 * when an item on a page is tapped. setupPages creates the pages and points each one's parent back
 * at this fragment. A page's item click calls showEffectDetail, which builds a subscription record
 * from the effect manager's current data and adds a DetailEffectView to rootView. The view's
 * callback calls enableBackKey(true) on the activity and sets result for each action. It then
 * removes the overlay for every action except buy. onCreateView must run before showEffectDetail,
 * because rootView is assigned there.
 */
package zenrira.com.livekara.effect.buymore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.effect.DetailEffectView
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class BuyEffectFragmentHV: BaseFragment() {
    lateinit var rootView: ViewGroup
    var detailEffectView: DetailEffectView? = null
    /**
     * Stays 0 until a detail action runs, then becomes 1 after a buy or an HV pack registration
     * and 2 after a select.
     */
    var result = 0
    lateinit var adapter: BuyEffectPageAdapter
    var effectType = 0
    lateinit var onFragmentDismissed: (Int) -> Unit

    companion object {
        fun newInstance(type: Int): BuyEffectFragmentHV {
            val hv = BuyEffectFragmentHV()
            // The type is stored in a plain field and later handed to every page as its
            // effectType.
            hv.effectType = type
            return hv
        }
    }

    val onBackKey = object : BaseActivity.IBackListener {
        override fun onBackPressed(): Boolean {
            _onBackPressed()
            return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        xUtils.trace("BuyEffectFragmentHV onCreateView")
        val view = inflater.inflate(R.layout.effect_type_for_buying_fragment, container, false) as ViewGroup
        // Overlays are added to and removed from this inner view, not from the inflated root.
        rootView = view.findViewById(R.id.rootView) as ViewGroup
        return view
    }

    override fun onDestroy() {
        xUtils.trace("BuyEffectFragmentHV onDestroy")
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view<View>(R.id.btn_back).setOnClickAction {
            requireActivity().onBackPressed()
        }
        // The adapter must exist before setupPages, which adds to it; childFragmentManager makes
        // the pages nested fragments of this one.
        adapter = BuyEffectPageAdapter(childFragmentManager)
        setupPages()
        viewPager(R.id.viewPager).adapter = adapter
        (view(R.id.tab_layout) as TabLayout).setupWithViewPager(viewPager(R.id.viewPager))
    }

    fun setupPages() {
        // types and titles are paired by index, so i = 1 gives a page with hvType 2000 titled
        // hvGold.
        val types = intArrayOf(1000, 2000, 3000, 4000)
        val titles = intArrayOf(R.string.hvSilver, R.string.hvGold, R.string.hvPlatinum, R.string.hvDiamond)
        for (i in 0 until 4) {
            val page = BuyEffectFragmentPage.newInstance(effectType, types[i])
            page.parent = this
            adapter.addFragment(page, getString(titles[i]))
            adapter.notifyDataSetChanged()
        }
    }

    fun showEffectDetail(effect: VTEffect, hvId: Int) {
        var subEffect = VTEffectSubscripted()
        // These defaults of 0 remain when the effect has no subscription, and hvSubscriptType
        // always comes from the calling page.
        subEffect.SubscriptedType = 0
        subEffect.State = 0
        subEffect.hvSubscriptType = hvId
        val subEffectTmp = Global.getMe().effectManager.getSubscriptedByEffect(effect)
        // An existing subscription supplies its type, state and expiry, but the tier still comes
        // from hvId.
        if (subEffectTmp != null) {
            subEffect.SubscriptedType = subEffectTmp.SubscriptedType
            subEffect.State = subEffectTmp.State
            subEffect.ExpiredTime = subEffectTmp.ExpiredTime
        }
        subEffect.Effect = effect

        detailEffectView = DetailEffectView.newInstance(this, subEffect) { i ->
            (activity as BaseActivity).enableBackKey(true)
            when (i) {
                DetailEffectView.ACTION_BUY -> {
                    val subs = Global.getMe().effectManager.getSubscriptedByEffect(effect)
                    // After a buy the record is fetched again so refreshUI shows the new state,
                    // and the overlay stays open.
                    if (subs != null) subEffect = subs
                    detailEffectView?.refreshUI(effect, subEffect)
                    result = 1
                }
                DetailEffectView.ACTION_SELECT -> {
                    // A select announces the room effect change on the bus and then closes the
                    // overlay.
                    EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_EVENT_ROOM_EFFECT_CHANGED, null))
                    result = 2
                    detailEffectView?.let {
                        it.destroy()
                        rootView.removeView(it.view)
                    }
                }
                DetailEffectView.ACTION_REGISTER_HVPACK -> {
                    // This refresh is asynchronous, and any throwable from the page refresh or the
                    // post is caught and dropped.
                    VTEffectManager.getInstance().getMySubscriptedEffects(activity) { _, _ ->
                        try {
                            adapter.refreshData()
                            EventBus.getDefault().post(BusEventObject(42, null))
                        } catch (e: Throwable) {
                        }
                    }
                    val subsTmp = Global.getMe().effectManager.getSubscriptedByEffect(effect)
                    if (subsTmp != null) {
                        subEffect = subsTmp
                    }
                    detailEffectView?.let {
                        it.destroy()
                        rootView.removeView(it.view)
                    }
                    result = 1
                    adapter.notifyDataSetChanged()
                }
                else -> {
                    detailEffectView?.let {
                        it.destroy()
                        rootView.removeView(it.view)
                    }
                }
            }
        }
        // The !! holds because detailEffectView was assigned on the line above.
        rootView.addView(detailEffectView!!.view)
    }

    fun _onBackPressed() {

    }
}
