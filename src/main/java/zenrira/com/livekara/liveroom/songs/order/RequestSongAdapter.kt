/*
 * Lists song requests for a live room, binding each turn to a RequestTurnViewHolder along with its
 * position and the listener. Every row except 0 and 1 reports as draggable, but onItemMove always
 * refuses, so no row ever moves and onItemDrop only logs.
 */
package zenrira.com.livekara.liveroom.songs.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.liveroom.songs.request.RequestTurnViewHolder
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.view.ItemTouchHelperAdapter

class RequestSongAdapter(val vtLiveRoom: VTLiveRoom, val listener: IRequestSongAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    private val listRoomTurn = mutableListOf<VTRoomTurn>()

    /**
     * Must be set before rows are created, because initViewSize reads it only from
     * onCreateViewHolder.
     */
    var usingInPopup = false

    override fun getItemViewType(position: Int): Int {
        return TYPE_REQUEST_SONG
    }

    /**
     * Replaces the whole list and then rebinds every row through notifyDataSetChanged.
     */
    fun setData(list: List<VTRoomTurn>) {
        listRoomTurn.clear()
        listRoomTurn.addAll(list)

        val result = DiffUtil.calculateDiff(RoomTurnDiffCalback(listRoomTurn, this.listRoomTurn))
        result.dispatchUpdatesTo(this)

        this.notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_request_song, parent, false)

        initViewSize(view)

        return RequestTurnViewHolder(view)
    }

    /**
     * In a popup each row gets a fixed width, the device width minus ViewUtils.dpToPx(40f), and
     * wraps its height. Otherwise the layout's own params stay.
     */
    fun initViewSize(v: View) {
        if (usingInPopup) {
            val w = DeviceInfo.getDeviceWidth() - ViewUtils.dpToPx(40f)
            v.layoutParams = ViewGroup.LayoutParams(w.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getItemCount(): Int {
        return listRoomTurn.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RequestTurnViewHolder -> holder.bind(listRoomTurn[position], position, listener)
        }

    }

    override fun isDragable(position: Int): Boolean {
        return !(position == 0 || position == 1)
    }


    override fun onItemDismiss(position: Int) {

    }

    /**
     * Refusing every move keeps the list order fixed during a drag.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return false
    }

    private var oldPosition = -1
    private var newPosition = -1

    /**
     * Only records the position; nothing in this adapter reads oldPosition except the drop log.
     */
    override fun onItemSelectedChange(position: Int) {
        oldPosition = position
    }

    override fun onItemDrop(position: Int) {
        newPosition = position
        Timber.d("onItemDrop from $oldPosition to $position")
    }

    companion object {

        const val TYPE_ORDER_SONG = 1
        const val TYPE_REQUEST_SONG = 2
        const val TYPE_HATTHU = 3
    }


    interface IRequestSongAction {
        fun onRoomTurnRemove(vtRoomTurn: VTRoomTurn, position: Int)
        fun onRoomTurnApprove(vtRoomTurn: VTRoomTurn, position: Int)
    }
}
