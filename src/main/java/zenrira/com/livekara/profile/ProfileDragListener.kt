/*
 * Turns a downward drag on the profile's swipe layout into a refresh progress value and, on
 * release, starts a data reload if the drag went far enough.
 */
package zenrira.com.livekara.profile

import kotlin.jvm.internal.Ref

import zenrira.com.livekara.utils.view.ThucSwipeLayout

/**
 * For swipe down to update user data.
 *
 * This is a listener for [MyProfileFragment]'s [ThucSwipeLayout]
 */
class ProfileDragListener internal constructor(
    private val screenHeight: Ref.IntRef,
    private val fragment: MyProfileFragment
) : ThucSwipeLayout.OnLayoutPullListener {
    override fun onDragging(diffY: Float) {
        if (diffY > 0) {
            // Progress is the percent of half the screen height dragged; e.g. height 2000 and
            // diffY 500 give 500 / 1000 * 100 = 50, and longer drags go past 100.
            val per: Float = diffY / (screenHeight.element / 2) * 100
            fragment.progressUpdate(per.toInt())
        }
    }

    override fun onStopDrag() {
        // Above 90 percent the determinate bar is hidden, the spinner shown and the fragment
        // marked refreshing before the fetch.
        if (fragment.progress_profile.progress > 90) {
            fragment.progress_profile.alpha = 0f
            fragment.progress_profile_indeterminate.alpha = 1f
            fragment.isRefreshing = true
            fragment.getInfoDataToUpdate()
        }

        // The reset runs on every release, whether or not a refresh began.
        fragment.progressUpdate(0)
    }
}
