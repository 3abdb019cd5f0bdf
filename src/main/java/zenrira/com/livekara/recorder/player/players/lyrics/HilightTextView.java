/*
 * Shows one lyric row as a spannable string with a color span per word and recolors it as playback
 * time advances. The adapter binds a row with setItemIndex and then setWords, which fixes the
 * row's time window and paints all words in their normal color. Repeated onTick calls with the
 * current time recolor the text and report the row's state back to the caller. Word objects are
 * shared with the adapter, so the currentColor written here survives rebinding.
 */
package zenrira.com.livekara.recorder.player.players.lyrics;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Vector;

public class HilightTextView {
    Vector<LyricWord> words;
    int itemIndex;
    TextView textView;
    int currentState; // -1: Completed, 0: Hilighting, 1: Start
    float startTime;
    float endTime;
    /**
     * Seconds the row stays active after its last word starts: with a last word at 3.0, the row
     * completes once time passes 3.3.
     */
    static final float WORD_DELAY_TIME = 0.3f;
    public HilightTextView(TextView textView) {
        this.textView = textView;
        currentState = 1;
    }
    public void setItemIndex(int item) {
        itemIndex = item;
        currentState = 1;
    }
    public int getItemIndex() {
        return itemIndex;
    }
    public void setWords(Vector<LyricWord> words) {
        this.words = words;
        // On an empty list the window keeps whatever values an earlier binding left, since row
        // views are recycled.
        if (this.words.size() > 0) {
            startTime = this.words.firstElement().startTime;
            endTime = this.words.lastElement().startTime;
        }
        resetColor();
    }

    public void resetColor() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (LyricWord word : words) {
            String strWord = word.word + " ";
            SpannableString ss = new SpannableString(strWord);
            ss.setSpan(new ForegroundColorSpan(word.colorNormal), 0, ss.length(), 0);
            builder.append(ss);
        }
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public int onTick(float elapsedTime) {
        // Returns 9 when a hilighted line completes, -1 when the line is past,
        // 1 before the line starts, 0 while hilighting.
        if (endTime + WORD_DELAY_TIME < elapsedTime) {
            // Completion is reported as 9 only on the first tick past the window after active
            // hilighting; later ticks, or a row skipped past without hilighting, get -1.
            if (currentState == 0) {
                currentState = -1;
                return 9;
            }
            currentState = -1;
            return -1;
        }
        if (elapsedTime < startTime) {
            currentState = 1;
            return 1;
        }
        currentState = 0;
        for (LyricWord word : words) {
            if (elapsedTime >= word.startTime) {
                // A rebuild happens for the first started word whose currentColor differs from its
                // normal color, and then the loop stops. It paints every word whose start time has
                // passed in its hilight color and the rest in normal color, so words at 1.0, 2.0
                // and 3.0 at time 2.5 give two hilighted words.
                if (word.currentColor != word.colorNormal) { // Recolor the whole line
                    // Create complete hilighted paragraph.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    for (LyricWord w : words) {
                        int color = w.colorNormal;
                        if (w.startTime <= elapsedTime) {
                            color = w.colorHilighted;
                        }
                        w.currentColor = color;
                        String strWord = w.word + " ";
                        SpannableString ss = new SpannableString(strWord);
                        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 0);
                        builder.append(ss);
                    }
                    // Set hilighted paragraph
                    textView.setText(builder, TextView.BufferType.SPANNABLE);
                    break;
                }
            }
        }
        return 0;
    }
}
