/*
 * Fills one row of the donor ranking from a VTAccount. The rank shown is derived from the holder's
 * adapter position, and the top three ranks get their own text colours. The row then gets the user
 * label, the diamond and bean totals, a follow control over the right-side buttons, and the avatar
 * with level effect. Nothing is kept between binds, so every call redraws the whole row.
 */
package zenrira.com.livekara.profile.topfan

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.users.followuser.FollowUserViewHolder
import zenrira.com.livekara.utils.ViewUtils

class TopDonateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(component: VTAccount) {

        // adapterPosition is zero-based, so the first row shows rank 1. For example,
        // adapterPosition 8 gives 9, which is formatted as "09".
        val position = adapterPosition + 1
        val tvPosition = ViewUtils.textView(itemView, R.id.tv_position)
        tvPosition.text = String.format("%02d", position)
        // Ranks 1, 2 and 3 each get a distinct colour, and every later rank shares one colour.
        when (position) {
            1 -> tvPosition.setTextColor(Color.rgb(245, 166, 35))
            2 -> tvPosition.setTextColor(Color.rgb(81, 81, 81))
            3 -> tvPosition.setTextColor(Color.rgb(255, 67, 0))
            else -> tvPosition.setTextColor(Color.rgb(127, 129, 153))
        }
        UserLabelViewHolder.bindWithSubtractW(component, itemView, 140f, null)
        val tvDiamondNumber = ViewUtils.textView(itemView, R.id.tv_diamond_number)
        tvDiamondNumber.text = component.DiamondsDonatedMe.toString()
        val tvBeanNumber = ViewUtils.textView(itemView, R.id.tv_bean_number)
        tvBeanNumber.text = component.BeansDonatedMe.toString()
        val viewRight = ViewUtils.view(itemView, R.id.right_buttons)
        // A new FollowUserViewHolder is created over the right-side buttons on every bind.
        val viewHolderFollowUser = FollowUserViewHolder.createNew(viewRight, true)
        viewHolderFollowUser.setData(component)
        AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.context, component, true, itemView)

    }

}
