/*
 * Routes clicks by view id. The btn_setting id calls pk.startEditRoom(), btn_sound calls
 * pk.setSound(true), and the become_mc and close_mc_player ids call onBecomeMCClicked or
 * onStopMCClicked on pk.fragment. A null view or any other id is ignored.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import zenrira.com.livekara.R

class ControlClickListener (private val pk : LiveRoomWatchViewPK): View.OnClickListener{
    override fun onClick(view: View?) {
        if(view != null && view.id == R.id.btn_setting)
            pk.startEditRoom()
        else if (view != null && view.id == R.id.btn_sound) {
            pk.setSound(true)
        } else if (view != null && view.id == R.id.become_mc) {
            pk.fragment.onBecomeMCClicked()
        } else if (view != null && view.id == R.id.close_mc_player)//request stop playing mc
        {
            pk.fragment.onStopMCClicked()
        }
    }

}
