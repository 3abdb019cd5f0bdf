/*
 * Builds a round volume-style control as a FrameLayout that stacks a centred icon image, an
 * optional full-size ViewSeekArc slider and a smaller display-only ViewSeekArc ring showing the
 * same progress. Tapping the ring either pops up the slider with a grow animation or, when there
 * is no slider, forwards the tap to this view's own click listener. Slider events go to the
 * caller's listener, are mirrored onto the ring, and refresh sliderShowTime. A polling runnable
 * queued through PlayerActivity reads sliderShowTime and hides the slider after 2000 ms without
 * interaction.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;

public class ButtonVolume extends FrameLayout {

    /**
     * Wall-clock time in ms of the last slider show or interaction; the hide poll compares against
     * it, so every slider event resets the countdown.
     */
    long sliderShowTime = 0;
    /**
     * Length in ms of the grow and shrink animations run by scaleView.
     */
    final int ANIMATION_DURATION = 350;
    ViewSeekArc seekArcSlider;

    PlayerActivity activity;
    ViewSeekArc seekArcIcon;

    /**
     * ctxParam must be a PlayerActivity because it is cast below; resIdIcon is the drawable shown
     * in the centre, and onSeekArcChangeListener is only used, and so only needs to be non-null,
     * when hasSlider is true.
     */
    public ButtonVolume(Activity ctxParam, int resIdIcon, final boolean hasSlider, final ViewSeekArc.OnSeekArcChangeListener onSeekArcChangeListener) {
        super(ctxParam);
        activity = (PlayerActivity) ctxParam;
        LayoutParams lpSeekArc = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int size = (int) Utils.pointToPixels(120, ctxParam);
        size = size / 2;
        ImageView ctrlBtn = new ImageView(ctxParam);
        ctrlBtn.setImageResource(resIdIcon);
        int margin = (int) Utils.pointToPixels(46, ctxParam);
        // The 46-point margin on every side keeps the icon inside the progress ring, which is
        // inset by only 26 points.
        lpSeekArc.setMargins(margin, margin, margin, margin);

        ctrlBtn.setLayoutParams(lpSeekArc);
        addView(ctrlBtn);

        if (hasSlider) {
            seekArcSlider = new ViewSeekArc(ctxParam);
            seekArcSlider.setProgressColor(Utils.getThemeColor(activity));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            seekArcSlider.setLayoutParams(lp);
            addView(seekArcSlider);
            // Starts hidden so only the icon and ring show until the ring is tapped.
            seekArcSlider.setVisibility(View.INVISIBLE);
            // Each callback forwards to the caller, then resets sliderShowTime so the slider stays
            // open while the user keeps dragging.
            seekArcSlider.setOnSeekArcChangeListener(new ViewSeekArc.OnSeekArcChangeListener() {
                @Override
                public void onProgressChanged(ViewSeekArc seekArc, int progress, boolean fromUser) {
                    onSeekArcChangeListener.onProgressChanged(seekArc, progress, fromUser);
                    // Keeps the small ring in step with the slider; seekArcIcon is assigned
                    // further down, but the callbacks only run later, after construction.
                    seekArcIcon.setProgress(progress);
                    sliderShowTime = System.currentTimeMillis();
                }

                @Override
                public void onStartTrackingTouch(ViewSeekArc seekArc) {
                    onSeekArcChangeListener.onStartTrackingTouch(seekArc);
                    sliderShowTime = System.currentTimeMillis();
                }

                @Override
                public void onStopTrackingTouch(ViewSeekArc seekArc) {
                    onSeekArcChangeListener.onStopTrackingTouch(seekArc);
                    sliderShowTime = System.currentTimeMillis();
                }
            });
        }

        seekArcIcon = new ViewSeekArc(ctxParam);
        lpSeekArc = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpSeekArc.setMargins(
                (int) Utils.pointToPixels(26, ctxParam),
                (int) Utils.pointToPixels(26, ctxParam),
                (int) Utils.pointToPixels(26, ctxParam),
                (int) Utils.pointToPixels(26, ctxParam));
        seekArcIcon.setLayoutParams(lpSeekArc);
        seekArcIcon.setProgressColor(Utils.getThemeColor(activity));
        addView(seekArcIcon);
        seekArcIcon.hideThumb(true);
        // The ring only displays progress: no thumb and no touch dragging, so a tap reaches the
        // click listener set below.
        seekArcIcon.setTouchEnable(false);

        seekArcIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSlider) {
                    _showProgressSlider();
                } else {
                    // Without a slider, a tap on the ring is re-dispatched as a click on the whole
                    // ButtonVolume, if someone has registered one.
                    if (ButtonVolume.this.hasOnClickListeners()) {
                        ButtonVolume.this.callOnClick();
                    }
                }
            }
        });
    }

    /**
     * Disables ring clicks while the slider is open so a second tap cannot restart the show
     * animation; _hideProgressSlider turns them back on.
     */
    void _showProgressSlider() {
        seekArcIcon.setClickable(false);
        seekArcSlider.setVisibility(View.VISIBLE);
        scaleView(seekArcSlider, 0.45f, 1f, false);
        sliderShowTime = System.currentTimeMillis();
        scheduleToHideSlider();
    }

    /**
     * Polling hide loop: each run checks the slider and, if it is still visible and not yet idle
     * long enough, queues itself again through the activity's runOnUIThread with a 500 argument;
     * errors while queueing are ignored.
     */
    void scheduleToHideSlider() {
        if (PlayerActivity.getInstance() == null) {
            return;
        }
        try {
            if (PlayerActivity.getInstance() != null) {
                PlayerActivity.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seekArcSlider.getVisibility() == View.VISIBLE) {
                            // Example: shown at t=0 with no further touches, checks at 500, 1000
                            // and 1500 find less than 2000 elapsed and re-queue, and the check at
                            // 2000 hides it; a drag at t=1200 pushes the hide to the first check
                            // at or after 3200.
                            if (System.currentTimeMillis() - sliderShowTime >= 2000) {
                                _hideProgressSlider();
                            } else {
                                scheduleToHideSlider();
                            }
                        }
                    }
                }, 500);
            }
        } catch (Throwable e) {

        }
    }


    /**
     * Re-enables the ring's click, starts the shrink animation and then marks the slider
     * invisible.
     */
    void _hideProgressSlider() {
        seekArcIcon.setClickable(true);
        scaleView(seekArcSlider, 1, 0.45f, false);
        seekArcSlider.setVisibility(View.INVISIBLE);
    }

    /**
     * Scales the view about its own centre from startScale to endScale on both axes, for example
     * 0.45 to 1 when the slider opens.
     */
    void scaleView(View v, float startScale, float endScale, boolean isDown) {
        Animation anim = new ScaleAnimation(
            startScale, endScale, // Start and end values for the X axis scaling
            startScale, endScale, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setDuration(ANIMATION_DURATION);
        // With isDown false the scale is not kept after the animation ends, so the view returns to
        // its normal size.
        anim.setFillAfter(isDown);
        v.startAnimation(anim);
    }

    /**
     * Sets the same value on both arcs; seekArcSlider exists only when built with hasSlider true.
     */
    public void setProgress(int progress) {
        seekArcSlider.setProgress(progress);
        seekArcIcon.setProgress(progress);
    }
}
