package zenrira.com.livekara.room_creation.create

import android.os.Bundle

import zenrira.com.livekara.base.BaseActivity

/**
 * Hosts a CreateRoomFragment in create mode; the fragment finishes this activity when done.
 */
class CreateRoomActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreenActivity()
        // After recreation the fragment manager has already restored the fragment under this tag.
        if (supportFragmentManager.findFragmentByTag("CreateRoomFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, CreateRoomFragment.newInstance(null), "CreateRoomFragment")
                .commit()
        }
    }
}
