/*
 * Draws a rounded rectangle inside the view's padding in a settable fill colour, optionally with a
 * translucent dark outline over the fill. The corner radius comes from the rounded_corner styled
 * attribute, and draw rebuilds the rectangle from the current size and padding on every pass.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import zenrira.com.livekara.R;

public class ViewRoundedRect extends View {
	Paint paint = new Paint();
	RectF r = new RectF(0, 0, 0, 0);
	int fillColor = Color.WHITE;
	float progress = 0;
	public boolean hasBorder = true;
	boolean isInit = false;
	float roundedCorner = 0;

    /**
     * This constructor skips init, so roundedCorner stays 0 and the corners are square.
     */
    public ViewRoundedRect(Context context) {
		super(context);
	}
    
	public ViewRoundedRect(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ViewRoundedRect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	void init(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ViewRoundedRect, 0, 0);

		try {
			// Falls back to 4 pixels when the attribute is absent.
			roundedCorner = a.getDimension(R.styleable.ViewRoundedRect_rounded_corner, 4);
		} finally {
			a.recycle();
		}
	}

	public void setFillColor(int color){
		fillColor = color;
		invalidate();
	}

    public void onProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(!isInit){
        	isInit = true;
        	paint.setAntiAlias(true);
        }
        // The colour is set again on every pass because the outline step leaves the paint on the
        // outline colour.
        paint.setColor(fillColor);
        r.top = getPaddingTop();
        r.left = getPaddingLeft();
        // The rectangle is inset by the padding: a width of 100 with 8 left and 8 right padding
        // gives left 8 and right 92.
        r.right = getWidth() - getPaddingRight();
        r.bottom = getHeight() - getPaddingBottom();
        if(hasBorder){
        	paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(r, roundedCorner, roundedCorner, paint);
			paint.setStyle(Paint.Style.STROKE);
			// The outline is black with alpha 0x40, drawn over the fill with the same corner
			// radius.
			paint.setColor(0x40000000);
			canvas.drawRoundRect(r, roundedCorner, roundedCorner, paint);
        }
        else{
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(r, roundedCorner, roundedCorner, paint);
        }
    }
}
