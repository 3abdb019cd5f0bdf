/*
 * Listener for the play-current-turn action that ignores both returned data and errors.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.VTDBService

internal class PlayCurrentTurnListener : VTDBService.IActionWithDataListener {
    override fun onActionCompleted(code: Int, data: Any?) {
    }

    override fun onActionCompletedWithError(code: Int, error: String?) {
    }
}
