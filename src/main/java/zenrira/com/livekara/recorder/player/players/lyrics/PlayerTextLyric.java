/*
 * Plays a song's timed lyrics in a ListView, advancing its own clock from wall time rather than
 * from an audio source. setRecord parses cached lyric data into the lines vector the adapter reads
 * directly, then applies voice-1 markings. A self-rescheduling runnable adds elapsed wall time
 * every 50 ms and pushes it to the adapter. When a row finishes, the delegate posts a scroll to
 * the next row, which also tells the ILyricVoiceTurn listener when the turn changes. start, pause,
 * resume, seek and stop manage the loop and clock through _state and timeLastTick.
 */
package zenrira.com.livekara.recorder.player.players.lyrics;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.player.AppContext;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerTextLyric implements IPlayer {
    static final int TEXT_COLOR_NORMAL = 0xFFFFFFFF;
    static final int TEXT_COLOR_HILIGHTED = 0xFFFF8547;

    MSRecord record;

    Handler handler;
    float elapsedTime;
    int _state;
    LyricAdapter adapter;
    ListView listView;
    Vector<Vector<LyricWord>> lines = new Vector<Vector<LyricWord>>();
    int colorTheme;
    long timeLastTick;
    int userTurn = -1;
    int currentUserTurn;
    ILyricVoiceTurn iLyricVoiceTurn;
    float timeAtPause;
    boolean isDuetLyric;

    public PlayerTextLyric(Context ctx, FrameLayout ownerView, MSRecord record, ILyricVoiceTurn iLyricVoiceTurn) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        FrameLayout v = (FrameLayout) inflater.inflate(R.layout.view_lyric, null);
        ownerView.addView(v);
        this.record = record;
        this.iLyricVoiceTurn = iLyricVoiceTurn;

        listView = (ListView) v.findViewById(R.id.lyricListView);
        listView.setDivider(null);
        colorTheme = TEXT_COLOR_HILIGHTED;
        // The adapter holds this same vector, so parsing into lines updates the list once
        // notifyDataSetChanged runs.
        adapter = new LyricAdapter(lines);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        adapter.setDelegate(new LyricAdapter.ILineDelegate() {
            @Override
            public void onItemCompleted(final int item) {
                // handler is assigned later in the constructor; it is read only when a row
                // completes, which needs the tick loop and so happens after construction.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollNextLine(item);
                    }
                });
            }
        });

        // Duet as second voice: load the cached voice 1 timing
        if (record.isDuetVoice2() && record.Song.SourceType == 2) {
            String fname = "lyrictime.dat";
            if (xFileManager.isFileExist(AppContext.FOLDER_CACHE, fname)) {
                xDataInput inputStream = xFileManager.readFile(AppContext.FOLDER_CACHE, fname);
                // Offsets are loaded before setRecord parses lines, so the voice marking in
                // onLyricLinesUpdated can use them.
                adapter.setVoice1LyricOffset(inputStream);
                if(record.isDuetVoice2()) {
                    // Sends the first row's turn to the listener 200 ms later, and only if lines
                    // already holds rows at this point.
                    if(lines.size()>0) {
                        Vector<LyricWord> line = lines.firstElement();
                        if(line.size()>0) {
                            LyricWord word = line.firstElement();
                            if(word != null) {
                                currentUserTurn = word.userTurn;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            iLyricVoiceTurn.onVoiceTurn(currentUserTurn);
                                        }
                                    }, 200);

                            }
                        }
                    }
                }
            }
        }


        _state = 4;
        handler = new Handler();
        timeLastTick = 0;
    }

    void recreateLyricList() {
        // Runs on the handler: clears the rows, re-parses from the current record, hides the list
        // and scrolls so row 1 is at the top, checking that row's turn.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    lines.removeAllElements();
                    setRecord(record);
                    listView.setVisibility(View.INVISIBLE);
                    scrollNextLine(0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows the list again 1500 ms later; exceptions in either step are swallowed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listView.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                }
            }
        }, 1500);
    }

    public void setColorTheme(int color) {
        colorTheme = color;
    }

    void scrollNextLine(int curLine) {
        // Moves row curLine + 1 to the top over 750 ms. The listener is called only when that
        // row's first word has a different turn from the current one: after turn 2, a row starting
        // with turn 1 yields onVoiceTurn(1), while a row with no words changes nothing.
        listView.smoothScrollToPositionFromTop(curLine + 1, 0, 750);
        if (curLine + 1 < lines.size()) {
            Vector<LyricWord> line = lines.elementAt(curLine + 1);
            if (line.size() > 0) {
                LyricWord firstWord = line.firstElement();
                xUtils.trace("PlayerTextLyric", "userTurn: " + currentUserTurn + " wordTurn: " + firstWord.userTurn);
                if (currentUserTurn != firstWord.userTurn) {
                    currentUserTurn = firstWord.userTurn;
                    iLyricVoiceTurn.onVoiceTurn(currentUserTurn);
                }
            }
        }
    }

    Runnable runnableTick = new Runnable() {
        @Override
        public void run() {
            _onTick();
        }
    };
    void _onTick() {
        long time = System.currentTimeMillis();
        // A zero timeLastTick, set by the constructor, stop and seek, makes the first tick add
        // nothing, so time spent stopped or paused is not counted.
        if (timeLastTick == 0) {
            timeLastTick = time;
        }
        // Ticks at 1000 ms and 1050 ms add 0.05 s.
        float diff = (time - timeLastTick) / 1000.0f;
        timeLastTick = time;
        elapsedTime += diff;
        // The adapter sees time 0.1 s ahead of the clock, so words light up that much before their
        // start times.
        adapter.onTick(elapsedTime + 0.1f);
        handler.postDelayed(runnableTick, 50);
    }

    public void setRecord(MSRecord newRecord) {
        record = newRecord;
        // parseLyricData appends to lines without clearing it; recreateLyricList clears it first.
        parseLyricData(lines);
        adapter.onLyricLinesUpdated();
    }

    public static interface ILyricVoiceTurn {
        void onVoiceTurn(int userTurn);
    }

    void parseLyricData(Vector<Vector<LyricWord>> lines) {
        // fname holds the decoded lyric text, not a file name; null from decoding leaves lines
        // unchanged.
        String fname = Global.decodeLyricXml(HttpCacher.getCachedfileFromCache(record.Song.XmlUrl));
        if (fname == null) {
            return;
        }

        byte[] data = fname.getBytes();
        xFileManager.saveFile(data, 0, data.length, "lyrix_decoded.txt");

        try {
            JSONObject jsonRoot = new JSONObject(fname);
            // Expected layout: a root with a lines array and an optional duet key. Each line needs
            // a sex string and a words array, and each word needs text, startTime and stringTime
            // strings. Values read and dropped still act as required-field checks, since
            // getString, getInt and getJSONArray throw JSONException when a key is missing.
            isDuetLyric = jsonRoot.has("duet");
            JSONArray jsonLines = jsonRoot.getJSONArray("lines");
            for (int i = 0; i < jsonLines.length(); i++) {
                JSONObject line = jsonLines.getJSONObject(i);
                line.getString("sex");
                JSONArray words = line.getJSONArray("words");
                if (line.has("voice1")) {
                    line.getInt("voice1");
                }
                if (words != null) {
                    int wordIndex = 0;
                    while (true) {
                        // Split long lines into rows of at most 8 words
                        int numberOfWords = words.length() - wordIndex;
                        // Rows hold at most 8 words: 19 words give rows of 8, 8 and 3, and 16
                        // words give 8 and 8 before the count reaches 0.
                        if (numberOfWords >= 8) {
                            numberOfWords = 8;
                        }
                        if (numberOfWords == 0) {
                            break;
                        }

                        Vector<LyricWord> oneline = new Vector<LyricWord>();
                        lines.add(oneline);
                        for (int k = 0; k < numberOfWords; k++) {
                            JSONObject jsonWord = words.getJSONObject(wordIndex);
                            String text = jsonWord.getString("text");
                            String startTime = jsonWord.getString("startTime");
                            jsonWord.getString("stringTime");
                            LyricWord word = new LyricWord();
                            word.word = text.trim();
                            word.startTime = xUtils.stringToFloat(startTime);
                            word.colorNormal = TEXT_COLOR_NORMAL;
                            // The hilight color comes from colorTheme at parse time, so
                            // setColorTheme must run before setRecord to affect these rows.
                            word.colorHilighted = colorTheme;
                            oneline.add(word);
                            wordIndex += 1;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // An error stops parsing at that point; rows added before it stay in lines.
            e.printStackTrace();
        }
    }

    /**
     * Static variant for callers with their own vector: same row splitting, but it does not save
     * the decoded text, does not set isDuetLyric and leaves the hilight color 0.
     */
    public static void parseLyricData(MSRecord record, Vector<Vector<LyricWord>> lines) {
        String fname = Global.decodeLyricXml(HttpCacher.getCachedfileFromCache(record.Song.XmlUrl));
        if (fname == null) {
            return;
        }

        try {
            JSONObject jsonRoot = new JSONObject(fname);
            jsonRoot.has("duet");
            JSONArray jsonLines = jsonRoot.getJSONArray("lines");
            for (int i = 0; i < jsonLines.length(); i++) {
                JSONObject line = jsonLines.getJSONObject(i);
                line.getString("sex");
                JSONArray words = line.getJSONArray("words");
                if (line.has("voice1")) {
                    line.getInt("voice1");
                }
                if (words != null) {
                    int wordIndex = 0;
                    while (true) {
                        // Split long lines into rows of at most 8 words
                        int numberOfWords = words.length() - wordIndex;
                        if (numberOfWords >= 8) {
                            numberOfWords = 8;
                        }
                        if (numberOfWords == 0) {
                            break;
                        }

                        Vector<LyricWord> oneline = new Vector<LyricWord>();
                        lines.add(oneline);
                        for (int k = 0; k < numberOfWords; k++) {
                            JSONObject jsonWord = words.getJSONObject(wordIndex);
                            String text = jsonWord.getString("text");
                            String startTime = jsonWord.getString("startTime");
                            jsonWord.getString("stringTime");
                            LyricWord word = new LyricWord();
                            word.word = text.trim();
                            word.startTime = xUtils.stringToFloat(startTime);
                            word.colorNormal = TEXT_COLOR_NORMAL;
                            word.colorHilighted = 0;
                            oneline.add(word);
                            wordIndex += 1;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // States: 4 created, 5 playing, 6 paused, 10 stopped, 99 error
    public void start() {
        // Posting runs the first tick at once; elapsedTime keeps its current value, which stop
        // resets to 0.
        handler.post(runnableTick);
        _state = 5;
    }

    public void stop() {
        // Resetting both fields makes the next start begin at 0 without a jump.
        elapsedTime = 0;
        timeLastTick = 0;
        _state = 10;
        handler.removeCallbacks(runnableTick);
    }

    public void pause() {
        _state = 6;
        handler.removeCallbacks(runnableTick);
        timeAtPause = elapsedTime;
    }

    public void resume() {
        _state = 5;
        // Removing first keeps a second tick loop from starting if resume is called while a tick
        // is pending; ticking restarts after 300 ms.
        handler.removeCallbacks(runnableTick);
        xUtils.trace("PlayerTextLyric", "resume calling runnableTick");
        handler.postDelayed(runnableTick, 300);
        // seek also zeroes timeLastTick, so the paused interval is not added to the clock.
        seek(timeAtPause);
    }

    public boolean isRunning() {
        return (_state == 5);
    }

    public boolean isStopped() {
        return ((_state == 10) || (_state == 99));
    }

    public void seek(float newTime) {
        timeLastTick = 0;
        // Only backward jumps of more than 5 s rebuild the list: seeking from 60 to 50 rebuilds,
        // while 60 to 57 or any forward jump only moves the clock. The rebuild is posted to the
        // handler, so elapsedTime is updated before it runs.
        if (elapsedTime - newTime > 5) {
            recreateLyricList();
            elapsedTime = newTime;
        } else {
            elapsedTime = newTime;
        }

    }

    public float getElapsedTimeInSeconds() {
        return elapsedTime;
    }

    public float getDurationInSeconds() {
        return (float) record.Duration;
    }

    public void rejectEvent(int eventId, int time) {
    }

    public void resetListeners() {
    }

    public boolean isPaused() {
        return (_state == 6);
    }

    public boolean isError() {
        if (_state == 99) {
            return true;
        }
        return false;
    }

    public String getErrorString() {
        return "Lyric error";
    }

    public boolean isReady() {
        return true;
    }

    public String name() {
        return "Lyric Player";
    }

    @Override
    public void destroy() {
        // Only stops the tick loop; a scroll or visibility change already posted to the handler
        // can still run.
        handler.removeCallbacks(runnableTick);
    }

    @Override
    public boolean canSeek(float time) {
        return true;
    }

    @Override
    public float getBufferredTimeInSeconds() {
        return 0;
    }

    @Override
    public View getView() {
        // Returns null because the lyric view is attached to ownerView in the constructor instead.
        return null;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }
}
