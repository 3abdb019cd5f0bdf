/*
 * An image view that cycles through a list of drawable resources, switching each time a set
 * interval passes. start stores the list and interval, creates a Handler and schedules ticker.
 * ticker reschedules itself every 100 ms while isRunning is true, and stop clears the flag and
 * removes any pending tick.
 */
package zenrira.com.livekara.liveroom.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class FlashingButton extends AppCompatImageView {
    /**
     * Drawable ids in display order, held by reference from start.
     */
    ArrayList<Integer> resIDs ;
    int currentId;
    /**
     * Switch interval in milliseconds, converted from the seconds passed to start.
     */
    long timeAnimate;
    /**
     * Created in start with no looper argument, so start must run on a thread that has a Looper.
     */
    Handler handler;
    long timeElapsed = 0;
    long timeLast ;
    // Polls every 100 ms and switches to the next image once timeAnimate ms have passed
    Runnable ticker = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isRunning)
                    return;
                long now = System.currentTimeMillis();
                long delta = now - timeLast;
                 timeLast = now;
                timeElapsed += delta;
                // For example, with timeAnimate 500, elapsed time reaches 500 at the fifth tick,
                // which is not greater, so the switch comes at about 600 ms.
                if (timeElapsed > timeAnimate) {
                    // Resetting to zero drops any overshoot rather than carrying it into the next
                    // interval.
                    timeElapsed = 0;
                    currentId++;
                    // With 3 ids the index runs 1, 2, 0, 1; the first switch shows index 1 because
                    // start never sets image 0 itself.
                    if (currentId >= resIDs.size()) {
                        currentId = 0;
                    }
                    setImageResource(resIDs.get(currentId));
                }
                handler.postDelayed(ticker, 100);
            } catch (Throwable t) {
            }
        }
    };
    boolean isRunning = true;
    public FlashingButton(Context context) {
        super(context);
    }

    public FlashingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * timeAnimate is in seconds; for example, 0.5F becomes 500 ms.
     */
    public void start(ArrayList<Integer> resIDs, float timeAnimate) {
        this.resIDs = resIDs;
        this.currentId = 0;
        this.timeAnimate = (long) (timeAnimate * 1000.0F);
        timeElapsed = 0;
        timeLast = System.currentTimeMillis();
        isRunning = true;
        handler = new Handler();
        handler.postDelayed(ticker, 100);
    }
    /**
     * Clearing isRunning also stops a tick that has already been dequeued from rescheduling
     * itself.
     */
    public void stop() {
        isRunning = false;
        if(handler != null) {
            handler.removeCallbacks(ticker);
        }
        handler = null;
    }
}
