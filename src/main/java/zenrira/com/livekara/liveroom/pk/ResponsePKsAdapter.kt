/*
 * A RecyclerView adapter that lists VTRoomTurn entries answering a PK, with one row layout and one
 * view type. setData replaces the whole list and redraws it. isMaster decides whether rows show an
 * approve button, whose click passes EVT_USER1_APPROVE_RESPONSE and the turn to the listener.
 * usingInPopup is read only when a row view is created, so it must be set before the list is first
 * laid out. The drag hooks record where a drag starts and ends, but onItemMove returns false and
 * the list is never reordered.
 */
package zenrira.com.livekara.liveroom.pk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.view.ItemTouchHelperAdapter

class ResponsePKsAdapter(val vtLiveRoom: VTLiveRoom,  val listener: IActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Read only in initViewSize, so rows that already exist keep their old size.
     */
    var usingInPopup: Boolean = false
    private val listRoomTurn = mutableListOf<VTRoomTurn>()
    var isMaster: Boolean = false
    /**
     * Stays -1 until onItemSelectedChange records a drag start; onItemDrop logs it next to the
     * drop position.
     */
    private var oldPosition: Int = -1
    private var newPosition: Int = -1
    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    fun setData(list: List<VTRoomTurn>) {
        listRoomTurn.clear()
        listRoomTurn.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter; rows already on screen keep their old approve button until they
     * are bound again.
     */
    fun isMaster(master: Boolean) {
        this.isMaster = master
    }

    companion object {
        const val TYPE_RESPONSE_PK = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_response_pk, parent, false)
        initViewSize(view)
        return RequestTurnViewHolder(view)
    }

    fun initViewSize(v: View) {
        if (usingInPopup) {
            // For example, a 1080 px wide screen minus 40 dp (120 px at 3x density) gives rows 960
            // px wide.
            val width = DeviceInfo.getDeviceWidth().toFloat() - ViewUtils.dpToPx(40f)
            val params = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            v.layoutParams = params
        }
    }

    override fun getItemCount(): Int = listRoomTurn.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RequestTurnViewHolder -> {
                holder.bind(listRoomTurn[position], position, isMaster, listener)
            }
        }
    }

    /**
     * The first two rows cannot be dragged; position 2 and later can.
     */
    override fun isDragable(position: Int): Boolean {
        return position != 0 && position != 1
    }

    override fun onItemDismiss(position: Int) {
    }

    override fun onItemSelectedChange(position: Int) {
        oldPosition = position;
    }

    override fun onItemDrop(position: Int) {
        newPosition = position;
        Timber.d("onItemDrop from $oldPosition to $position")
    }

    /**
     * Returning false tells the touch helper that nothing moved, so the list order stays as it is.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return false
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_RESPONSE_PK
    }

    class RequestTurnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(vtRoomTurn: VTRoomTurn, position: Int, isMaster: Boolean, listener: IActionListener) {
            val tv_order: TextView = ViewUtils.textView(itemView, R.id.tv_order)
            val tv_song_name: TextView = ViewUtils.textView(itemView, R.id.tv_song_name)
            val tv_user_name: TextView = ViewUtils.textView(itemView, R.id.tv_user_name)

            // "%2d" pads to two characters: position 0 shows " 1" and position 9 shows "10".
            tv_order.text = String.format("%2d", position + 1)

            AvatarViewRenderer.renderAvatarAndLevelEffect(
                itemView.context,
                vtRoomTurn.User,
                itemView.findViewById(R.id.img_user_avatar)
            )
            // turn type 2 shows no song name
            tv_song_name.text = ""
            // Types 3 and 0 show the song name; any other type except 2, for example 1, shows the
            // MC request string.
            if (vtRoomTurn.turnType == 3) {
                tv_song_name.text = vtRoomTurn.Song.Name
            } else if (vtRoomTurn.turnType != 2) {
                if (vtRoomTurn.turnType == 0) {
                    tv_song_name.text = vtRoomTurn.Song.Name
                } else {
                    tv_song_name.text = itemView.context.getString(R.string.mc_request_title)
                }
            }
            tv_user_name.text = vtRoomTurn.User.Username

            val btn_approve: View = ViewUtils.view(itemView, R.id.btn_approve)
            // Holders are reused, so both branches set the visibility to undo the previous bind.
            if (isMaster) {
                btn_approve.visibility = View.VISIBLE
                btn_approve.setOnClickAction {
                    // The holder itself is passed as the sender.
                    listener.onAction(this, ChallengesAdapter.EVT_USER1_APPROVE_RESPONSE, vtRoomTurn)
                }
            } else btn_approve.visibility = View.GONE

        }
    }


}
