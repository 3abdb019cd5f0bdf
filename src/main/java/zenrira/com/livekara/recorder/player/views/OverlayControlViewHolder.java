/*
 * Drives a video player's overlay: the show/hide state of its buttons, action bar and background,
 * the play/pause/loading icons, a seek bar, a thin progress strip and a vocal-volume swipe. The
 * player pushes state codes through updatePlayerState and time through onProgress, while taps and
 * button presses call back into IOverlayControls and ISeekProgress. Visibility lives in
 * isOverlayVisible and overlayState, and _updateVisibility applies it to the views. Auto-hide
 * posts HideControls runnables on one Handler, and a counter makes only the newest one act. Vocal
 * volume is stored in the local config under "vocal_volume", clamped to 0..1 and mirrored to the
 * audio bridge.
 */
package zenrira.com.livekara.recorder.player.views;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;
import zenrira.com.livekara.xlib.xUtils;

public class OverlayControlViewHolder implements IPlayerOverlayState{
    /**
     * Receives the seek target as a fraction of the track, 0..1, taken from the seek bar's
     * thousandths when the user lets go.
     */
    public interface ISeekProgress {
        void onSeek(float progress);
    }
    View buttons;
    ViewGroup overlayControls;
    View actionBar;

    /**
     * Last code passed to updatePlayerState; 3 and 5 get special handling, and any other code
     * shows the play button.
     */
    int overlayState;
    boolean isOverlayVisible;
    Handler handler;
    public IBackButtonListener backButtonListener;

    /**
     * Seconds, as last reported by onProgress; duration gates the seek preview, and position above
     * 1 gates the seek bar swap.
     */
    float duration = 0, position = 0;

    public interface IOverlayControls {
        void overlayPause();
        void overlayPlay();
        void overlaySetVocalVolume(float vol);
        void overlayReport();
        void overlayPlayNext(int direction);  //-1 or +1
    }
    IOverlayControls listener;
    ISeekProgress seekProgress;
    boolean seekable;
    /**
     * True from touch start until one second after release; while set, onProgress leaves the seek
     * bar thumb alone.
     */
    boolean isSeeking;
    SeekBar vocalSeekbar;
    SeekBar seekBarProgress;

    public IOverlayControls getListener() {
        return listener;
    }

    /**
     * seekable lets updatePlayerState swap in the seek bar once playback passes one second;
     * updateSeek may be null, in which case releasing the bar only hides the preview.
     */
    public void setSeekable(boolean seekable, ISeekProgress updateSeek) {
        this.seekable = seekable;
        this.seekProgress = updateSeek;
    }

    boolean isPlayback = false;
    public void setPlaybackType() {
        isPlayback = true;
    }

