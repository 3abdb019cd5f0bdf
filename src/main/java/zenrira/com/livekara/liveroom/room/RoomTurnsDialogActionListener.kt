/*
 * Turns dialog action listener that ignores every action.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

class RoomTurnsDialogActionListener : IActionListener {

    override fun onAction(sender: Any?, a: Int, o: Any?) {
    }
}
