/*
 * Dismisses the fragment's top view when the turns request dialog sends action code 0; every other
 * code is ignored.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

internal class RequestTurnsDialogActionListener(private val watchView: LiveRoomWatchView) : IActionListener {
    override fun onAction(sender: Any?, a: Int, o: Any?) {
        if (a == 0) {
            watchView.fragment.dismissTopView()
        }
    }
}
