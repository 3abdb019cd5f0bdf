/*
 * Callable as (Boolean) -> Unit; each call copies the flag into pk.waitingSharing.
 */
package zenrira.com.livekara.liveroom.room

internal class WaitingSharingCallback(val pk : LiveRoomWatchViewPK) : Function1<Boolean, Unit> {
    override fun invoke(waiting: Boolean) {
        pk.waitingSharing = waiting
    }

}
