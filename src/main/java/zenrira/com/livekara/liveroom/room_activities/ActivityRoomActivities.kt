package zenrira.com.livekara.liveroom.room_activities

import android.os.Bundle

import zenrira.com.livekara.base.BaseActivity

/**
 * Hosts a single RoomActivitiesFragment: the user's own room and the recently joined rooms.
 */
class ActivityRoomActivities : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreenActivity()
        // After recreation the fragment manager has already restored the fragment under this tag.
        if (supportFragmentManager.findFragmentByTag("RoomActivitiesFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, RoomActivitiesFragment(), "RoomActivitiesFragment")
                .commit()
        }
    }
}
