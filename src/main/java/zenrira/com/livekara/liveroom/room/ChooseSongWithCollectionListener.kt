/*
 * Action listener that ignores sender, action and data. When ma.isAudioRecordGranted() returns
 * true, it calls pk.showChooseSongWithCollection with the collection fixed at construction;
 * otherwise it does nothing.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.utils.IActionListener

class ChooseSongWithCollectionListener(val ma: LiveRoomActivity, val pk: LiveRoomWatchViewPK, val collection : LKCollection) : IActionListener {
    override fun onAction(sender: Any?, action: Int, data: Any?) {
        if (ma.isAudioRecordGranted()) {
            pk.showChooseSongWithCollection(collection)
        }
    }

}
