/*
 * Spawns heart images that rise from near the bottom-right corner of a FrameLayout in timed bursts
 * (waves). start() opens a first wave and posts nextHeartRunnable, which reruns _nextHeart on a
 * Handler. Inside a wave each tick adds a ViewHeart with a random image, path and duration and
 * records its expiry time. Between waves it polls every 50 ms and schedules the next wave once the
 * current one has ended. Each tick also removes expired hearts, while stop() removes every heart
 * and breaks the loop by nulling handler, which _nextHeart checks first.
 */
package zenrira.com.livekara.liveroom.flyinghearts;

import android.content.Context;
import android.graphics.Path;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.ViewUtils;

public class FlyingHeartsHolder {
    FrameLayout _parentView;
    Random _random;
    Context context;
    public FlyingHeartsHolder(FrameLayout parentView){
        _parentView = parentView;
        _random = new Random(System.currentTimeMillis());
        context = _parentView.getContext();
    }
    /**
     * Every heart currently added to the parent, with the time its animation ends.
     */
    Vector<HEART> hearts = new Vector<>();
    int[] heartResources = new int[]{
            R.drawable.heart_0_3,
            R.drawable.heart_1_3,
            R.drawable.heart_2_3,
            R.drawable.heart_3_3,
            R.drawable.heart_4_3,
            R.drawable.heart_5_3
    };

    /**
     * Inside a wave, each heart lasts 3000 to 5499 ms, and the next tick follows after 50 to 649
     * ms; when randomPath returns null, no heart is added but the tick is still rescheduled.
     */
    void _nextHeart(){
        if(handler==null) return;
        long timeNow = System.currentTimeMillis();
        if(timeNow>=timeWaveStart && timeNow<=timeWaveEnd) {
            Path path = randomPath();
            if(path != null){
                ViewHeart viewHeart = new ViewHeart(context);

                int heartResource = heartResources[_random.nextInt(heartResources.length)];
                viewHeart.setImageResource(heartResource);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHeart.setLayoutParams(params);
                _parentView.addView(viewHeart);

                // Same start point as randomPath's first point: 60 dp from the right edge and 40
                // dp above the bottom.
                int startX = _parentView.getWidth() - ViewUtils.dpToPx(60);
                int startY = _parentView.getHeight() - ViewUtils.dpToPx(40);
                viewHeart.setX(startX);
                viewHeart.setY(startY);
                int duration = _random.nextInt(2500) + 3000;
                viewHeart.animateWithPath(path, duration);
                hearts.add(new HEART(viewHeart, timeNow + duration));
            }
            int nextHeartDelay = _random.nextInt(600)+50;
            handler.postDelayed(nextHeartRunnable, nextHeartDelay);
        }else{
            // A new wave is drawn only after the current one has ended; before a wave starts it
            // just waits. The next wave begins 3000 to 8499 ms from now and lasts 1500 to 2499 ms.
            if(timeWaveEnd<timeNow){
                timeWaveStart = timeNow + 3000 + _random.nextInt(5500);
                timeWaveEnd = timeWaveStart + 1500 + _random.nextInt(1000);
            }
            handler.postDelayed(nextHeartRunnable, 50);
        }
        removeExpiredHeart(false);
    }
    /**
     * Collects first and removes afterwards, so the Vector is not changed while being iterated.
     * With all=true every heart goes; otherwise only those whose expiry time has passed.
     */
    void removeExpiredHeart(boolean all){
        long timeNow = System.currentTimeMillis();
        ArrayList<HEART> toRemove = new ArrayList<>();
        for(HEART heart:hearts){
            if(all ||  (timeNow - heart.expired)>0) toRemove.add(heart);
        }
        for(HEART heart:toRemove){
            hearts.remove(heart);
            _parentView.removeView(heart.view);
        }
    }
    /**
     * Nulled by stop() to end the loop; start() makes a new one.
     */
    Handler handler = new Handler();
    Runnable nextHeartRunnable = new Runnable() {
        @Override
        public void run() {
            _nextHeart();;
        }
    };

    long timeWaveStart;
    long timeWaveEnd;
    public void start(){

        timeWaveStart = System.currentTimeMillis(); //lập tức
        // The first wave lasts 750 to 2749 ms.
        timeWaveEnd = timeWaveStart + _random.nextInt(2000) + 750;

        handler = new Handler();
        handler.postDelayed(nextHeartRunnable, 10);
    }

    /**
     * Removes every heart at once, even mid-flight, then cancels the pending tick.
     */
    public void stop(){
        removeExpiredHeart(true);

        handler.removeCallbacks(nextHeartRunnable);
        handler = null;
    }

    /**
     * Builds five line segments, each climbing about one fifth of the height. Point k sits
     * moveHeight/2 + k*moveHeight + rand(moveHeight) above startY, and x drifts by up to
     * moveWidth-1, rightward one time in four. In a 300x500 parent, the first point is 50 to 149
     * px up and the fifth is 450 to 549 px up. Returns null until the parent is at least 3 px wide
     * and 5 px tall.
     */
    Path randomPath(){
        int startX = _parentView.getWidth() - ViewUtils.dpToPx(60);
        int startY = _parentView.getHeight() - ViewUtils.dpToPx(40);

        int width = _parentView.getWidth();
        int height = _parentView.getHeight();

        int moveHeight = height/5; //chia 5
        int moveWidth = width/3; //chia 3
        if(moveWidth <= 0 || moveHeight <= 0) return null;

        Path path = new Path();
        float x = startX;
        path.moveTo(x, startY);

        for(int loop = 0; loop<5; loop++){
            int width_direction = _random.nextInt(4)==0? 1:-1;
            int _moveWidth = width_direction * _random.nextInt(moveWidth);
            int _moveHeight = -moveHeight/2 - loop * moveHeight - _random.nextInt(moveHeight);

            // horizontal offsets accumulate from point to point
            x += (float) _moveWidth;
            path.lineTo(x, _moveHeight + startY);
        }

        return path;
    }

    /**
     * Pairs a heart view with the time its animation ends.
     */
    class HEART{
        public ViewHeart view;
        public long expired;

        public HEART(ViewHeart _view, long _expired){
            view = _view;
            expired = _expired;
        }
    }
}
