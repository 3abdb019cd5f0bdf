/*
 * Draws a thin progress bar along the bottom edge of the view, filled from the left in proportion
 * to a 0-to-1 progress value, with an optional grey track behind it. An optional downward-pointing
 * triangle thumb sits on top of the bar at the progress position. onProgress stores the value and
 * triggers a redraw; showThumb must run once before the thumb can be drawn because it creates the
 * path and sizes the triangle.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zenrira.com.livekara.recorder.player.Utils;

public class PlaybackProgressView extends View {

    Paint paint = new Paint();
    Rect r = new Rect(0, 0, 0, 0);
    float progress = 0;
    public boolean hasBorder = true;
    /**
     * Bar height in pixels, set from 4 points in init.
     */
    int progressH;

    public boolean isThumbShowing = false;
    float thumbSize;
    float thumbX, thumbY, thumbXMoving, thumbYMoving;
    Path thumbPath;

    int fillColor;
    boolean isThumbMoving;

    public PlaybackProgressView(Context context) {
        super(context);
        init();
    }

    public PlaybackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaybackProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * progress is a fraction of the width; for example 0.25 on a 400 px wide view fills up to
     * x=100.
     */
    public void onProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    void init() {
        progressH = (int) Utils.pointToPixels(4, getContext());
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (hasBorder) {
            // Semi-transparent grey track across the full width, progressH tall, flush with the
            // bottom edge.
            r.set(0, this.getHeight() - progressH, this.getWidth(), this.getHeight());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x80808080);
            canvas.drawRect(r, paint);

            // The filled part stops one pixel above the bottom, so a line of the grey track stays
            // visible under it.
            r.set(0, this.getHeight() - progressH, (int) (this.getWidth() * progress), this.getHeight() - 1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawRect(r, paint);
        } else {
            r.set(0, this.getHeight() - progressH, (int) (this.getWidth() * progress), this.getHeight());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawRect(r, paint);
        }

        if (isThumbShowing) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xC0C00000);

            // The triangle tip touches the top of the bar at the progress x, and its base is
            // thumbSize above, thumbSize wide and centred on the tip.
            thumbX = getWidth() * progress;
            thumbY = getHeight() - 1 - progressH;
            thumbPath.reset();
            thumbPath.moveTo(thumbX, thumbY);
            thumbPath.lineTo(thumbX - thumbSize / 2, thumbY - thumbSize);
            thumbPath.lineTo(thumbX + thumbSize / 2, thumbY - thumbSize);
            thumbPath.lineTo(thumbX, thumbY);
            thumbPath.close();

            canvas.drawPath(thumbPath, paint);
        }
    }

    /**
     * The path and size are created only on the first call; the 16-point size is capped at the
     * view's height minus 4 as measured at that moment, so a later resize does not change it.
     */
    public void showThumb(boolean isShow) {
        isThumbShowing = isShow;
        if (thumbPath == null) {
            thumbPath = new Path();
            thumbSize = Utils.pointToPixels(16, getContext());
            if (thumbSize > getHeight() - 4) {
                thumbSize = getHeight() - 4;
            }
        }

        if (isThumbShowing) {
            // The listener returns false, so touch events are not consumed and continue to other
            // handlers.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    float eventX = event.getX();
                    float eventY = event.getY();
                    return false;
                }
            });
        }
    }

    /**
     * Hit-tests against the thumb triangle's bounding box: x within half a thumb width of thumbX
     * and y between thumbSize above thumbY and thumbY.
     */
    boolean isPointInThumb(float x, float y, float thumbX, float thumbY) {
        if (x >= thumbX - thumbSize / 2 && x <= thumbX + thumbSize / 2
            && y >= thumbY - thumbSize && y <= thumbY) {
            return true;
        }
        return false;
    }

}
