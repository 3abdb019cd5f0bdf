/*
 * Draws one stroked arc inside the view's padding, sized to fill its parent. Nothing is drawn
 * until a Paint is supplied through setPaintInfo or setPaint.
 */
package zenrira.com.livekara.liveroom.views;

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
    float angleStart, angleEnd, color;

    public ViewArc(Context context) {
        super(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
    }
    public ViewArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
    }
    public ViewArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
    }

    /**
     * Creates the Paint only once, with anti-aliasing and round caps, and updates colour, width
     * and stroke style on every call. Later calls therefore keep the same Paint object.
     */
    public void setPaintInfo(int color, float thickness){
        this.color = color;
        if(paint==null){
            paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        paint.setColor(color);
        paint.setStrokeWidth(thickness);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setStartAngle(float angleStart) {
        this.angleStart = angleStart;
    }

    /**
     * The value is passed to drawArc as the sweep, so it is a length in degrees measured from the
     * start angle, not an absolute end angle.
     */
    public void setEndAngle(float angleEnd) {
        this.angleEnd = angleEnd;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint==null){
            return;
        }
        if(rcBound==null){
            rcBound = new RectF();
        }
        // The bounds are recomputed on every draw from the current size and padding, so a resize
        // or padding change is picked up.
        rcBound.top = this.getPaddingTop();
        rcBound.left = this.getPaddingLeft();
        rcBound.right = this.getWidth() - this.getPaddingRight();
        rcBound.bottom = this.getHeight() - this.getPaddingBottom();
        // Angles are in degrees, 0 points right and positive values go clockwise. useCenter false
        // draws only the curve.
        canvas.drawArc(rcBound, angleStart, angleEnd, false, paint);
    }
}
