/*
 * Feeds lyric rows to a ListView and forwards playback time to the rows on screen. getView binds a
 * row's words to the HilightTextView kept in the TextView's tag and registers it for ticking.
 * onTick passes the time to every registered row, drops rows past their end and tells the delegate
 * when a row has just finished. Voice-1 time ranges read by setVoice1LyricOffset decide, in
 * onLyricLinesUpdated, which words belong to voice 1 or voice 2.
 */
package zenrira.com.livekara.liveroom.lyrics;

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
        void onItemCompleted(final int item);
    }

    Vector<Vector<LyricWord>> lyricLines;
    Vector<HilightTextView> visibleLines = new Vector<>();
    Vector<Lyric1Offset> lyric1Offsets = null;
    ILineDelegate lineDelegate;

    Handler handler= new Handler();

    public LyricAdapter(Vector<Vector<LyricWord>> lines) {
        lyricLines = lines;
    }

    public void setVoice1LyricOffset(xDataInput input) {
        if(input != null){
            // Each record is four ints: start and end in milliseconds, an ignored value and a
            // type. Only records with a positive type are kept, converted to seconds, so 12500
            // becomes 12.5. A count of zero or less leaves lyric1Offsets null.
            int count = input.readInt();
            if(count > 0){
                lyric1Offsets = new Vector<>();
                for(int i=0; i<count; i++){
                    int startTime = input.readInt();
                    int startEnd = input.readInt();
                    input.readInt(); // unused
                    int type = input.readInt();
                    if(type > 0){
                        Lyric1Offset v1 = new Lyric1Offset();
                        v1.startTime = startTime/1000.f;
                        v1.startEnd = startEnd/1000.f;
                        lyric1Offsets.add(v1);
                    }
                }
            }
        }
    }

    public void onLyricLinesUpdated() {
        // Without voice-1 ranges the words keep their userTurn and colors. With them, every word
        // defaults to voice 2 and becomes voice 1, with its own normal color, if it falls in any
        // range.
        if(lyric1Offsets != null && lyric1Offsets.size() > 0){
            for(Vector<LyricWord> line : lyricLines){
                for(int i=0; i<line.size(); i++){
                    LyricWord word = line.elementAt(i);
                    word.userTurn = 2;
                    for(int k=0; k<lyric1Offsets.size(); k++){
                        Lyric1Offset v1 = lyric1Offsets.elementAt(k);
                        if(isVoice1(word, v1)){
                            word.userTurn = 1;
                            word.colorNormal = 0xFF97A2B5;
                            break;
                        }
                    }
                }
            }
        }
        // Makes the ListView call getView again, so rows show the new words and colors.
        notifyDataSetChanged();
    }

    public void setDelegate(ILineDelegate del) {
        lineDelegate = del;
    }

    public void onTick(float secondElapsed) {
        Vector<HilightTextView> collasped = null;
        for(HilightTextView ctl : visibleLines){
            int result = ctl.onTick(secondElapsed);
            // Finished rows are collected and removed after the loop, because removing from
            // visibleLines while iterating it would make the iterator throw.
            if(result < 0){
                if(collasped == null){
                    collasped = new Vector<>();
                }
                collasped.add(ctl);
            }

            if(result == 9){
                // lineDelegate is called without a null check, so it must be set before any row
                // can finish.
                lineDelegate.onItemCompleted(ctl.getItemIndex());
            }
        }

        if(collasped != null){
            for(HilightTextView ctl : collasped){
                visibleLines.remove(ctl);
            }
        }
    }

    @Override
    public int getCount() {
        return lyricLines.size();
    }

    @Override
    public Object getItem(int position) {
        return lyricLines.elementAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.view_lyric_row, null);
            TextView textView = (TextView)view.findViewById(R.id.textView);
            textView.setTag(new HilightTextView(textView));
        }

        TextView textView = (TextView)view.findViewById(R.id.textView);
        HilightTextView lyricText = (HilightTextView)textView.getTag();
        // Re-binding resets the row to waiting and repaints it in normal colors before it is
        // ticked.
        lyricText.setItemIndex(position);
        lyricText.setWords((Vector<LyricWord>)getItem(position));
        visibleLines.add(lyricText);
        return view;
    }

    boolean isVoice1(LyricWord w, Lyric1Offset v1) {
        // Both bounds are inclusive: with a range of 10.0 to 15.0 s, words starting at 10.0 and at
        // 15.0 are voice 1.
        return w.startTime >= v1.startTime && v1.startEnd >= w.startTime;
    }
}
