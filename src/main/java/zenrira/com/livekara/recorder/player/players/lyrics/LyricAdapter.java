/*
 * Feeds lyric rows to a ListView and forwards playback ticks to the rows it has bound. Each
 * inflated row keeps its HilightTextView in the TextView's tag, and getView records it in
 * visibleLines. onTick drives those rows, drops ones reporting they are past, and passes a
 * completed row's index to the delegate. Voice-1 intervals read by setVoice1LyricOffset take
 * effect only when onLyricLinesUpdated runs after the lines are filled.
 */
package zenrira.com.livekara.recorder.player.players.lyrics;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.xlib.xDataInput;

public class LyricAdapter extends BaseAdapter {

    public interface ILineDelegate {
        void onItemCompleted(int item);
    }

    Vector<Vector<LyricWord>> lyricLines;
    Vector<HilightTextView> visibleLines = new Vector<HilightTextView>();
    ILineDelegate lineDelegate;
    Vector<Lyric1Offset> lyric1Offsets = null;
    Handler handler = new Handler();

    public LyricAdapter(Vector<Vector<LyricWord>> displayingLines) {
        lyricLines = displayingLines;
    }

    /**
     * The stream holds a count followed by records of four ints: start and end in milliseconds, an
     * ignored int, and a flag. Only flagged records are kept, converted to seconds, so 12500 and
     * 15000 become 12.5 and 15.0. A non-positive count leaves any earlier intervals in place.
     */
    public void setVoice1LyricOffset(xDataInput inputStream) {
        if(inputStream != null) {
            int itemCount = inputStream.readInt();
            if(itemCount > 0) {
                this.lyric1Offsets = new Vector<Lyric1Offset>();
                for (int i = 0; i < itemCount; i++) {
                    int time1 = inputStream.readInt();
                    int time2 = inputStream.readInt();
                    inputStream.readInt();
                    int voiceFlag = inputStream.readInt();
                    if(voiceFlag > 0) {
                        Lyric1Offset offset = new Lyric1Offset();
                        offset.startTime = time1/1000.0f;
                        offset.startEnd = time2/1000.0f;
                        this.lyric1Offsets.add(offset);
                    }
                }
            }
        }
    }

    public void onLyricLinesUpdated() {
        if(lyric1Offsets != null && lyric1Offsets.size() > 0) {
            for (Vector<LyricWord> line : lyricLines) {
                for(int i=0; i<line.size(); i++) {
                    LyricWord word = line.elementAt(i);
                    // Words default to turn 2 and become turn 1, with a fixed muted normal color,
                    // when they start inside any voice-1 interval.
                    word.userTurn = 2;
                    for(int j=0; j<lyric1Offsets.size(); j++) {
                        Lyric1Offset item = lyric1Offsets.elementAt(j);
                        if(isVoice1(word, item)) {
                            word.userTurn = 1;
                            word.colorNormal = 0xFF97A2B5;
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    boolean isVoice1(LyricWord word, Lyric1Offset item) {
        // Both ends are inclusive: a word at 15.0 belongs to the interval 12.5 to 15.0.
        return word.startTime >= item.startTime && item.startEnd >= word.startTime;
    }

    public void setDelegate(ILineDelegate del) {
        lineDelegate = del;
    }

    public void onTick(float elapsedTime) {
        // Update all visible list.
        Vector<HilightTextView> delList = null;
        for (HilightTextView textView : visibleLines) {
            int state = textView.onTick(elapsedTime);
            // Only the first row reporting a negative state in a pass is queued, so others leave
            // on later ticks. Removal waits until after the loop because removing from the Vector
            // during the for-each would throw ConcurrentModificationException.
            if (state < 0 && delList == null) {
                delList = new Vector<HilightTextView>();
                delList.add(textView);
            }
            if (state == 9) {
                // setDelegate must be called before any row completes, otherwise this call throws
                // NullPointerException.
                lineDelegate.onItemCompleted(textView.getItemIndex());
            }
        }
        if (delList != null) {
            for (HilightTextView textView : delList) {
                visibleLines.remove(textView);
            }
        }
    }

    @Override
    public int getCount() {
        return lyricLines.size();
    }

    @Override
    public Object getItem(int i) {
        return lyricLines.elementAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            convertView = inflater.inflate(R.layout.view_lyric_row, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            HilightTextView hilightTextView = new HilightTextView(textView);
            // The tag is how a recycled row finds its HilightTextView again.
            textView.setTag(hilightTextView);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        HilightTextView hilightTextView = (HilightTextView)textView.getTag();
        // Resets the row to its not-started state before the new words are set.
        hilightTextView.setItemIndex(i);
        hilightTextView.setWords((Vector<LyricWord>) getItem(i));
        visibleLines.add(hilightTextView);
        return convertView;
    }
}
