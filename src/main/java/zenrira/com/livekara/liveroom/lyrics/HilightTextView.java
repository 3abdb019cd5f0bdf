/*
 * Drives karaoke highlighting for one lyric row's TextView. setWords stores the row's words and
 * paints them in their normal colors; onTick then takes the playback time and, once it reaches a
 * word's start, repaints the row with every started word highlighted. The return value tells the
 * caller whether the row is waiting (1), in progress (0), just finished (9) or already past its
 * end (-1).
 */
package zenrira.com.livekara.liveroom.lyrics;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Vector;

public class HilightTextView {
    /**
     * Seconds a row stays in progress after its last word starts: with the last word at 12.0 s,
     * the row finishes once the time passes 12.3 s.
     */
    final static float WORD_DELAY_TIME = 0.3f;
    TextView textView;
    float startTime;
    float endTime;

    Vector<LyricWord> words;

    // states
    int currentState;

    int itemIndex;

    public HilightTextView(TextView view) {
        textView = view;
        currentState = 1;
    }

    public void setItemIndex(int index){
        itemIndex = index;
        currentState = 1;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setWords(Vector<LyricWord> ww) {
        words = ww;
        if(words.size() > 0){
            startTime = words.firstElement().startTime;
            // endTime is the last word's start, not its end; with an empty list both bounds keep
            // their previous values.
            endTime = words.lastElement().startTime;
        }
        resetColor();
    }

    public void resetColor() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for(LyricWord word : words){
            SpannableString ss = new SpannableString(word.word+" ");
            ss.setSpan(new ForegroundColorSpan(word.colorNormal), 0, ss.length(), 0);
            ssb.append(ss);
        }
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    public int onTick(float secondElapsed) {
        // Past the end, 9 is returned only on the first tick after being in progress, so a
        // completion is reported once.
        if(endTime + WORD_DELAY_TIME < secondElapsed){
            if(currentState == 0){
                // the line has just been completed
                currentState = -1;
                return 9;
            }

            currentState = -1;
            return -1;
        }

        if(secondElapsed < startTime){
            currentState = 1;
            return 1;
        }

        currentState = 0;
        for(LyricWord word : words){
            // The row is repainted only when a started word's recorded color differs from its
            // normal color. The repaint colors each word by whether its start has passed: with
            // starts 1.0, 1.5 and 2.0, a tick at 1.6 highlights the first two.
            if(secondElapsed >= word.startTime && word.currentColor != word.colorNormal){
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                for(LyricWord word2 : words){
                    int color = word2.startTime <= secondElapsed?word2.colorHilighted:word2.colorNormal;
                    word2.currentColor = color;
                    SpannableString ss = new SpannableString(word2.word+" ");
                    ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 0);
                    ssb.append(ss);
                }
                textView.setText(ssb, TextView.BufferType.SPANNABLE);
                break;
            }
        }

        return 0;
    }
}
