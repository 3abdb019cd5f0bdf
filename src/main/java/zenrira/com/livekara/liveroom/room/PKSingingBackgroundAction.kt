/*
 * Singleton usable as a () -> Unit callback; invoking it does nothing.
 */
package zenrira.com.livekara.liveroom.room

internal object PKSingingBackgroundAction : Function0<Unit> {
    override fun invoke(): Unit = run {
    }
}
