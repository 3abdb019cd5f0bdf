/*
 * Opens the song chooser when a data action finishes: preset to the collection if it has a name,
 * else the plain chooser with forceSearch.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKCollection

internal class ShowChooseSongDataListener(private val collection: LKCollection, private val watchView: LiveRoomWatchView, private val forceSearch: Boolean) : VTDBService.IActionWithDataListener {

    override fun onActionCompleted(code: Int, data: Any?) {
        if (collection.Name != null) {
            watchView.showChooseSongWithCollection(collection)
        }
        else {
            watchView._showChooseSongFragmentOnly(forceSearch)
        }
    }

    /**
     * An error falls back to the plain chooser; returned data and codes are never read.
     */
    override fun onActionCompletedWithError(code: Int, error: String?) {
        watchView._showChooseSongFragmentOnly(forceSearch)
    }
}
