/*
 * Plays lyrics as an IPlayer. It keeps its own clock, advanced by a Handler tick every 50 ms, and
 * passes the time to LyricAdapter, which highlights words in the ListView rows. When a row
 * finishes, the adapter's delegate posts scrollNextLine, which scrolls the next row to the top and
 * reports voice changes through ILyricVoiceTurn. Lyrics come from the song's cached, decoded JSON
 * and are split into rows of at most eight words. _state is 4 after construction, 5 while running,
 * 6 while paused and 10 after stop.
 */
package zenrira.com.livekara.liveroom.lyrics;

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
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerTextLyric implements IPlayer {
    static final int TEXT_COLOR_NORMAL = 0xFFFFFFFF;
    static final int TEXT_COLOR_HILIGHTED = 0xFFFF8547;
    public interface ILyricVoiceTurn {
        void onVoiceTurn(int userTurn);
    }

    ListView listView;
    LyricAdapter adapter;
    ILyricVoiceTurn iLyricVoiceTurn;

    float elapsedTime;
    long timeLastTick;
    MSSong song;

    Vector<Vector<LyricWord>> lines = new Vector<>();

    int colorTheme;
    int userTurn = -1;
    int currentUserTurn;

    boolean isDuetLyric;

    int _state;
    Handler handler;
    Runnable runnableTick = new Runnable() {
        @Override
        public void run() {
            _onTick();
        }
    };
    float timeAtPause;
    public PlayerTextLyric(Context context, FrameLayout parentLayout, MSSong record, ILyricVoiceTurn ilvt) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View lyricView = inflater.inflate(R.layout.view_lyric, null);
        FrameLayout screenLyricContainer = (FrameLayout)lyricView;

        parentLayout.addView(screenLyricContainer);

        iLyricVoiceTurn = ilvt;

        listView = (ListView)screenLyricContainer.findViewById(R.id.lyricListView);
        listView.setDivider(null);
        colorTheme = TEXT_COLOR_HILIGHTED;
        adapter = new LyricAdapter(lines);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
        // The delegate reads handler only when a row finishes; handler is assigned below, before
        // any tick can run.
        adapter.setDelegate(new LyricAdapter.ILineDelegate() {
            @Override
            public void onItemCompleted(int item) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollNextLine(item);
                    }
                });
            }
        });

        // set lyric 1 offsets.
        if(xFileManager.isFileExist(Global.mAppFolder, "lyrictime.dat")){
            // Voice-1 ranges must be loaded before setRecord below, because onLyricLinesUpdated
            // assigns voices only when ranges exist.
            xDataInput input = xFileManager.readFile(Global.mAppFolder, "lyrictime.dat");
            adapter.setVoice1LyricOffset(input);
        }

        /* Create the handler for processing event */
        _state = 4; // inited
        handler = new Handler();

        timeLastTick = 0;

        setRecord(record);
    }

    void recreateLyricList() {
        /*
        * Re-creates the lyric list so that the word colors are rebuilt for the new playback position (seek)
        * */
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // setRecord appends to lines, which the adapter shares, so the old rows are
                    // cleared first to avoid duplicates.
                    lines.removeAllElements();
                    setRecord(song);
                    // The list stays hidden while it rebuilds and scrolls, and the delayed task
                    // shows it again 1.5 s later.
                    listView.setVisibility(View.INVISIBLE);
                    scrollNextLine(0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listView.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                }
            }
        }, 1500);
    }

    public void setColorTheme(int color) {
        colorTheme = color;
    }

    void scrollNextLine(int pos) {
        // Scrolls row pos+1 to the top over 750 ms; the voice check then looks at that row's first
        // word.
        listView.smoothScrollToPositionFromTop(pos+1, 0, 750);

        if((pos+1) < lines.size()){
            Vector<LyricWord> line = lines.elementAt(pos+1);
            if(line.size() > 0){
                LyricWord word = line.firstElement();
                xUtils.trace("PlayerTextLyric", "userTurn: "+ currentUserTurn + " wordTurn: "+word.userTurn);
                // Only changes are reported: with currentUserTurn 1 and a next row starting with a
                // voice-2 word, onVoiceTurn(2) is called once, and later voice-2 rows stay silent.
                if(currentUserTurn != word.userTurn){
                    currentUserTurn = word.userTurn;
                    iLyricVoiceTurn.onVoiceTurn(currentUserTurn);
                }
            }
        }
    }

    void _onTick(){
        long now = System.currentTimeMillis();

        // A cleared clock makes the first tick add nothing, so time spent paused or before start
        // is not counted.
        if(timeLastTick == 0) {
            timeLastTick = now;
        }

        // Wall-clock gap since the last tick; ticks at 1000 and 1052 ms add 0.052 s.
        double diff = (now - timeLastTick)/1000.0f;
        timeLastTick = now;

        elapsedTime += diff;
        // The rows get a time 0.1 s ahead, so words light up slightly before their start.
        adapter.onTick(elapsedTime+0.1f);

        // The tick reposts itself; stop, pause and destroy end the loop by removing the callback.
        handler.postDelayed(runnableTick, 50);
    }

    public void setRecord(MSSong record) {
        song = record;
        // Lines are parsed before the adapter is told, so voice assignment and redraw see the new
        // words.
        parseLyricData(lines);
        adapter.onLyricLinesUpdated();
    }

    static final int MAX_WORD_INLINE = 8;
    /**
     * Fills any vector with the song's rows, but leaves the highlight color at 0 and does not
     * record the duet flag.
     */
    static public void parseLyricData(MSSong song, Vector<Vector<LyricWord>> vecLines) {
        String curlyricfile = HttpCacher.getCachedfileFromCache(song.XmlUrl);
        String json = Global.decodeLyricXml(curlyricfile);
        if (json == null) {
            return;
        }
        // parse JSON
        try{
            JSONObject obj= new JSONObject(json);
            obj.has("duet");
            JSONArray lineArray = obj.getJSONArray("lines");
            for (int i = 0; i < lineArray.length(); i++) {
                JSONObject lineObj = lineArray.getJSONObject(i);
                lineObj.getString("sex");
                JSONArray words = lineObj.getJSONArray("words");
                if(lineObj.has("voice1"))
                    lineObj.getInt("voice1");

                if(words != null){
                    int offset = 0;
                    int l;
                    // Splits a line's words into rows of at most MAX_WORD_INLINE, so 19 words
                    // become rows of 8, 8 and 3.
                    while ((l = words.length()-offset) > 0) {
                        if(l >= MAX_WORD_INLINE)
                            l = MAX_WORD_INLINE;

                        if(l == 0)
                            break;

                        Vector<LyricWord> lyricwords = new Vector<>();
                        vecLines.add(lyricwords);
                        for(int index = 0; index<l; index++){
                            JSONObject wobj = words.getJSONObject(offset++);
                            String text = wobj.getString("text");
                            text = text.trim();

                            String starttime = wobj.getString("startTime");
                            // The value is unused, but a missing "stringTime" key throws and ends
                            // the rest of the parse.
                            wobj.getString("stringTime");

                            LyricWord lyricword = new LyricWord();
                            lyricword.word = text;
                            lyricword.startTime = xUtils.stringToFloat(starttime);
                            lyricword.colorNormal = TEXT_COLOR_NORMAL;
                            lyricword.colorHilighted = 0;

                            lyricwords.add(lyricword);
                        }
                    }
                }
            }
        }catch(Throwable t){
            // Any parse failure is printed, and the rows added before it are kept.
            t.printStackTrace();
        }
    }

    void parseLyricData(Vector<Vector<LyricWord>> vecLines) {
        String curlyricfile = HttpCacher.getCachedfileFromCache(song.XmlUrl);
        String json = Global.decodeLyricXml(curlyricfile);
        if (json == null) {
            return;
        }
        xUtils.trace("=================================");
        xUtils.trace(json);
        xUtils.trace("=================================");

        byte[] bytes = json.getBytes();
        // Writes the decoded text to a file in the app folder on every parse.
        xFileManager.saveFile(bytes, 0, bytes.length, Global.mAppFolder, "lyrix_decoded.txt");

        // parse JSON
        try{
            JSONObject obj= new JSONObject(json);
            // Only the presence of a "duet" key counts, not its value.
            isDuetLyric = obj.has("duet");
            JSONArray lineArray = obj.getJSONArray("lines");
            for (int i = 0; i < lineArray.length(); i++) {
                JSONObject lineObj = lineArray.getJSONObject(i);
                // The value is unused, but getString throws when "sex" is missing, which ends the
                // parse at that line and keeps the earlier rows.
                lineObj.getString("sex");
                JSONArray words = lineObj.getJSONArray("words");
                if(lineObj.has("voice1"))
                    lineObj.getInt("voice1");

                if(words != null){
                    int offset = 0;
                    int l;
                    while ((l = words.length()-offset) > 0) {
                        if(l >= MAX_WORD_INLINE)
                            l = MAX_WORD_INLINE;

                        if(l == 0)
                            break;

                        Vector<LyricWord> lyricwords = new Vector<>();
                        vecLines.add(lyricwords);
                        for(int index = 0; index<l; index++){
                            JSONObject wobj = words.getJSONObject(offset++);
                            String text = wobj.getString("text");
                            text = text.trim();

                            String starttime = null;
                            // Missing timing keys are tolerated here: without "startTime",
                            // starttime stays null and is passed on as is.
                            try{
                                starttime = wobj.getString("startTime");
                                wobj.getString("stringTime");
                            }catch(Throwable ignored){}

                            LyricWord lyricword = new LyricWord();
                            lyricword.word = text;
                            lyricword.startTime = xUtils.stringToFloat(starttime);
                            lyricword.colorNormal = TEXT_COLOR_NORMAL;
                            // Rows use colorTheme as it is at parse time; setColorTheme affects
                            // only rows parsed afterwards.
                            lyricword.colorHilighted = colorTheme ;

                            lyricwords.add(lyricword);
                        }
                    }
                }
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    //============================================================================
    // implements IPlayer
    //============================================================================
    @Override
    public void start() {
        // Posts the first tick at once; elapsedTime continues from its current value.
        handler.post(runnableTick);
        _state = 5;
    }

    @Override
    public void stop() {
        // Stop rewinds the clock to 0, so a later start plays from the beginning.
        elapsedTime = 0;
        timeLastTick = 0;
        _state = 10;
        handler.removeCallbacks(runnableTick);
    }

    @Override
    public void pause() {
        _state = 6;
        handler.removeCallbacks(runnableTick);
        // Saved so resume can return to this time.
        timeAtPause = elapsedTime;
    }

    @Override
    public void resume() {
        _state = 5;
        // Removing the callback first keeps a single tick loop even if resume is called twice.
        handler.removeCallbacks(runnableTick);
        xUtils.trace("PlayerTextLyric", "resume calling runnableTick");
        handler.postDelayed(runnableTick, 300);

        // Seeking also clears timeLastTick, so the paused interval is not added on the next tick.
        seek(timeAtPause);
    }

    @Override
    public boolean isReady() {
        return true;
    }
    
    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return _state == 5;
    }

    @Override
    public boolean isStopped() {
        return _state == 10 || _state == 99;
    }

    @Override
    public void seek(float seconds) {
        timeLastTick = 0;
        // While paused, the new time is kept for resume, which seeks to timeAtPause.
        if(_state == 6)
            timeAtPause = seconds;
        // Only a backward jump of more than 5 s rebuilds the rows, since rows already past their
        // end were dropped from ticking. Going from 40 s to 30 s rebuilds; going to 37 s, or any
        // forward seek, does not.
        if(elapsedTime - seconds > 5){
            recreateLyricList();
            elapsedTime = seconds;
        }else{
            elapsedTime = seconds;
        }
    }

    @Override
    public float getElapsedTimeInSeconds() {
        return elapsedTime;
    }

    @Override
    public float getDurationInSeconds() {
        return (float) song.Duration;
    }

    @Override
    public void rejectEvent(int type, int reason) {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean canSeek(float seconds) {
        return true;
    }

    @Override
    public boolean isPaused() {
        return _state == 6;
    }

    @Override
    public boolean isError() {
        return _state == 99;
    }

    @Override
    public void resetListeners() {

    }

    @Override
    public String getErrorString() {
        return "Lyric error";
    }

    @Override
    public float getBufferredTimeInSeconds() {
        return 0;
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(runnableTick);
        // After destroy the handler is gone, so start, resume and the row delegate must not run
        // again.
        handler = null;
    }

    @Override
    public String name() {
        return "PlayerLyric";
    }
}
