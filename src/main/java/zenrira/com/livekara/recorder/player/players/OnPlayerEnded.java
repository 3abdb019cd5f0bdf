/*
 * Callback interface with a single method receiving one int value.
 */
package zenrira.com.livekara.recorder.player.players;

public interface OnPlayerEnded {
    public void onPlayerEnded(int ended);
}
