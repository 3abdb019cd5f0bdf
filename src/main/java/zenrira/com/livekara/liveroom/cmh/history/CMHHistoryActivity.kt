/*
 * Hosts one CMHHistoryFragment full-screen in the activity's content view and passes every
 * activity result on to the attached fragments.
 */
package zenrira.com.livekara.liveroom.cmh.history

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import zenrira.com.livekara.base.BaseActivity

class CMHHistoryActivity : BaseActivity() {
    var mCMHHistoryFragment: CMHHistoryFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreenActivity()
        // After the activity is recreated, the fragment manager has already restored the fragment
        // under this tag, so it is reused instead of being added a second time on top.
        val fr: Fragment? = supportFragmentManager.findFragmentByTag("mCMHHistoryFragment")
        if (fr != null) {
            mCMHHistoryFragment = fr as CMHHistoryFragment
        }
        if (mCMHHistoryFragment == null) {
            mCMHHistoryFragment = CMHHistoryFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, mCMHHistoryFragment!!, "mCMHHistoryFragment")
            transaction.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment gets the result, not only the one that started the request.
        for (e in supportFragmentManager.getFragments()) {
            e.onActivityResult(requestCode, resultCode, data)
        }
    }

}
