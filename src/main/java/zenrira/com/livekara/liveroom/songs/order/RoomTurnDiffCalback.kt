/*
 * Compares two lists of room turns for DiffUtil. Rows match by turnID, and a matched row counts as
 * changed only when its playing flag or its positionInList differs.
 */
package zenrira.com.livekara.liveroom.songs.order

import androidx.recyclerview.widget.DiffUtil
import zenrira.com.livekara.model.data.entity.VTRoomTurn

class RoomTurnDiffCalback(private val oldItems: List<VTRoomTurn>, private val newItems: List<VTRoomTurn>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two turns whose turnID is null count as the same item.
        return oldItems[oldItemPosition].turnID == newItems[newItemPosition].turnID
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Changes to any other field, such as the song or the priority flag, are not seen as content
     * changes.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].isPlaying == newItems[newItemPosition].isPlaying && oldItems[oldItemPosition].positionInList == newItems[newItemPosition].positionInList
    }
}
