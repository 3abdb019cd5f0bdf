package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

/**
 * Holds no state, so instances are interchangeable; every sender, action and data is discarded.
 */
internal class StopSingingActionListener() : IActionListener {
    override fun onAction(sender: Any?, action: Int, data: Any?) {
        // The result of stopping is ignored.
    }
}
