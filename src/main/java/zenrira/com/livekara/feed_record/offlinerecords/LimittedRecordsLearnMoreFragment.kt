/*
 * Shows how many records each level may store, with a back button and a button that starts
 * ActivityDangkyHoivien. onActivityCreated reads a limits dictionary from Global and hands one
 * value per level to setupCell, which fills the title and detail of one of four level cells.
 */
package zenrira.com.livekara.feed_record.offlinerecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien

class LimittedRecordsLearnMoreFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_limitted_records_learnmore, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adjustActionbarY(R.id.actionbar, view(R.id.rootView))

        textView(R.id.tv_title).setText(R.string.store_limit)
        view(R.id.btn_back).setOnClickListener { popCurrentFragment(true) }
        view(R.id.vHVRegister).setOnClickListener { ActivityDangkyHoivien.startActivity(activity) }


        // Each key feeds one cell: L5 for levels 1 to 5, L10 for 6 to 10, L15 for 11 to 15 and L16
        // for 16 and up, matching the cell ids and title strings below.
        val dict = Global.limitNumOfRecordPacks()
        val L5Limit = dict.objectForKeyAsInt("L5")
        val L10Limit = dict.objectForKeyAsInt("L10")
        val L15Limit = dict.objectForKeyAsInt("L15")
        val L16UpLimit = dict.objectForKeyAsInt("L16")

        setupCell(R.id.level1_5,L5Limit,R.string.store_level_1_5)
        setupCell(R.id.level6_10,L10Limit,R.string.store_level_6_10)
        setupCell(R.id.level11_15,L15Limit,R.string.store_level_11_15)
        setupCell(R.id.level16_up,L16UpLimit,R.string.store_level_16_up)

    }

    /**
     * Each cell holds its own tvLimitTitle and tvLimitDetail, so the ids are looked up inside that
     * cell, not across the whole screen. A positive limit, say 20, is substituted into the
     * store_up_to format; zero or a negative value shows store_unlimited instead.
     */
    fun setupCell(viewId: Int, limit:Int, titleIdString: Int){
        val titleView = view(R.id.rootView).findViewById<View>(viewId).findViewById<TextView>(R.id.tvLimitTitle)
        val detailView = view(R.id.rootView).findViewById<View>(viewId).findViewById<TextView>(R.id.tvLimitDetail)
        titleView.setText(titleIdString)
        if (limit > 0){
            var msg = getString(R.string.store_up_to)
            msg = String.format(msg, limit)
            detailView.setText(msg)
        }else{
            detailView.setText(R.string.store_unlimited)
        }
    }

    override fun onPause() {
        super.onPause()
        // The isRegistered check keeps pause from unregistering a fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
        }
    }

    companion object {
        fun newInstance(): LimittedRecordsLearnMoreFragment {
            return LimittedRecordsLearnMoreFragment()
        }
    }
}
