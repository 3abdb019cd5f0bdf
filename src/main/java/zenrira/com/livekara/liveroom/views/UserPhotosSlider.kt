/*
 * Cycles an account's photos through two stacked ImageViews of the same size, swapping which one
 * is visible every 5 seconds. initWithAccount sizes both views from the avatar frame. It then
 * either shows a default image or starts the cycle. Each tick shows the view that was loaded in
 * the background and loads the next photo into the view it hides. A Handler re-posts the same
 * Runnable on every tick. stop sets the destroyed flag and removes that Runnable, which ends the
 * loop.
 */
package zenrira.com.livekara.liveroom.views

import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.AvatarViewRenderer

class UserPhotosSlider {

    lateinit var view: View
    lateinit var avatar1: ImageView
    lateinit var avatar2: ImageView
    lateinit var user: VTAccount
    var OnClick: ((Int) -> Unit)? = null
    var currentAvatar: ImageView? = null
    /**
     * Index of the photo last loaded into the hidden view, so the visible photo is the one before
     * it, wrapping around.
     */
    var photoIdx: Int = 0
    var handler: Handler? = null
    var destroyed: Boolean = false
    var requestManager: RequestManager? = null

    fun initWithAccount(u: VTAccount, v: View) {
        user = u
        view = v
        currentAvatar = null
        avatar1 = view.findViewById(R.id.avatar)
        avatar2 = view.findViewById(R.id.avatar2)

        // set avatar view sizes
        val avatarFrame = AvatarViewRenderer.avatarSizeFromView(v.findViewById(R.id.avatar_frame2))

        val lp = avatar1.layoutParams
        lp.width = avatarFrame.objectForKeyAsInt("size")
        lp.height = avatarFrame.objectForKeyAsInt("size")
        avatar1.layoutParams = lp
        avatar1.x = avatarFrame.objectForKeyAsFloat("x")
        avatar1.y = avatarFrame.objectForKeyAsFloat("y")

        val lp2 = avatar2.layoutParams
        lp2.width = avatarFrame.objectForKeyAsInt("size")
        lp2.height = avatarFrame.objectForKeyAsInt("size")
        avatar2.layoutParams = lp2
        avatar2.x = avatarFrame.objectForKeyAsFloat("x")
        avatar2.y = avatarFrame.objectForKeyAsFloat("y")

        // With no photos, no handler is created and the slider never ticks; only the default image
        // shows.
        if (u.Photos.size == 0) {
            avatar1.visibility = View.INVISIBLE
            avatar2.visibility = View.VISIBLE
            avatar2.setImageResource(R.drawable.avatar_default_red)
        } else {
            handler = Handler()
            _nextSlider()
        }
    }

    /**
     * Example with 3 photos: if photoIdx is 0 after wrapping, idx is -1, so the result is 2, the
     * last photo.
     */
    fun getCurrentIdx(): Int {
        val idx = photoIdx - 1
        return if (idx >= 0) idx else if (::user.isInitialized && user.Photos.size > 0) user.Photos.size - 1 else 0
    }

    /**
     * The destroyed flag makes a tick that is already queued or running, and any later render,
     * return early. The loads into both avatar views are cleared.
     */
    fun stop() {
        destroyed = true
        try {
            val rm = requestManager
            val ca = currentAvatar
            if (rm != null && ca != null) {
                rm.clear(avatar1)
                rm.clear(avatar2)
            }
        }
        catch (ex: Throwable) {
            ex.printStackTrace()
        }
        val h = handler
        if (h != null) {
            h.removeCallbacks(tick)
            handler = null
        }
    }

    /**
     * The first call loads photo photoIdx into avatar1 and the next photo into avatar2. Each later
     * call swaps the two views and loads the following photo into the newly hidden one.
     */
    fun _nextSlider() {
        if (destroyed || user.Photos.size == 0) {
            return
        }
        // Brings an out-of-range index back to 0 before it is used.
        if (photoIdx >= user.Photos.size) {
            photoIdx = 0
        }
        var nextAvatar: ImageView? = null
        if (null == currentAvatar) {
            nextAvatar = avatar2
            currentAvatar = avatar1
            renderPhoto(user, photoIdx, currentAvatar!!)
            // With one photo this wraps back to 0, so both views show the same photo.
            photoIdx++
            if (photoIdx >= user.Photos.size) {
                photoIdx = 0
            }
            renderPhoto(user, photoIdx, nextAvatar)
        } else {
            if (currentAvatar == avatar1) {
                nextAvatar = avatar1
                currentAvatar = avatar2
                // avatar2 takes avatar1's size and position before it becomes visible, if their
                // widths differ.
                if (avatar2.width != avatar1.width) {
                    avatar2.layoutParams = avatar1.layoutParams
                    avatar2.x = avatar1.x
                    avatar2.y = avatar1.y
                }
            } else {
                nextAvatar = avatar2
                currentAvatar = avatar1
            }
            photoIdx++
            if (photoIdx >= user.Photos.size) {
                photoIdx = 0
            }
            renderPhoto(user, photoIdx, nextAvatar!!)
        }
        nextAvatar.visibility = View.INVISIBLE
        currentAvatar!!.visibility = View.VISIBLE
        // handler is non-null here, because it is set before the first call and the destroyed
        // check returns before stop has cleared it.
        handler!!.postDelayed(tick, 5000)
    }

    /**
     * The same Runnable instance is posted each time, so removeCallbacks in stop can find the
     * pending tick.
     */
    val tick = Runnable {
        _nextSlider()
    }

    fun renderPhoto(account: VTAccount, photoId: Int, itemView: ImageView): Boolean {
        if (destroyed) {
            return false
        }
        // render photo
        if (photoId < 0 || photoId >= account.Photos.size) {
            return false
        }
        val avatarName = account.Photos.get(photoId)

        val placeholder = RequestOptions().transform(CircleCrop())
        // The signature is built from AvatarVersion and photoId, so Glide keys its cache entry on
        // both values.
        placeholder.signature(ObjectKey(account.AvatarVersion + photoId))

        // Requests made with the application context are not tied to a screen's lifecycle, which
        // is why stop clears both views itself.
        val requestManager = Glide.with(MainApplication.getInstance())
        this.requestManager = requestManager
        requestManager
            .load(avatarName)
            .apply(placeholder)
            .into(itemView)
        return true
    }

}
