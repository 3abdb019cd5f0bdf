/*
 * Fills one row of the follow list from a VTAccount, hiding the icon group and the chat button on
 * the current user's own row and otherwise building a new FollowUserViewHolder over the icon group
 * on every bind.
 */
package zenrira.com.livekara.profile.follow

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.users.followuser.FollowUserViewHolder
import zenrira.com.livekara.utils.ViewUtils

class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Assigned only when an account other than the current user is bound, so it keeps its previous
     * value after a bind of the user's own row.
     */
    lateinit var followUserViewHolder: FollowUserViewHolder

    fun bind(account: VTAccount?, useFollowButton: Boolean) {
        // account must not be null, because the !! throws on null.
        if (account!!.isMe) {
            ViewUtils.view(itemView, R.id.followUserIconsViews).visibility = View.GONE
            ViewUtils.view(itemView, R.id.btn_chat).visibility = View.GONE
        } else {
            ViewUtils.view(itemView, R.id.followUserIconsViews).visibility = View.VISIBLE
            ViewUtils.view(itemView, R.id.btn_chat).visibility = View.VISIBLE
            followUserViewHolder = FollowUserViewHolder.createNew(ViewUtils.view(itemView, R.id.followUserIconsViews), useFollowButton)
            followUserViewHolder.setData(account)
        }

        // The label is given the device width minus 154 points, converted to pixels.
        UserLabelViewHolder.bind(account, itemView, DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(154f), null)
        ViewUtils.textView(itemView, R.id.tv_follower_number).text = account.CountFollowers.toString()
        AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.context, account, true, itemView)
    }

}
