/*
 * VTDBService listener whose error method and success branch both do nothing, so the result of the
 * request it is attached to is discarded.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService

class DoJoinSpecialPresentCallback : VTDBService.IActionWithDataListener {
    override fun onActionCompletedWithError(code: Int, error: String?) {
    }

    override fun onActionCompleted(code: Int, data: Any?) {
        when (code) {
            ENUM.VTResponseCodeSuccess -> {
            }
        }
    }
}
