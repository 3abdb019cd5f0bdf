/*
 * Turn registration reject callback that ignores any error.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTError

class ShowRegisterTurnRejectCallback : ICallback1 {
    override fun onCallback(error: VTError?) {
    }
}
