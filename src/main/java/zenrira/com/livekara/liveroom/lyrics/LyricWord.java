/*
 * One lyric word with its start time in seconds, its colors and which voice sings it.
 */
package zenrira.com.livekara.liveroom.lyrics;

public class LyricWord {
    public String word;
    public float startTime;
    public int colorNormal;
    public int colorHilighted;
    public int currentColor;

    // userTurn = 1(voice 1) or 2(voice 2)
    public int userTurn;
}
