/*
 * Hides the watch view's user-joined effect view when invoked.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View

class ShowUserJoinsRoomEffectCallback(private val watchView: LiveRoomWatchView) : () -> Unit {
    override fun invoke() {
        watchView.userJoinRoomEffect.visibility = View.GONE
    }
}
