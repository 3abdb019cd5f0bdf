/*
 * Action code 0 dismisses the publisher fragment's top view; any other action code is ignored.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

class RequestTurnsDialogHolderListener(val publisherView: LiveRoomPublisherView) : IActionListener {
    override fun onAction(sender: Any?, action: Int, data: Any?) {
        if (action == 0)
            publisherView.fragment.dismissTopView()
    }
}
