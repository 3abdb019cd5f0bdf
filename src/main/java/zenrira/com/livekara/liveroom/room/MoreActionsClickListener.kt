/*
 * Routes clicks by view id: the settings button opens the room editor, the sound button turns
 * sound on, and the MC player close button stops the MC through the fragment; a null view or any
 * other id has no effect.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import zenrira.com.livekara.R

class MoreActionsClickListener(val publisherView: LiveRoomPublisherView) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_setting) {
            // call to edit room setting
            publisherView.startEditRoom()
        } else if (view?.id == R.id.btn_sound) {
            // turn sound on
            publisherView.setSound(true)
        } else if (view?.id == R.id.close_mc_player) {
            publisherView.fragment.onStopMCClicked()
        }
    }
}
