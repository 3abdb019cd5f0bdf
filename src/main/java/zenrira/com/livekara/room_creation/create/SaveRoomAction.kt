/*
 * Runs the save step for CreateRoomFragment. When a cover path is set it starts an S3 upload of
 * the cover, then on the UI thread dismisses progress and hands the room to callbackSaveClick. The
 * upload's result is only logged by its listener.
 */
package zenrira.com.livekara.room_creation.create

import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.utils.s3.S3Utils
import zenrira.com.livekara.xlib.xUtils

internal class SaveRoomAction(
    private val fragment: CreateRoomFragment
) : () -> Unit {

    override fun invoke() {
        if (!xUtils.isNullString(fragment.coverPath)) {
            S3Utils.uploadRoomCover(
                Global.getMe(), fragment.room.getID(),
                fragment.coverPath, SaveRoomCoverUploadListener()
            )
        }
        fragment.requireActivity().runOnUiThread {
            fragment.dismissProgress()
            fragment.callbackSaveClick?.invoke(fragment, fragment.room)
        }
    }
}
