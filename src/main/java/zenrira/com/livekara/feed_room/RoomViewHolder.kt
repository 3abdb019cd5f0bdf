/*
 * Fills one room row of a RecyclerView list from a VTRoom each time bind is called. It sets the
 * name, the joining count, the owner label, the cover image, an optional effect animation, state
 * overlays, the lock icon, the point and multiplier badges and the PK mode tag. Each optional view
 * is set to VISIBLE or GONE on every bind, so a recycled row does not keep anything from the room
 * it showed before. Taps on the row, cover, more button, newsboard button and avatar go to the
 * RoomAdapter.IRoomAction listener along with this room.
 */
package zenrira.com.livekara.feed_room

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.Locale
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These three fields are assigned only inside bind, so reading them before the first bind
     * throws an uninitialized-property error.
     */
    lateinit var tv_room_name: TextView
    lateinit var tv_user_name: TextView
    lateinit var tv_count_joining: TextView

    fun bind(room: VTRoom, activity: Activity, listener: RoomAdapter.IRoomAction) {
        tv_room_name = ViewUtils.textView(itemView, R.id.tv_room_name)
        tv_user_name = ViewUtils.textView(itemView, R.id.tv_user_name)
        tv_count_joining = ViewUtils.textView(itemView, R.id.tv_count_joining)

        val imgRoomCover: ImageView = ViewUtils.imageView(itemView, R.id.img_room_cover)
        val effectAnimRoom : ImageView = ViewUtils.imageView(itemView, R.id.effect_anim_room)
        val viewRoomExpired: View = ViewUtils.view(itemView, R.id.view_room_expired)
        val viewRoomTemporarilyClose: View = ViewUtils.view(itemView, R.id.view_room_temporarily_close)
        val iconLock : View = ViewUtils.view(itemView, R.id.icon_lock)
        val roomFactorDkn : View = ViewUtils.view(itemView, R.id.room_factor_dkn)
        val tvRoomFactorDkn: TextView = ViewUtils.textView(itemView, R.id.tv_room_factor_dkn)
        val roomFactorDyt : View = ViewUtils.view(itemView, R.id.room_factor_dyt)
        val tvRoomFactorDyt : TextView = ViewUtils.textView(itemView, R.id.tv_room_factor_dyt)

        tv_room_name.text = room.Name
        tv_count_joining.text = room.CountJoining.toString()
        UserLabelViewHolder.bindWithSubtractW(room.User(), itemView, 150f, activity)
        // The ObjectKey signature adds ThumbnailVersion to Glide's cache key, so when the version
        // changes the same Thumbnail URL is fetched again instead of being served from cache.
        val requestOptions = RequestOptions()
            .centerCrop()
            .signature(ObjectKey(room.ThumbnailVersion))

        Glide.with(itemView.context)
            .load(room.Thumbnail)
            .apply(requestOptions)
            .into(imgRoomCover)

        // An EffectIDThumbnail of zero or below means the room has no effect, so the animation
        // view is hidden.
        if (room.EffectIDThumbnail > 0) {
            effectAnimRoom.visibility = View.VISIBLE
            val effect = Global.getMe().effectManager.effectById(room.EffectIDThumbnail)
            // This is the same view as effectAnimRoom, cast so the effect manager can drive it;
            // when effectById finds nothing, no render call is made.
            val effectAnim = ViewUtils.view(itemView, R.id.effect_anim_room) as LottieAnimationViewEx
            effect?.let {
                VTEffectManager.renderEffect(itemView.context, it, effectAnim, true)
            }
        } else {
            effectAnimRoom.visibility = View.GONE
        }

        // Both overlays are reset first so that at most one shows. For example, State 2 or higher
        // shows expired even when the master is on, and a lower State with neither IsFreeActivity
        // nor IsMasterOn shows temporarily closed.
        viewRoomExpired.visibility = View.GONE
        viewRoomTemporarilyClose.visibility = View.GONE
        if (room.State >= 2){
            viewRoomExpired.visibility = View.VISIBLE
        }else if (room.IsFreeActivity || room.IsMasterOn) {
            // open
        } else {
            viewRoomTemporarilyClose.visibility = View.VISIBLE
        }

        // The comparison with true treats a null password like a blank one, so the lock is shown
        // only for a non-blank password.
        if (room.Password?.isNotBlank() == true) {
            iconLock.visibility = View.VISIBLE
        } else {
            iconLock.visibility = View.GONE
        }

        // Click
        itemView.setOnClickAction {
            listener.onRoomSelect(room)
        }
        ViewUtils.view(itemView, R.id.btn_room_more).setOnClickAction {
            listener.onRightBtnClick(room)
        }
        ViewUtils.view(itemView, R.id.btn_room_nb).setOnClickAction {
            listener.onNewsboardClick(room)
        }
        ViewUtils.view(itemView, R.id.img_room_cover).setOnClickAction {
            listener.onRoomSelect(room)
        }
        ViewUtils.view(itemView, R.id.img_user_avatar).setOnClickAction {
            listener.onAvatarClick(room.user)
        }

        // The !! throws if the room has no user. Infinite repeat is set only when the renderer
        // returns a drawable.
        AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.context, room.user!!, false, itemView)?.apply {
            repeatCount = LottieDrawable.INFINITE
        }

        // Zero still shows the point badge; only a negative ExPoint hides it.
        if (room.ExPoint >= 0) {
            val pointText = Global.formatDoubleShort(room.ExPoint.toDouble())
            ViewUtils.view(itemView, R.id.view_room_point).visibility = View.VISIBLE
            ViewUtils.textView(itemView, R.id.tv_room_point).text = pointText
        } else {
            ViewUtils.view(itemView, R.id.view_room_point).visibility = View.GONE
        }

        // The badge appears only for a multiplier strictly above 1. For example, 2.0 is shown as
        // "x2.0", and Locale.US keeps the dot as the decimal separator on every device locale.
        if (room.FactorExps() > 1f){
            // bind dkn
            roomFactorDkn.visibility = View.VISIBLE
            val text = String.format(Locale.US, "x%.1f", room.FactorExps())
            tvRoomFactorDkn.text = text
        }else{
            roomFactorDkn.visibility = View.GONE
        }

        // This applies the same above-1 rule and format to the point multiplier.
        if (room.FactorExpPoint() > 1.0){
            // bind dyt
            roomFactorDyt.visibility = View.VISIBLE
            val text = String.format(Locale.US, "x%.1f", room.FactorExpPoint())
            tvRoomFactorDyt.text = text
        }else{
            roomFactorDyt.visibility = View.GONE
        }
        
        if (room.PKModeEnable()) {
            // show
            ViewUtils.view(itemView, R.id.tvPKMode).visibility = View.VISIBLE
        } else {
            // hide
            ViewUtils.view(itemView, R.id.tvPKMode).visibility = View.GONE
        }

    }
}
