/*
 * Handles the result of the room check made before joining: a success code makes the fragment join
 * through doJoin(false), while any other code or an error call reports the could-not-join message
 * through onRoomFailure.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.xlib.xUtils

class CheckCanJoinRoomCallback(val fragment: LiveRoomFragment) : VTDBService.IActionWithDataListener {

    /**
     * The data payload is ignored; only the response code decides between joining and failing.
     */
    override fun onActionCompleted(code: Int, data: Any?) {
        if (code == ENUM.VTResponseCodeSuccess) {
            // Room is available, join it
            xUtils.trace(fragment.TAG, "roomById OK, doJoin...")
            fragment.doJoin(false)
        } else {
            xUtils.trace(fragment.TAG, "roomById Error")
            fragment.onRoomFailure(R.string.room_error_could_no_join)
        }
    }

    override fun onActionCompletedWithError(code: Int, error: String?) {
        xUtils.trace(fragment.TAG, "roomById Error $error")
        fragment.onRoomFailure(R.string.room_error_could_no_join)
    }
}
