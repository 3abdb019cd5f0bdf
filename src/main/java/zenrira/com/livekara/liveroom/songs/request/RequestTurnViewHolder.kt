/*
 * Binds one requested turn to a list row. The row shows its 1-based position, the requester's
 * avatar and label, a title chosen by turn type, and remove and approve buttons that pass the turn
 * and position to the adapter's action listener.
 */
package zenrira.com.livekara.liveroom.songs.request

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import zenrira.com.livekara.R
import zenrira.com.livekara.liveroom.songs.order.RequestSongAdapter
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class RequestTurnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(vtRoomTurn: VTRoomTurn, position: Int, listener: RequestSongAdapter.IRequestSongAction) {

        val tvOrder = ViewUtils.textView(itemView, R.id.tv_order)
        // %2d pads to two characters, so position 0 shows " 1" and position 9 shows "10".
        tvOrder.text = String.format("%2d", position + 1)

        AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.context,
          vtRoomTurn.User, itemView.findViewById(R.id.img_user_avatar))

        // Types 3 and 0 show the song name, type 2 sets no text, and any other type, such as 1,
        // shows the MC request title.
        if (vtRoomTurn.turnType == 3) {
            ViewUtils.textView(itemView, R.id.tv_song_name).text = vtRoomTurn.Song.Name
        } else if (vtRoomTurn.turnType == 2) {
            // the song name is left as it is for this turn type
        } else if (vtRoomTurn.turnType == 0) {
            ViewUtils.textView(itemView, R.id.tv_song_name).text = vtRoomTurn.Song.Name
        } else {
            ViewUtils.textView(itemView, R.id.tv_song_name).text =
              itemView.context.getString(R.string.mc_request_title)
        }

        UserLabelViewHolder.bindWithSubtractW(vtRoomTurn.User, itemView, 140.0F, null)

        val btnRemove = ViewUtils.view(itemView, R.id.btn_remove)
        btnRemove.setOnClickAction {
            // The position passed on is the one captured when this row was bound.
            listener.onRoomTurnRemove(vtRoomTurn, position)
        }

        val btnApprove = ViewUtils.view(itemView, R.id.btn_approve)
        btnApprove.setOnClickAction {
            listener.onRoomTurnApprove(vtRoomTurn, position)
        }
    }
}
