/*
 * Opens the song chooser preset to the given collection when the activity reports audio recording
 * permission; otherwise the action does nothing.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.utils.IActionListener

internal class ShowChooseSongWithCollectionActionListener(private val activity: LiveRoomActivity, private val watchView: LiveRoomWatchView, private val collection: LKCollection) : IActionListener {
    override fun onAction(sender: Any?, a: Int, o: Any?) {
        if (activity.isAudioRecordGranted) {
            watchView.showChooseSongWithCollection(collection)
        }
    }
}
