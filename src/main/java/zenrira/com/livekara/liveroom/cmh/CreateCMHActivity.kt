package zenrira.com.livekara.liveroom.cmh

import android.os.Bundle

import zenrira.com.livekara.base.BaseActivity

/**
 * Hosts a single CreateCMHFragment, where a screen-takeover message is composed and bought.
 */
class CreateCMHActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreenActivity()
        // After recreation the fragment manager has already restored the fragment under this tag.
        if (supportFragmentManager.findFragmentByTag("CreateCMHFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, CreateCMHFragment(), "CreateCMHFragment")
                .commit()
        }
    }
}
