/*
 * Shows a live room's song queue as turn rows and lets rows be dragged into new places. setData
 * fills both the shown list and a snapshot of it. isDragable refreshes that snapshot,
 * onItemSelectedChange records where a drag starts, onItemMove swaps rows step by step, and
 * onItemDrop reports the move to the listener. roolbackDragDropAction copies the snapshot back to
 * undo a drag. Each row's look depends on the signed-in account, the room's roles and the turn's
 * playing and priority flags.
 */
package zenrira.com.livekara.liveroom.songs.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetOrder
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.profile.myrecords.SaveRecordManager
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.view.ItemTouchHelperAdapter

/**
 * mType only decides whether the more button gets a click handler; getItemViewType always reports
 * TYPE_ORDER_SONG.
 */
class OrderSongAdapter(val vtLiveRoom: VTLiveRoom, val listener: IOrderSongAction, val mType: Int = TYPE_ORDER_SONG) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    private val listRoomTurn = mutableListOf<VTRoomTurn>()
    /**
     * Copy of the list taken by setData and by isDragable; roolbackDragDropAction restores the
     * shown list from it.
     */
    private val listRoomTurnOriginal = mutableListOf<VTRoomTurn>()
    /**
     * A dragged row can't be dropped at or below this index, and this value is subtracted from
     * both positions passed to onRoomTurnReorder.
     */
    var indexBase = 0
    /**
     * When true, bind hides every more button after all other checks; rows already bound keep
     * their button until they are rebound.
     */
    var hideModeButton = false
    override fun getItemViewType(position: Int): Int {
        return TYPE_ORDER_SONG
    }

    fun setData(list: List<VTRoomTurn>) {
        listRoomTurn.clear()
        listRoomTurn.addAll(list)

        listRoomTurnOriginal.clear()
        listRoomTurnOriginal.addAll(list)


        val result = DiffUtil.calculateDiff(RoomTurnDiffCalback(listRoomTurn, this.listRoomTurn))
        result.dispatchUpdatesTo(this)

        this.notifyDataSetChanged()
    }

    fun hideMoreButton() {
        hideModeButton = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_song, parent, false)

        return RoomTurnViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listRoomTurn.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderSongAdapter.RoomTurnViewHolder -> holder.bind(listRoomTurn[position], listener)
        }

    }


    /**
     * Returns false for positions at or below indexBase, for a turn that is playing or has
     * priority, and for an index outside the list, where the exception is caught.
     */
    fun canPlaceAt(position: Int): Boolean {

        if (position <= indexBase)
            return false

        try {
            val turn = listRoomTurn[position]
            if (turn.isPlaying)
                return false

            if (turn.isSetPriority)
                return false

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }


    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {


        Timber.d("from $fromPosition to $toPosition")


        if (!canPlaceAt(toPosition))
            return false

        // Also refuses any move that starts from row 0, which canPlaceAt doesn't check.
        if (fromPosition == 0 || toPosition == 0) return false

        // Adjacent swaps carry the dragged row along: a move from 2 to 5 swaps (2,3), (3,4) and
        // (4,5), leaving it at 5 with rows 3 to 5 each shifted up by one; the other branch walks
        // downward the same way.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(listRoomTurn, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(listRoomTurn, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
        Timber.d("onMove from $fromPosition to $toPosition")
        return true
    }

    override fun onItemDismiss(position: Int) {

    }

    private var oldPosition = -1
    private var newPosition = -1

    override fun onItemSelectedChange(position: Int) {
        oldPosition = position
    }

    override fun onItemDrop(position: Int) {
        newPosition = position
        Timber.d("onItemDrop from $oldPosition to $position")

        // Reports only a real move inside the list, passing the turn now at the drop position. For
        // example, a drag from 3 dropped at 5 with indexBase 1 reports 2 and 4. This relies on
        // onItemSelectedChange having set oldPosition first.
        if (newPosition != oldPosition && newPosition < listRoomTurn.size) {
            try {


                listener.onRoomTurnReorder(listRoomTurn[newPosition], oldPosition - indexBase, newPosition - indexBase)


            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rows 0 and 1 are never draggable. For any other row the current order is saved as the
     * rollback snapshot, so this check has a side effect.
     */
    override fun isDragable(position: Int): Boolean {
        if (position == 0 || position == 1)
            return false

        listRoomTurnOriginal.clear()
        listRoomTurnOriginal.addAll(listRoomTurn)

        return true
    }

    fun roolbackDragDropAction() {
        // Restores only when the snapshot and the shown list have the same size; otherwise nothing
        // changes.
        if (listRoomTurnOriginal.size == listRoomTurn.size) {
            listRoomTurn.clear()
            listRoomTurn.addAll(listRoomTurnOriginal)

            notifyDataSetChanged()
        }
    }

    companion object {

        const val TYPE_ORDER_SONG = 1
        const val TYPE_REQUEST_SONG = 2
    }

    inner class RoomTurnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var listener: IOrderSongAction
        lateinit var turn: VTRoomTurn


        fun bind(vtRoomTurn: VTRoomTurn, listener: IOrderSongAction) {

            // A turn with no ID gets no more button and leaves through createHatthuCell, so
            // listener and turn stay unset for it.
            if (vtRoomTurn.turnID == null) {
                ViewUtils.view(itemView, R.id.btn_more).visibility = View.GONE
                createHatthuCell(itemView)
                return
            }

            this.listener = listener
            turn = vtRoomTurn


            val imgIconSaveRecord = ViewUtils.view(itemView, R.id.imgIconSaveRecord)
            // The save-record icon shows only while SaveRecordManager reports a download for this
            // turn.
            if (SaveRecordManager.getInstance().isDownloading(turn.turnID!!)) {
                imgIconSaveRecord.visibility = View.VISIBLE
            } else {
                imgIconSaveRecord.visibility = View.GONE
            }

            val tvOrder = ViewUtils.textView(itemView, R.id.tv_order)
            val tvSongName = ViewUtils.textView(itemView, R.id.tv_song_name)
            val tvUserName = ViewUtils.textView(itemView, R.id.tv_user_name)
            val imgPlaying: View = ViewUtils.view(itemView, R.id.img_playing)
            val imgPriority: View = ViewUtils.view(itemView, R.id.img_priority)
            val btnMore: View = ViewUtils.view(itemView, R.id.btn_more)

            val icUser: ImageView = ViewUtils.imageView(itemView, R.id.ic_user)

            // Shows the 1-based place padded to two characters, so positionInList 0 gives " 1" and
            // 11 gives "12".
            tvOrder.text = String.format("%2d", vtRoomTurn.positionInList + 1)

            //avatar
            AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.context, vtRoomTurn.User, ViewUtils.view(itemView, R.id.img_user_avatar))

            tvSongName.text = vtRoomTurn.Song.Name

            // Both badges are hidden first so a recycled holder doesn't keep them from an earlier
            // turn.
            imgPlaying.visibility = View.GONE
            imgPriority.visibility = View.GONE
            if (mType == TYPE_ORDER_SONG) {
                btnMore.setOnClickListener { onClickMore() }
            }


            // The signed-in user's own turn shows a fixed label in the accent color; other turns
            // get their user label from UserLabelViewHolder.
            if (Global.getMe().Account.getID() == vtRoomTurn.User.getID()) {
                tvUserName.text = this.itemView.context.getString(R.string.your_registered_song)
                tvUserName.setTextColor(this.itemView.context.resources.getColor(R.color.colorAccent))
                icUser.setImageResource(R.drawable.ic_user_red)
            } else {
                UserLabelViewHolder.bindWithSubtractW(vtRoomTurn.User, itemView, 150f, null)
                icUser.setImageResource(R.drawable.ic_artist)
                tvUserName.setTextColor(this.itemView.context.resources.getColor(R.color.textGray))
            }

            if (vtRoomTurn.isPlaying) {
                imgPlaying.visibility = View.VISIBLE
                val account = Global.getMe().Account
                if (account.getID() == vtRoomTurn.User.getID()) {
                    imgPlaying.visibility = View.VISIBLE
                }
            }
            if (turn.isSetPriority) {
                imgPriority.visibility = View.VISIBLE
            }
            if (vtLiveRoom.isModerator && !vtLiveRoom.isMaster) {
                if (vtRoomTurn.User.getID() == vtLiveRoom.room().User().getID()) {

                }
            }

            // ActionSheetOrder decides whether this viewer has any action on the turn;
            // hideModeButton is checked afterward, so it overrides that result.
            if (ActionSheetOrder.hasAction(vtLiveRoom, turn)) {
                btnMore.visibility = View.VISIBLE
            } else {
                btnMore.visibility = View.GONE
            }

            if (hideModeButton) {
                btnMore.visibility = View.GONE
            }

        }

        fun onClickMore() {
            listener.onClickMore(turn)
        }
    }

    fun createHatthuCell(itemView: View) {


    }


    /**
     * Of these, the adapter itself calls only onClickMore and onRoomTurnReorder.
     */
    interface IOrderSongAction {
        fun onClickMore(vtRoomTurn: VTRoomTurn)
        fun onRoomTurnReorder(vtRoomTurn: VTRoomTurn, fromPosition: Int, toPosition: Int)
        fun onRoomTurnRemove(vtRoomTurn: VTRoomTurn, position: Int)
        fun onClickHatthu()
    }
}
