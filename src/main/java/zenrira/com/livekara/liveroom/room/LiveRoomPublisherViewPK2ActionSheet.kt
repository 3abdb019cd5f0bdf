/*
 * Forwards each Boolean it is called with straight to the publisher's setWaitingSharing.
 */
package zenrira.com.livekara.liveroom.room

internal class LiveRoomPublisherViewPK2ActionSheet(private val publisher: LiveRoomPublisherViewPK2) :
    (Boolean) -> Unit {
    override fun invoke(isSharing: Boolean) {
        publisher.setWaitingSharing(isSharing)
    }

}
