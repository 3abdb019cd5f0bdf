package zenrira.com.livekara.liveroom.lyrics;

/**
 * Time range in seconds, inclusive at both ends. Words starting inside it belong to voice 1.
 */
public class Lyric1Offset {
    public float startTime; // in seconds
    public float startEnd; // in seconds
}
