/*
 * Shows a fail notification with the error text on the watch view's activity when applying the
 * room config fails; a null error shows nothing.
 */
package zenrira.com.livekara.liveroom.room

import android.app.Activity
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.utils.NotificationUtil

internal class ApplyRoomConfigCallback(private val watchView: LiveRoomWatchView) : ICallback1 {

    override fun onCallback(error: VTError?) {
        if (error != null) {
            NotificationUtil.showFail((watchView.activity as Activity), error.error)
        }
    }
}
