/*
 * Binds a moderator row held in a plain view wrapper. It loads the avatar cropped to a circle,
 * with the default picture on error, and shows the username. Tapping the remove button passes the
 * stored position to onItemRemove.
 */
package zenrira.com.livekara.room_creation.edit

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * This is not a RecyclerView.ViewHolder, so position stays at the value given when the wrapper was
 * created.
 */
class ModRoomViewHolder (val itemView: View, val position: Int){
    fun bind(account: VTAccount, onItemRemove: (Int) -> Unit){
        val requestOptions = RequestOptions()
            .error(R.drawable.avatar_default_profile)
            .circleCrop()

        Glide.with(itemView.context)
            .load(account.avatar)
            .apply(requestOptions)
            .into(ViewUtils.imageView(itemView, R.id.img_mod_avatar))

        ViewUtils.textView(itemView, R.id.tv_mod_name).text = account.Username

        var btnRemove = ViewUtils.view(itemView, R.id.btn_remove)
        btnRemove.setOnClickAction {
            onItemRemove(position)
        }
    }
}