    /**
     * Generation counter for hideOverlayControls; a HideControls runnable acts only if its
     * sectionID still equals this.
     */
    int hideControlSectionID =0;
    /**
     * Set on buffering so that the first switch to state 5 hides the overlay that buffering forced
     * visible.
     */
    boolean hideControlIfRunning = false;
    /**
     * Must be built on a thread with a Looper, since new Handler() binds to the calling thread's
     * looper; when the config has no "vocal_volume" yet, it seeds 0.5 and saves it.
     */
    public OverlayControlViewHolder(ViewGroup overlayControls, IOverlayControls listener) {
        this.overlayControls = overlayControls;
        this.listener = listener;
        handler = new Handler();
        this.isOverlayVisible = true;

        buttons = this.overlayControls.findViewById(R.id.overlay_buttons);
        actionBar = this.overlayControls.findViewById(R.id.action_bar_view);

        if(!Global.localConfig().hasObject("vocal_volume")){
            Global.localConfig().setValueDouble(0.5, "vocal_volume");
            Global.saveLocalConfig();
        }
        float vol = Global.localConfig().objectForKeyAsFloat("vocal_volume");
        // Pushes the stored vocal volume to the audio bridge before any UI is shown.
        BridgeToSuperpowered.setProperty(12, vol);
        xUtils.trace("Vocal volume scale: " + vol);

        overlayControls.findViewById(R.id.vocal_seekbar_shadow).setVisibility(View.GONE);
        vocalSeekbar = this.overlayControls.findViewById(R.id.vocal_seekbar);
        // Seek bars here use thousandths: a volume of 0.5 sets progress 500.
        vocalSeekbar.setProgress((int)(vol*1000));
        vocalSeekbar.setVisibility(View.GONE);

        seekBarProgress = this.overlayControls.findViewById(R.id.seekBar_progress);
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(duration>0) {
                    // Maps the bar to seconds; for example, progress 250 on a 200 s track gives 50
                    // s, shown as "0:50" in the preview bubble only while dragging.
                    float neworldSeek = seekBar.getProgress() / 1000f * duration;
                    if (isSeeking) {
                        TextView overlay_seeking_progress_position = (TextView)OverlayControlViewHolder.this.overlayControls.findViewById(R.id.overlay_seeking_progress_position);
                        overlay_seeking_progress_position.setText(String.format("%d:%02d", (int) neworldSeek / 60, (int) neworldSeek % 60));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                OverlayControlViewHolder.this.overlayControls.findViewById(R.id.overlay_seeking_progress_position_frame).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                    xUtils.trace("seek to: (onStopTrackingTouch)" + seekBar.getProgress());
                    OverlayControlViewHolder.this.overlayControls.findViewById(R.id.overlay_seeking_progress_position_frame).setVisibility(View.GONE);
                    // isSeeking clears one second later, so progress updates that arrive before
                    // the seek lands do not pull the thumb back.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSeeking = false;
                        }
                    }, 1000);
                if(seekProgress!=null)
                    seekProgress.onSeek(seekBar.getProgress()/1000f);
            }
        });
        // A tap on the empty overlay area flips it between shown and hidden.
        this.overlayControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOverlayControls();
            }
        });

        this.overlayControls.findViewById(R.id.overlay_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each transport button schedules a 2.5 s auto-hide before forwarding to the
                // listener.
                hideOverlayControls(2500);
                listener.overlayPause();
            }
        });

        this.overlayControls.findViewById(R.id.overlay_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOverlayControls(2500);
                listener.overlayPlay();
            }
        });
        this.overlayControls.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(backButtonListener!=null)
                    backButtonListener.onBackPressed();
            }
        });
        this.overlayControls.findViewById(R.id.overlay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOverlayControls(2500);
                listener.overlayPlayNext(-1);
            }
        });
        this.overlayControls.findViewById(R.id.overlay_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOverlayControls(2500);
                listener.overlayPlayNext(1);
            }
        });

        PlaybackProgressView overlay_progress =this.overlayControls.findViewById(R.id.overlay_progress);
        overlay_progress.setFillColor(Color.WHITE);
    }



    boolean isChangingVocalVolume =false;

    /**
     * Re-runs updatePlayerState with the unchanged state to redraw the icons; while buffering
     * (state 3), that call forces the overlay visible again, so hiding does not stick, and in
     * state 5 it starts another 2.5 s auto-hide.
     */
    public void toggleOverlayControls(){
        if(isOverlayVisible) {
            isOverlayVisible = false;
            xUtils.trace("overlay: overlay_2 is " + isOverlayVisible);
            updatePlayerState(overlayState);
        }else {
            isOverlayVisible = true;
            overlayControls.findViewById(R.id.action_bar_view).setVisibility(View.VISIBLE);
            updatePlayerState(overlayState);
            vocalSeekbar.setVisibility(View.INVISIBLE);
            overlayControls.findViewById(R.id.vocal_seekbar_shadow).setVisibility(View.GONE);
        }

    }
    /**
     * Buttons, action bar and background follow isOverlayVisible; outside buffering, the seek bar
     * and the thin progress strip swap, one shown with the overlay and the other while it is
     * hidden.
     */
    void _updateVisibility() {
            int visibility =  View.VISIBLE;

            visibility = isOverlayVisible ? View.VISIBLE : View.GONE;
            buttons.setVisibility(visibility);
            actionBar.setVisibility(visibility);

            // state 3: buffering
            if(overlayState==3) {
                overlayControls.findViewById(R.id.seekBar_progress).setVisibility(View.INVISIBLE);
            }else {
                overlayControls.findViewById(R.id.seekBar_progress).setVisibility(isOverlayVisible ? View.VISIBLE : View.INVISIBLE);
                overlayControls.findViewById(R.id.overlay_progress).setVisibility(isOverlayVisible ? View.INVISIBLE : View.VISIBLE);
            }
            overlayControls.findViewById(R.id.overlay_background_color).setVisibility(visibility);
    }
    public void hideOverlayControlsImmediately(){
        if(!isOverlayVisible)
            return;
        isOverlayVisible = false;
        _updateVisibility();
    }
    /**
     * Does not hide now; it bumps the counter so only the latest request takes effect. With calls
     * at 0 s and 1 s, the first runnable fires at 2.5 s, sees a stale ID and does nothing, and the
     * second hides the overlay at 3.5 s.
     */
    public void hideOverlayControls(int ms) {

        HideControls hide = new HideControls();
        hide.sectionID = ++hideControlSectionID;
        handler.postDelayed(hide, ms);
    }

    @Override
    public int getState(){
        return overlayState;
    }

    @Override
    public void updatePlayerState(final int newState) {
        // Only logs when called off the main thread; the view calls below still run.
        if(!Utils.isMainThread()) {
            xUtils.trace("Bingo! calling in non-ui thread!");
        }
        xUtils.trace("overlay: new state=" + newState + " old state=" + overlayState);
        overlayState = newState;
        // Buttons are hidden first and reset at the end by _updateVisibility from the final
        // isOverlayVisible.
        buttons.setVisibility(View.INVISIBLE);
        // state 3: buffering, state 5: running
        if (newState == 3) {
            this.isOverlayVisible = true;
            hideControlIfRunning = true;
            overlayControls.findViewById(R.id.overlay_loading1).setVisibility(View.VISIBLE);

            overlayControls.findViewById(R.id.overlay_pause).setVisibility(View.INVISIBLE);
            overlayControls.findViewById(R.id.overlay_play).setVisibility(View.INVISIBLE);

            overlayControls.findViewById(R.id.overlay_progress_position).setVisibility(View.INVISIBLE);
            overlayControls.findViewById(R.id.overlay_progress_duration).setVisibility(View.INVISIBLE);
        } else {
            overlayControls.findViewById(R.id.overlay_loading1).setVisibility(View.GONE);
            // The seek bar swap happens only for seekable media after more than one second has
            // played.
            if(seekable && position>1) {
                overlayControls.findViewById(R.id.seekBar_progress).setVisibility(isOverlayVisible ? View.VISIBLE : View.INVISIBLE);
                overlayControls.findViewById(R.id.overlay_progress).setVisibility(isOverlayVisible ? View.INVISIBLE : View.VISIBLE);
            }

            // Running shows pause, and hideControlIfRunning turns the overlay off once after
            // buffering.
            if (newState == 5) {
                if(hideControlIfRunning) {
                    isOverlayVisible = false;
                    hideControlIfRunning = false;
                }
                overlayControls.findViewById(R.id.overlay_pause).setVisibility(View.VISIBLE);
                overlayControls.findViewById(R.id.overlay_play).setVisibility(View.INVISIBLE);
            }
            else {
                overlayControls.findViewById(R.id.overlay_pause).setVisibility(View.INVISIBLE);
                overlayControls.findViewById(R.id.overlay_play).setVisibility(View.VISIBLE);
            }
            overlayControls.findViewById(R.id.overlay_progress_position).setVisibility(View.VISIBLE);
            overlayControls.findViewById(R.id.overlay_progress_duration).setVisibility(View.VISIBLE);
        }
        xUtils.trace("overlay: overlay_1 is " + isOverlayVisible);

        _updateVisibility();
        // Every update to the running state restarts the 2.5 s auto-hide.
        if (newState == 5) {
            hideOverlayControls(2500);
        }
    }

    public void setTitle(String sTitle){
        View actionbarView = overlayControls.findViewById(R.id.action_bar_view);
        TextView name = actionbarView.findViewById(R.id.actionbar_title);
        name.setSelected(true);
        name.setText(sTitle);
    }

    /**
     * May be called off the UI thread: the fields are written directly, but all view work is
     * posted to the handler. For example, 125.7 s of 300 s gives fraction 0.419, seek bar 419, and
     * labels "2:05" and "5:00".
     */
    @Override
    public void onProgress(final float progress, final float duration) {
        final float progress_1 = (progress/duration);
        this.duration = duration;
        this.position = progress;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PlaybackProgressView overlay_progress =(PlaybackProgressView) overlayControls.findViewById(R.id.overlay_progress);
                    overlay_progress.onProgress(progress_1);
                    if(!isSeeking)
                        seekBarProgress.setProgress((int)(progress_1*1000));
                    TextView overlay_progress_position = (TextView) overlayControls.findViewById(R.id.overlay_progress_position);
                    TextView overlay_progress_duration = (TextView) overlayControls.findViewById(R.id.overlay_progress_duration);

                    // When duration is not positive or the position has reached the end, both
                    // labels show "0:00" and the strip resets to 0.
                    if(duration>0 && progress<duration) {
                        overlay_progress.onProgress(progress/duration);
                        overlay_progress_duration.setText(String.format("%d:%02d", (int) duration / 60, (int) duration % 60));
                        overlay_progress_position.setText(String.format("%d:%02d", (int) progress / 60, (int) progress % 60));
                    }
                    else{
                        overlay_progress_position.setText("0:00");
                        overlay_progress_duration.setText("0:00");
                        overlay_progress.onProgress(0);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Delayed hide task that carries the counter value from when it was scheduled.
     */
    class HideControls implements Runnable {
        public int sectionID =0;

        @Override
        public void run() {
            if(sectionID == hideControlSectionID) {
                try {
                    isOverlayVisible = false;
                    xUtils.trace("overlay: overlay is " + isOverlayVisible);
                    _updateVisibility();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }


    /**
     * A vertical swipe adjusts vocal volume, and a touch that never changes the volume acts as a
     * tap and toggles the overlay; every path consumes the event.
     */
    boolean onTouchVocalSwipe(View view, MotionEvent event) {
        int action = event.getAction();
        event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            Global.vars().setValueDouble(y, "vocal_swipe_y");
            return true;
        }else if (action == MotionEvent.ACTION_UP) {
            overlayControls.findViewById(R.id.overlay_seeking_progress_position_frame).setVisibility(View.GONE);
            if(!isChangingVocalVolume){
                toggleOverlayControls();
            }
            isChangingVocalVolume = false;
            return true;
        }else if (action == MotionEvent.ACTION_MOVE) {
            float oldY = Global.vars().objectForKeyAsFloat("vocal_swipe_y");
            // Movement since the last stored y, as a fraction of the view height; moves under 5%
            // are ignored until the swipe starts changing volume.
            float progress = (y - oldY) / view.getHeight();
            xUtils.trace(String.format("moving: %f", y - oldY));
            if (!isChangingVocalVolume) {
                if (Math.abs(progress) > 0.05) {
                    isChangingVocalVolume = true;
                } else {
                    return true;
                }
            }
            // Storing the new y makes each move apply only its own delta. Dragging up lowers y, so
            // progress is negative and volume rises: 40 px up on a 400 px view turns 0.5 into 0.6.
            Global.vars().setValueDouble(y, "vocal_swipe_y");
            float vol = Global.localConfig().objectForKeyAsFloat("vocal_volume");
            vol -= progress;
            xUtils.trace(String.format("progress: %f", vol));
            onVocalChanged(vol);
            return true;
        }
        return true;
    }

    /**
     * Clamps to 0..1, persists the value, tells the listener and the audio bridge, then shows it
     * as a whole percent in the preview bubble, e.g. 0.634 becomes "63".
     */
    void onVocalChanged(float volume){
        if(volume<0) volume = 0;
        if(volume>1) volume = 1;
        Global.localConfig().setValueDouble(volume, "vocal_volume");
        Global.saveLocalConfig();
        listener.overlaySetVocalVolume(volume);
        BridgeToSuperpowered.setProperty(12, volume);
        overlayControls.findViewById(R.id.overlay_seeking_progress_position_frame).setVisibility(View.VISIBLE);
        TextView overlay_seeking_progress_position = (TextView)overlayControls.findViewById(R.id.overlay_seeking_progress_position);
        overlay_seeking_progress_position.setText(String.format("%d", (int)(volume*100)));
    }

    /**
     * GONE removes both buttons from the layout rather than only hiding them.
     */
    public void enablePrevNext(boolean enable) {
        overlayControls.findViewById(R.id.overlay_back).setVisibility(enable ? View.VISIBLE : View.GONE);
        overlayControls.findViewById(R.id.overlay_next).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public interface IBackButtonListener {
        void onBackPressed();
    }
}
