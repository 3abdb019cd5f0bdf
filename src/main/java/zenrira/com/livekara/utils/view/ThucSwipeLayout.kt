package zenrira.com.livekara.utils.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ScrollView

/**
 * A scroll view that, at its top, can be pulled further down: its listener hears how far, to
 * stretch a header from [OnLayoutPullListener.startHeight] up to [OnLayoutPullListener.maxHeight].
 * Letting go after a pull of [REFRESH_DISTANCE] pixels or more asks for a refresh; the stretch then
 * goes back to 0.
 */
class ThucSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnLayoutPullListener {
        fun startHeight(): Int = 0

        fun maxHeight(): Int = 0

        /** The stretch in pixels, at most maxHeight - startHeight when those are given. */
        fun distanceHeight(offsetY: Int) {}

        /** Let go after a pull long enough to refresh. */
        fun isRefresh() {}

        /** How far the finger has pulled down from where the pull began. */
        fun onDragging(diffY: Float) {}

        /** Let go. */
        fun onStopDrag() {}
    }

    private var listener: OnLayoutPullListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var pulling = false
    private var downY = 0f
    private var offset = 0
    private var pulled = 0f

    fun setOnLayoutPullListener(listener: OnLayoutPullListener) {
        this.listener = listener
    }

    /**
     * A pull starts when the finger moves down past the touch slop while the content is at its
     * top; from then on the moves are the pull's, not the children's, until the finger is back
     * above where the pull began or lifts.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                if (!pulling && scrollY == 0 && ev.y - downY > touchSlop) {
                    pulling = true
                    downY = ev.y
                }
                if (pulling) {
                    val diffY = ev.y - downY
                    pull(maxOf(0f, diffY))
                    if (diffY > 0) return true
                    pulling = false
                    downY = ev.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pulling) {
                release()
                ev.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun pull(diffY: Float) {
        val l = listener ?: return
        l.onDragging(diffY)
        pulled = diffY
        val room = l.maxHeight() - l.startHeight()
        offset = if (room > 0) minOf(diffY.toInt(), room) else diffY.toInt()
        l.distanceHeight(offset)
    }

    private fun release() {
        pulling = false
        val l = listener ?: return
        if (pulled >= REFRESH_DISTANCE) l.isRefresh()
        l.onStopDrag()
        ValueAnimator.ofInt(offset, 0).apply {
            duration = BACK_DURATION_MS
            addUpdateListener { l.distanceHeight(it.animatedValue as Int) }
            start()
        }
        offset = 0
        pulled = 0f
    }

    companion object {
        const val REFRESH_DISTANCE = 200
        private const val BACK_DURATION_MS = 300L
    }
}
