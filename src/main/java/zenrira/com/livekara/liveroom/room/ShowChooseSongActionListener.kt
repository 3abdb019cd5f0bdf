/*
 * Shows the song chooser with the forceSearch flag, only when the activity reports audio recording
 * permission.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

internal class ShowChooseSongActionListener(private val activity: LiveRoomActivity, private val watchView: LiveRoomWatchView, private val forceSearch: Boolean) : IActionListener {
    override fun onAction(sender: Any?, a: Int, o: Any?) {
        if (activity.isAudioRecordGranted) {
            watchView.showChooseSong(forceSearch)
        }
    }
}
