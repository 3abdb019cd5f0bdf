/*
 * Copies the boolean it is called with into the watch view's waitingSharing flag.
 */
package zenrira.com.livekara.liveroom.room

private class SetWaitingSharingCallback(private val watchView: LiveRoomWatchView) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        watchView.waitingSharing = value
    }
}
