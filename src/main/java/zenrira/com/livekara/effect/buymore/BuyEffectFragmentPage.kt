/*
 * Shows one tier tab of the HV pager as a staggered grid fed by a BuyEffectAdapter. The adapter is
 * set up with this page's effectType and hvType, and item taps go to parent.showEffectDetail.
 * newInstance sets the fields, and the HV fragment assigns parent before the page is added, so
 * both are ready when onActivityCreated runs.
 */
package zenrira.com.livekara.effect.buymore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.effect.BuyEffectAdapter
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.xlib.xUtils

class BuyEffectFragmentPage : BaseFragment() {
    lateinit var adapterEffect: BuyEffectAdapter
    /**
     * This is lateinit and must be set before any item tap; setupPages sets it right after
     * newInstance.
     */
    lateinit var parent: BuyEffectFragmentHV
    var effectType = 0
    var result = 0
    var hvType = 0

    companion object {
        fun newInstance(type: Int, subType: Int): BuyEffectFragmentPage {
            val page = BuyEffectFragmentPage()
            page.effectType = type
            page.hvType = subType
            return page
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        xUtils.trace("BuyEffectFragmentPage onCreateView")
        return inflater.inflate(R.layout.effect_type_forbuying_view, container, false)
    }

    override fun onDestroy() {
        xUtils.trace("BuyEffectFragmentPage onDestroy")
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapterEffect = BuyEffectAdapter()
        adapterEffect.init(effectType, hvType)
        // buy clicks are ignored on this page
        adapterEffect.onBuyClick = { }
        // Passing hvType gives the detail record this page's tier.
        adapterEffect.onClickItem = { effect ->
            parent.showEffectDetail(effect, hvType)
        }
        val listView = recyclerView(R.id.listView)
        listView.adapter = adapterEffect
        // Room background, selfie and thumbnail effects get 2 columns, and every other type gets
        // 3.
        var numrow = 3
        when (effectType) {
            ENUM.MSEffectTypeRoomBackground, ENUM.MSEffectTypeRoomSelfie, ENUM.MSEffectTypeRoomThumbnail -> numrow = 2
        }
        listView.layoutManager = StaggeredGridLayoutManager(numrow, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * This only redraws the existing rows; calling it before onActivityCreated throws, because
     * adapterEffect is lateinit.
     */
    fun refreshData() {
        adapterEffect.notifyDataSetChanged()
    }
}
