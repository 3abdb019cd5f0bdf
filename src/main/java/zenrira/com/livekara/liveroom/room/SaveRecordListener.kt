package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

/**
 * IActionListener that ignores the sender, action code and data of every call.
 */
class SaveRecordListener : IActionListener {
    override fun onAction(sender: Any?, action: Int, data: Any?) {
        // do nothing
    }
}
