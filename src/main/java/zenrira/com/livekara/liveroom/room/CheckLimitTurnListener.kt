/*
 * Saves the returned code as the global "currentTurn" int, but only when no error string comes
 * back.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.VTDBService

internal class CheckLimitTurnListener : VTDBService.IActionListener {

    override fun onActionCompleted(code: Int, error: String?) {
        if (error == null) {
            Global.vars().setValueInt(code, "currentTurn")
        }
    }
}
