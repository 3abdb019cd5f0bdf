/*
 * Mutable per-word record shared by the parser, adapter and row view.
 */
package zenrira.com.livekara.recorder.player.players.lyrics;

public class LyricWord {
    public String word;
    public float startTime;
    public int currentColor;
    public int colorNormal;
    public int colorHilighted;
    public int userTurn;
}
