/*
 * Opens song choosing on the watch view only when the activity reports audio recording permission;
 * the action arguments are not read.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

internal class ChooseSongActionListener(private val activity: LiveRoomActivity, private val watchView: LiveRoomWatchView) : IActionListener {
    override fun onAction(sender: Any?, a: Int, o: Any?) {
        if (activity.isAudioRecordGranted) {
            watchView.onClickChooseSong()
        }
    }
}
