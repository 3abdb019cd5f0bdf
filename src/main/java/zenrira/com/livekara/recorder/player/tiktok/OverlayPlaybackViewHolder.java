/*
 * Runs the tap and vocal-level overlay drawn over playback and reports user actions through
 * IOverlayControls. A touch listener records where the finger landed; the click listener then uses
 * that point to tell a double tap, which shows a heart and may send a like, from a single tap,
 * which after 300 ms toggles the buttons and with them play or pause. Toggles and player state
 * updates both write isOverlayVisible. The vocal level is kept in the local config under
 * "vocal_volume" and is pushed to BridgeToSuperpowered when loaded or changed.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.player.views.IPlayerOverlayState;
import zenrira.com.livekara.xlib.xUtils;

public class OverlayPlaybackViewHolder implements IPlayerOverlayState {

    /**
     * Callbacks raised by the overlay; overlayPlay, overlayPause and overlaySetVocalVolume are
     * called without a null check, so those paths need a listener.
     */
    public interface IOverlayControls
    {
        void overlayPlay();
        void overlayPause();
        void overlaySetVocalVolume(float value);
        void onClickLike(float x, float y);
    }
    public interface IBackButtonListener {
        void onBackPressed();

    }
    public IBackButtonListener backButtonListener;

    ViewGroup overlayControls;
    IOverlayControls listener;
    Handler handler;
    boolean isOverlayVisible;
    View buttons;


    float duration = 0;
    float position = 0;
    int overlayState;
    boolean seekable;
    boolean isSeeking;
    boolean dontUpdateSeekProgress;
    View heartAnimation;
    MSRecord _record;

    /**
     * Last touch point, written by the touch listener just before the click listener reads it.
     */
    float tapX, tapY;

    AppCompatSeekBar vocalSeekbar;

    /**
     * Millisecond times of the last single tap and last accepted double tap; zero means none, so
     * the first tap can never count as a double tap.
     */
    long timeLastTap = 0, timeLastDoubleTap = 0;

    /**
     * Set by a double tap so the single-tap check already posted for the first tap skips its
     * toggle; that check clears it again.
     */
    boolean cancelSingTap = false;

    long timeLastToggle = 0;
    boolean hideControlIfRunning = false;

    public OverlayPlaybackViewHolder(ViewGroup overlay, IOverlayControls _listener) {
        overlayControls = overlay;

        overlayControls.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the event continue, so the click listener still fires.
                tapX = event.getX();
                tapY = event.getY();
                return false;
            }
        });

        overlayControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                long timeNow = System.currentTimeMillis();
                long singTapLast = timeNow - timeLastTap;
                long doubleTapLast = timeNow - timeLastDoubleTap;

                // A tap under 200 ms after the previous one is a double tap, unless one was
                // accepted in the last 2000 ms. Example: taps at 0 and 150 ms give singTapLast
                // 150, so the heart shows, and the check posted at 0 ms finds cancelSingTap true
                // at 300 ms and does not toggle.
                if (singTapLast < 200 && doubleTapLast > 2000) {
                    xUtils.trace("double tap: " + singTapLast);
                    timeLastDoubleTap = timeNow;
                    cancelSingTap = true;
                    xUtils.trace("tap: cancel single tap = true");
                    if (listener != null) {
                        showLikeAnimation(tapX, tapY);

                        // The heart shows on each accepted double tap; the like is sent only if
                        // the user has not liked this record yet.
                        if (!Global.getMe().isLike(_record)) {
                            listener.onClickLike(tapX, tapY);
                        }
                    }


                }
                else {
                    // A double tap leaves timeLastTap unchanged, so a third tap 250 ms after the
                    // first lands here as a new single tap.
                    timeLastTap = System.currentTimeMillis();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                xUtils.trace("tap: check single tap; cancelSingTap=" + cancelSingTap);
                                if (cancelSingTap == false) {
                                    toggleOverlayControls();
                                }
                                cancelSingTap = false;
                            } catch (Throwable e) {

                            }
                        }
                    }, 300);
                }
            }
        });


        listener = _listener;
        handler = new Handler();

        isOverlayVisible = true;
        buttons = overlayControls.findViewById(R.id.overlay_buttons);



        // Seeds a default level of 0.5 on first run so the read below finds a value.
        if (Global.localConfig().hasObject("vocal_volume") == false) {
            Global.localConfig().setValueDouble(0.5, "vocal_volume");
            Global.saveLocalConfig();
        }

        float value = Global.localConfig().objectForKeyAsFloat("vocal_volume");
        BridgeToSuperpowered.setProperty(12, value);
        xUtils.trace("Vocal volume scale: " + value);

        overlayControls.findViewById(R.id.vocal_seekbar_shadow).setVisibility(View.GONE);

        // vocal control
        vocalSeekbar = overlayControls.findViewById(R.id.vocal_seekbar);
        // The seekbar holds the level times 1000, so 0.5 shows as 500.
        vocalSeekbar.setProgress((int)(value * 1000));
        vocalSeekbar.setVisibility(View.GONE);

        overlayControls.findViewById(R.id.overlay_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.overlayPlay();
            }
        });
    }

    public IOverlayControls getListener() {
        return listener;
    }

    /**
     * Clearing both tap times stops a tap on the previous record pairing with one on the new
     * record.
     */
    public void setRecord(MSRecord record) {
        _record = record;
        timeLastTap = 0;
        timeLastDoubleTap = 0;
    }

    public void toggleOverlayControls() {

        long timeNow = System.currentTimeMillis();

        // Toggles within 700 ms of the last accepted one are dropped.
        if ((timeNow - timeLastToggle) < 700) {
            return;
        }

        timeLastToggle = timeNow;

        // Hiding the buttons resumes playback and showing them pauses it, so visible controls mean
        // paused.
        if (isOverlayVisible) {
            isOverlayVisible = false;
            listener.overlayPlay();
            overlayControls.findViewById(R.id.overlay_buttons).setVisibility(View.INVISIBLE);
        }
        else {
            isOverlayVisible = true;
            listener.overlayPause();
            overlayControls.findViewById(R.id.overlay_buttons).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(float pos, float dur) {



    }

    @Override
    public int getState() {
        return overlayState;
    }

    @Override
    public void updatePlayerState(int state) {
        try {
            // States 6, 0 and 10 show the buttons and all others hide them; isOverlayVisible
            // follows so the next toggle flips from the right side.
            if (state == 6 || state == 0 || state == 10) {
                isOverlayVisible = true;
                overlayControls.findViewById(R.id.overlay_buttons).setVisibility(View.VISIBLE);
            }
            else {
                isOverlayVisible = false;
                overlayControls.findViewById(R.id.overlay_buttons).setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {

        }
    }


    // ================= vocal control ======================

    boolean isChangingVocalVolume = false;

    /**
     * Turns a vertical drag into a level change and returns true for every event. The drag must
     * first exceed 5% of the view height; after that the anchor resets on each move so each step
     * adds only its own delta. Example: height 1000, anchor 500, finger at 440 gives py -0.06,
     * raising 0.5 to 0.56.
     */
    boolean onTouchVocalSwipe(View v, MotionEvent event) {

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float progress;


        if (action == MotionEvent.ACTION_DOWN) {
            Global.vars().setValueDouble(y, "vocal_swipe_y");
        }
        else if (action == MotionEvent.ACTION_UP) {
            // Releasing means the next drag must pass the 5% threshold again.
            isChangingVocalVolume = false;
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            float dy = y - Global.vars().objectForKeyAsFloat("vocal_swipe_y");
            float py = dy /v.getHeight();

            xUtils.trace(String.format("moving: %f", dy));

            if (isChangingVocalVolume == false) {
                if (Math.abs(py) > 0.05) {
                    isChangingVocalVolume = true;
                }
            }

            if (isChangingVocalVolume) {


                Global.vars().setValueDouble(y, "vocal_swipe_y");
                progress = Global.localConfig().objectForKeyAsFloat("vocal_volume") - py;
                xUtils.trace(String.format("progress: %f", progress));
                onVocalChanged(progress);
            }
        }


        return true;
    }

    /**
     * Clamps to 0 to 1, so 1.2 becomes 1, then saves, notifies the listener and applies the level.
     */
    void onVocalChanged(float value)
    {
        if (value < 0) {
            value = 0;
        }
        if (value > 1.0) {
            value = 1;
        }
        Global.localConfig().setValueDouble(value, "vocal_volume");
        Global.saveLocalConfig();
        listener.overlaySetVocalVolume(value);

        BridgeToSuperpowered.setProperty(12, value);
    }

    /**
     * Back and next are shown or hidden together; GONE frees their layout space.
     */
    public void enablePrevNext(boolean isEnable) {
        if (!isEnable) {
            overlayControls.findViewById(R.id.overlay_back).setVisibility(View.GONE);
        }
        else {
            overlayControls.findViewById(R.id.overlay_back).setVisibility(View.VISIBLE);
        }

        if (!isEnable) {
            overlayControls.findViewById(R.id.overlay_next).setVisibility(View.GONE);
        }
        else {
            overlayControls.findViewById(R.id.overlay_next).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Centres an 80 by 65 point heart on the given point and removes it after 720 ms; the layout's
     * background must be an AnimationDrawable or the cast throws. Example: a tap at (300, 400)
     * with sizes of 160 by 130 px puts the corner at (220, 335).
     */
    public void showLikeAnimation(float x, float y){
        heartAnimation = LayoutInflater.from(overlayControls.getContext()).inflate(R.layout.heart_anim_view, null);
        overlayControls.addView(heartAnimation);
        heartAnimation.setLayoutParams(new FrameLayout.LayoutParams((int) xUtils.pointToPixels(80,overlayControls.getContext()),(int) xUtils.pointToPixels(65,overlayControls.getContext())));
        float _x=x-xUtils.pointToPixels(80,overlayControls.getContext())/2;
        float _y=y-xUtils.pointToPixels(65,overlayControls.getContext())/2;
        heartAnimation.setX(_x);
        heartAnimation.setY(_y);

        AnimationDrawable animationDrawable = (AnimationDrawable) heartAnimation.getBackground();
        if (!animationDrawable.isRunning())
            animationDrawable.start();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    overlayControls.removeView(heartAnimation);
                }
                catch (Throwable e) {

                }

            }
        },720);

    }
}
