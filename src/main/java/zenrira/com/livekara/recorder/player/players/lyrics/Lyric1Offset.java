/*
 * Holds one voice-1 interval in seconds, both ends inclusive.
 */
package zenrira.com.livekara.recorder.player.players.lyrics;

public class Lyric1Offset {
    public float startTime;
    public float startEnd;
}
