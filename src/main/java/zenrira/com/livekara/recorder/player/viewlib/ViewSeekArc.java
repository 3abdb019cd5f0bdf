/*
 * Draws a ring-shaped progress control and turns touches into a progress value. Every change, from
 * setProgress or a drag, goes through updateProgress, which clamps the value, tells the listener
 * and asks for a redraw. onDraw then works out the arc sweep and the thumb position from the
 * stored progress alone.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular seek bar for 0..100: a grey track and a coloured progress arc from the top, clockwise,
 * with a round thumb at its end. Dragging around the centre sets the progress.
 */
public class ViewSeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(ViewSeekArc seekArc, int progress, boolean fromUser);
        void onStartTrackingTouch(ViewSeekArc seekArc);
        void onStopTrackingTouch(ViewSeekArc seekArc);
    }

    static final int MAX = 100;
    int progress;
    boolean thumbHidden;
    boolean touchEnabled = true;
    OnSeekArcChangeListener listener;
    Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF rcArc = new RectF();

    public ViewSeekArc(Context context) {
        super(context);
        // Both strokes are 4dp, scaled by screen density; onDraw takes the ring inset and the
        // thumb radius from this width.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void hideThumb(boolean hide) {
        thumbHidden = hide;
        invalidate();
    }

    /**
     * With touch off the view handles touches as a plain view, so a click listener still works.
     */
    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    void updateProgress(int value, boolean fromUser) {
        // Clamps to 0..MAX before the listener sees it, e.g. 130 becomes 100 and -5 becomes 0; the
        // listener is told even when the value did not change.
        progress = Math.max(0, Math.min(MAX, value));
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Twice the stroke width, and also the thumb radius, so the thumb centred on the ring
        // reaches the padded edge and no further.
        float inset = progressPaint.getStrokeWidth() * 2;
        rcArc.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Float maths, so progress 25 gives a 90 degree sweep and 33 gives 118.8.
        float sweep = 360f * progress / MAX;
        canvas.drawArc(rcArc, 0, 360, false, trackPaint);
        canvas.drawArc(rcArc, -90, sweep, false, progressPaint);
        if (!thumbHidden) {
            // Subtracting 90 puts angle zero at the top, where the arc starts, so progress 0 draws
            // the thumb at top centre.
            double angle = Math.toRadians(sweep - 90);
            float x = (float) (rcArc.centerX() + rcArc.width() / 2 * Math.cos(angle));
            float y = (float) (rcArc.centerY() + rcArc.height() / 2 * Math.sin(angle));
            // The arc and the thumb share one paint: it is filled for the dot and set back to
            // stroke, or the next arc would be drawn filled.
            progressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, inset, progressPaint);
            progressPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Down only reports the start, then falls through like a move to set progress from the
        // touch point; up and cancel return first, so lifting the finger leaves the value as it
        // was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        // The angle from the top, clockwise: 90 degrees (right of the centre) gives 25.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // atan2 gives -180..180, so a touch left of the centre gives -90, which becomes 270 and
        // then progress 75.
        if (angle < 0) angle += 360;
        updateProgress((int) Math.round(angle / 360 * MAX), true);
        return true;
    }
}
