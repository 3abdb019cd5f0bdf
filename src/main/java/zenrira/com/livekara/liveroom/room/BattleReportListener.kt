/*
 * Listener for VTDBService actions whose success and error callbacks both discard their code and
 * payload.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.VTDBService

class BattleReportListener : VTDBService.IActionWithDataListener {

    override fun onActionCompleted(code: Int, data: Any?) {
    }

    override fun onActionCompletedWithError(code: Int, error: String?) {
    }
}
