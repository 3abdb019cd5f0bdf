/*
 * Sends clicks from the room's control buttons, matched by view id, to the watch view or its
 * fragment; ids with no branch do nothing.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import zenrira.com.livekara.R

internal class ControlsClickListener (private val watchView: LiveRoomWatchView) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.id == R.id.btn_setting) {
            watchView.startEditRoom()
        }
        else if (view.id == R.id.btn_sound) {
            watchView.setSound(true)
        }
        else if (view.id == R.id.become_mc) {
            watchView.fragment.onBecomeMCClicked()
        }
        else if (view.id == R.id.close_mc_player) {
            watchView.fragment.onStopMCClicked()
        }
        else if (view.id == R.id.btn_effect) {
            watchView.onClickEffect(view)
        }
        else if (view.id == R.id.btn_newsboard) {
            // Anything thrown while reading the room or opening the newsboard is printed and
            // swallowed, so this click cannot crash the room.
            try {
                watchView.fragment.onClickNewsboard(watchView.liveroom.room())
            }
            catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
