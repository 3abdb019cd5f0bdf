/*
 * Shows a countdown in seconds on the tvCountDown text and reports each value to an ICountDown
 * listener. startCountDown shows the start value at once. A Timer thread then decrements
 * remainingTime and hands each value to onCountDown, which posts the text update and callback to
 * the UI thread and cancels the timer once zero is shown. pause and stop both cancel the timer,
 * and stop also drops the listener.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.player.Utils;

public class CountDownView extends FrameLayout
{
    public CountDownView(final Activity activity, boolean isShowBack)
    {
        super(activity);
        this.activity = activity;

        FrameLayout overlayView = (FrameLayout)activity.getLayoutInflater().inflate(R.layout.view_player_countdown, this);
        textView = (TextView) findViewById(R.id.tvCountDown);
        findViewById(R.id.countdown_hidden_area).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isMicPluggedIn = Utils.isMicPluggedIn(activity);
                if (!isMicPluggedIn) {
                    Global.vars().objectForKeyAsBoolean("headset");
                }
            }
        });

    }

    public void disableTestMicButton() {
        this.findViewById(R.id.button_start_mic_test).setVisibility(INVISIBLE);
    }

    /**
     * Runs on the caller's thread: the UI thread for the first value and the Timer thread after
     * that. Paused or negative values are dropped here, before anything is posted.
     */
    void onCountDown(int delta)
    {
        if (isPausing)
            return;
        if (delta< 0)
            return;

        final int remainingTime = delta;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Any Throwable thrown while updating is swallowed here, so a failing tick ends
                // silently on the UI thread.
                try {
                    _onCountDown(remainingTime);
                    if (remainingTime == 0) {
                        timer.cancel();
                        timer = null;
                    }
                }
                catch (Throwable ex) {}
            }
        });

    }

    void _onCountDown(int remainingTime)
    {
        listener.onCountDownProgress(remainingTime);
        textView.setText("" + remainingTime);
    }

    public void startCountDown(int t0, ICountDown listener)
    {
        this.listener = listener;
        isPausing = false;
        remainingTime = t0;
        onCountDown(remainingTime);

        timer = new Timer();
        // The first tick comes after 1000 ms and the rest every 970 ms. Starting at 3, the view
        // shows 3 at once, 2 at 1000 ms, 1 at 1970 ms and 0 at 2940 ms. A tick that arrives before
        // the UI thread cancels the timer yields -1, which onCountDown ignores.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingTime--;
                onCountDown(remainingTime);
            }
        }, 1000, 1000-30);
    }

    public void stop()
    {
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        listener = null;
    }

    public void pause()
    {
        isPausing = true;
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface ICountDown
    {
        void onCountDownProgress(int delta);
    }

    Activity activity;
    TextView textView;
    ICountDown listener;
    int remainingTime;
    Timer timer;
    boolean isPausing;
}
