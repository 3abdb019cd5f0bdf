/*
 * Routes clicks to the publisher by view id; a null view or any other id does nothing.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import zenrira.com.livekara.R

internal class LiveRoomPublisherViewPK2MoreClick(val publisher: LiveRoomPublisherViewPK2) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_setting) {
            publisher.startEditRoom()
        } else if (v?.id == R.id.btn_sound) {
            // Always passes true, so this click can never turn sound off.
            publisher.setSound(true)
        } else if (v?.id == R.id.close_mc_player) {
            publisher.fragment.onStopMCClicked()
        }
    }

}
