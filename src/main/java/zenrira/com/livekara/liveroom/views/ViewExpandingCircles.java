/*
 * Animates rings that grow from a centre outward and fade as they go. Each ring is the fill bitmap
 * scaled to the ring's diameter. Every onDraw advances all rings by the time elapsed since their
 * last update, removes those that reached half the view width, and adds a new ring once per
 * generation period. It then schedules another invalidate about 1000/fps ms later. The view keeps
 * itself animating through this loop until stopAnimation clears the handler.
 */
package zenrira.com.livekara.liveroom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.ViewUtils;

public class ViewExpandingCircles extends View {
    float fps;
    Vector<ACircle> circles = new Vector<>();
    Bitmap radaImage;
    Paint paint;
    float genPeriod, veloc;
    float initR, thickR;
    Handler handler;
    long genTime;
    /**
     * Uses postInvalidate, so the redraw request is valid whatever thread runs it.
     */
    Runnable tickPaint = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
        }
    };

    public static int CIRCLE_TYPE_FULL = 0;
    public static int CIRCLE_TYPE_HALF_ABOVE = 1;
    public static int CIRCLE_TYPE_HALF_BELOW = 2;
    int circleType;
    int fillColor;
    int gravity;
    boolean firstTime = true;

    public ViewExpandingCircles(Context context) {
        super(context);
        init();
    }
    public ViewExpandingCircles(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewExpandingCircles(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stops only future rescheduling. The current frame and any tick already posted still run.
     */
    public void stopAnimation() {
        handler = null;
    }

    void init(){
        genPeriod = 2.0f;
        genTime = 0;
        // Default growth speed of 40 dp per second, converted to pixels.
        veloc = ViewUtils.dpToPx(40.0f);
        fps = 30.0f;
        handler = new Handler();

        paint = new Paint();
        paint.setColor(0xffffff);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setFillImage(R.drawable.rada2);

        circleType = CIRCLE_TYPE_FULL;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setGenPeriod(float genPeriod) {
        this.genPeriod = genPeriod;
    }

    public void setVelocity(int velocityInPixelsPerSecond){
        veloc = velocityInPixelsPerSecond;
    }

    public void setInitR(float r){
        initR = r;
    }

    public void setFillImage(int rRawID){
        radaImage = BitmapFactory.decodeResource(getResources(), rRawID);
    }

    public void setFillBitmap(Bitmap bitmap){
        radaImage = bitmap;
    }

    public void setHalfCircle(boolean above, int gravity){
        this.circleType = above?CIRCLE_TYPE_HALF_ABOVE:CIRCLE_TYPE_HALF_BELOW;
        this.gravity = gravity;
    }

    /**
     * One ring. r is its radius in px, v its speed in px/s, alpha its opacity from 0 to 1, and t
     * the time of its last update in ms.
     */
    class ACircle{
        public float r;
        public float v;
        public float alpha;
        public long t;
    }

    Vector<ACircle> removes = new Vector<>();

    long fakeClock;

    /**
     * Advances a private clock by a fixed step. onDraw uses it instead of wall time when called
     * with a null canvas.
     */
    long fakeCurrentTimeMillis(long elapsed){
        fakeClock += elapsed;
        return fakeClock;
    }

    long fakeElapsed;

    @Override
    public void onDraw(Canvas canvas) {
        if(radaImage == null){
            return;
        }
        if(getVisibility() != VISIBLE){
            return;
        }
        long now;
        if(canvas != null){
            now = System.currentTimeMillis();
        }else{
            now = fakeCurrentTimeMillis(fakeElapsed);
        }
        float step;

        // Rings grow until their radius equals half the width. dd is the distance they travel.
        float maxR = getWidth() / 2;
        float dd = maxR - initR;

        float x = getWidth() / 2;
        float y = getHeight() / 2;

        removes.removeAllElements();
        for(int i=0; i<circles.size(); i++){
            ACircle c = circles.elementAt(i);
            // Elapsed time is measured per ring and then reset, so each frame's advance is speed
            // times the seconds since that ring last moved.
            step = (now - c.t) / 1000.0f;
            c.t = now;
            float adv = step * c.v;
            if(adv > 0) {
                c.r += adv;
                // Speed drops 0.2% per frame. Opacity falls linearly with radius, scaled to at
                // most 0.8. With initR 20, maxR 100 and r 60, alpha is 0.5 × 0.8 = 0.4, which is
                // drawn as 102 out of 255.
                c.v *= 0.998;
                c.alpha = (maxR - c.r) / dd;
                c.alpha *= 0.8f;
                // Rings are collected and removed after the loop so the vector is not changed
                // while it is being indexed.
                if (c.r >= maxR){
                    removes.addElement(c);
                }
            }
        }

        for(int i=0; i<removes.size(); i++){
            ACircle c = removes.elementAt(i);
            circles.remove(c);
        }

        for(int i=0; i<circles.size(); i++){
            ACircle c = circles.elementAt(i);
            // Skips rings that have grown past maxR and so have negative opacity.
            if(c.alpha < 0){
                continue;
            }
            int alpha = (int)(c.alpha * 255);
            paint.setAlpha(alpha);

            if(canvas != null) {
                if (circleType == CIRCLE_TYPE_FULL) {
                    canvas.save();
                    canvas.translate((int) (x - c.r), (int) (y - c.r));
                    // The scale makes the bitmap's width equal the diameter, and the translate
                    // places its top-left corner at the centre minus r. A 200 px bitmap at r 50 is
                    // drawn at half size.
                    float t = c.r * 2 / radaImage.getWidth();
                    canvas.scale(t, t);
                    canvas.drawBitmap(radaImage, 0, 0, paint);
                    canvas.restore();
                } else if (circleType == CIRCLE_TYPE_HALF_ABOVE) {
                    canvas.save();
                    // The half-above style draws only with BOTTOM gravity. It clips to the lower
                    // half and moves the centre down by half the height.
                    if (gravity == Gravity.BOTTOM) {
                        canvas.clipRect(0, getHeight() / 2, getWidth(), getHeight());
                        canvas.translate((int) (x - c.r), (int) (y - c.r) + getHeight() / 2);
                        float t = c.r * 2 / radaImage.getWidth();
                        canvas.scale(t, t);
                        canvas.drawBitmap(radaImage, 0, 0, paint);
                    }
                    canvas.restore();
                }
            }
        }

        // Starts a new ring when more than genPeriod seconds have passed since the last one. The
        // default of 2.0 means every 2000 ms.
        if(now - genTime > (int)(genPeriod*1000)){
            genTime = now;
            ACircle c = new ACircle();
            c.r = initR;
            c.alpha = 1;
            c.t = now;
            c.v = veloc;
            circles.addElement(c);
        }


        // handler is null once the animation has been stopped
        if(handler != null) {
            handler.postDelayed(tickPaint, (int)(1000.0f / fps));
        }
    }
}
