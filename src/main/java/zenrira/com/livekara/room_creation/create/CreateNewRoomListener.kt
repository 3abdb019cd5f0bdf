/*
 * Handles the server's reply to a room-creation request on behalf of CreateRoomFragment. A success
 * code hands control to the fragment's activeRoomProcess and leaves the progress indicator
 * showing. Every other outcome first dismisses the progress indicator and shows a failure notice.
 * The not-enough-diamonds code also opens the fragment's diamond dialog.
 */
package zenrira.com.livekara.room_creation.create

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.utils.NotificationUtil

class CreateNewRoomListener internal constructor(
    private val fragment: CreateRoomFragment
) : VTDBService.IActionWithDataListener {

    override fun onActionCompleted(code: Int, data: Any?) {
        when (code) {
            ENUM.VTResponseCodeSuccess -> {
                fragment.activeRoomProcess()
            }
            ENUM.MSDBResponseCodeNotEnoughDiamonds -> {
                fragment.dismissProgress()

                NotificationUtil.showFail(
                    fragment.activity,
                    fragment.getString(R.string.room_create_error_not_enough_diamonds)
                )
                fragment.showNotEnoughDiamondDialog()
            }
            else -> {
                fragment.dismissProgress()
                // A String payload is shown to the user as the failure message. Any other payload,
                // including null, falls back to the generic cannot-connect text.
                if (data is String) {
                    NotificationUtil.showFail(fragment.activity, data)
                } else {
                    NotificationUtil.showFail(
                        fragment.activity,
                        fragment.getString(R.string.err_cannot_connect_server)
                    )
                }
            }
        }
    }

    override fun onActionCompletedWithError(code: Int, error: String?) {
        fragment.dismissProgress()
        NotificationUtil.showFail(fragment.activity, error)
    }

}
