/*
 * Hosts a LuckyPresentFragment across the whole window, with content laid out behind a transparent
 * status bar. onCreate passes the companion's _LuckyPresent donation to the fragment when it is
 * non-null. It reuses a fragment already registered under the tag "luckyPresentFragment" and
 * otherwise adds a new one to android.R.id.content.
 */
package zenrira.com.livekara.profile.asset.luckypresent

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.model.data.entity.VTDonation

class LuckyPresentActivity : BaseActivity() {
    private var luckyPresentFragment: LuckyPresentFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = this.window.decorView
        // These flags let content extend under the status bar, and the transparent colour set
        // below keeps that content visible through it.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // After recreation the fragment manager may already hold a restored fragment under this
        // tag, and reusing it avoids adding a second copy.
        luckyPresentFragment =
            supportFragmentManager.findFragmentByTag("luckyPresentFragment") as LuckyPresentFragment?
        if (luckyPresentFragment == null) {
            luckyPresentFragment = LuckyPresentFragment()
        }
        _LuckyPresent?.let { mDonation ->  luckyPresentFragment?.setPresent(mDonation) }
        val transaction = supportFragmentManager.beginTransaction()
        if (luckyPresentFragment!!.isAdded) {
            transaction.show(luckyPresentFragment!!)
        } else {
            transaction.add(android.R.id.content, luckyPresentFragment!!, "luckyPresentFragment")
            transaction.commit()
        }
    }

    override fun onDestroy() {
        // Clearing the static field stops it from holding the donation after the activity is gone.
        _LuckyPresent = null
        super.onDestroy()
    }

    companion object {
        // Donation passed to the fragment when the activity is created; cleared in onDestroy
        var _LuckyPresent: VTDonation? = null
    }
}
