/*
 * Draws a single stroked arc inside the view's padded bounds, always filling its parent through
 * MATCH_PARENT layout params. Nothing is drawn until a Paint is supplied through setPaintInfo or
 * setPaint; the start value and the end value are handed straight to Canvas.drawArc.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewArc extends View {
    RectF rcBound;
    Paint paint;
    float angleStart, angleEnd;
    float color;

    public ViewArc(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public ViewArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the Paint once with anti-aliasing and round caps, then updates colour, stroke width
     * and stroke style on every call.
     */
    public void setPaintInfo(int color, float strokeWidth) {
        this.color = color;
        if (paint == null) {
            paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setStartAngle(float startAngle) {
        this.angleStart = startAngle;
    }

    /**
     * This value goes to drawArc as the sweep angle, so start 270 with 80 draws an 80-degree
     * clockwise arc beginning at the top, and 0 with 360 draws a full circle.
     */
    public void setEndAngle(float endAngle) {
        this.angleEnd = endAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a Paint there is nothing to draw with, so the view stays blank.
        if (paint == null) {
            return;
        }

        if (rcBound == null) {
            rcBound = new RectF();
        }
        // The bounding rectangle is recomputed every draw from the current size and padding, so
        // padding shrinks the arc inward.
        rcBound.top = this.getPaddingTop();
        rcBound.left = this.getPaddingLeft();
        rcBound.right = this.getWidth() - this.getPaddingRight();
        rcBound.bottom = this.getHeight() - this.getPaddingBottom();

        // useCenter is false, so only the curved stroke is drawn, with no lines to the centre.
        canvas.drawArc(rcBound, angleStart, angleEnd, false, paint);
    }
}
