/*
 * Function object that stores the boolean it receives into the publisher view's waitingSharing
 * flag.
 */
package zenrira.com.livekara.liveroom.room

class ActionSheetLiveRoomListener(val publisherView: LiveRoomPublisherView) : (Boolean) -> Unit {
    override fun invoke(isWaiting: Boolean) {
        publisherView.waitingSharing = isWaiting
    }
}
