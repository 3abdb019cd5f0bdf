/*
 * Draws a circular progress indicator. The constructor reads min, max, the start value, the stroke
 * thickness and both colours from XML attributes into two stroke paints. setProgress clamps and
 * stores a value and asks for a redraw, and onDraw turns the stored value into an arc over the
 * full ring. Both paints share one thickness, so the arc sits exactly on the ring.
 */
package com.tortefen.mykara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import zenrira.com.livekara.R;

/**
 * A ring in progressbarColor with an arc in progressbarDownloadColor that goes round as the
 * progress goes from min to max, starting at the top.
 */
public class CircleProgressBar extends View {
    float min = 0;
    float max = 100;
    float progress = 0;
    final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        min = ta.getFloat(R.styleable.CircleProgressBar_min, min);
        max = ta.getFloat(R.styleable.CircleProgressBar_max, max);
        float thickness = ta.getDimension(R.styleable.CircleProgressBar_progressBarThickness,
                4 * getResources().getDisplayMetrics().density);
        // min is read before this line, so an unset progressValue starts with an empty arc.
        progress = ta.getFloat(R.styleable.CircleProgressBar_progressValue, min);
        ringPaint.setColor(ta.getColor(R.styleable.CircleProgressBar_progressbarColor, Color.LTGRAY));
        progressPaint.setColor(ta.getColor(R.styleable.CircleProgressBar_progressbarDownloadColor, Color.DKGRAY));
        // The TypedArray must not be used after recycle, so every attribute is read before this.
        ta.recycle();
        for (Paint p : new Paint[]{ringPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(thickness);
        }
    }

    /**
     * Values outside min..max are held at the nearer end.
     */
    public void setProgress(float value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width; without
        // this the outer half of the ring would be clipped at the view's edge.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, ringPaint);
        // With min 0, max 100 and progress 25 the sweep is 90 degrees. When max <= min the sweep
        // is 0, so there is no division by zero.
        float sweep = max > min ? 360 * (progress - min) / (max - min) : 0;
        // Android measures angles clockwise from three o'clock, so -90 starts the arc at twelve
        // o'clock. useCenter false draws only the stroke, not a wedge.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}
