/*
 * Draws a circle centred in the view, sized to the smaller of half the width and half the height,
 * with an optional fill and an optional stroked border. Colours and border thickness come from
 * ViewCircleTheme XML attributes when inflated, and the fill falls back to the app theme colour
 * when no explicit fill colour is set. setFillColor and onProgress store values and request a
 * redraw.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.Utils;

public class ViewCircleTheme extends View {

    Paint paint = new Paint();
    Rect r = new Rect(0, 0, 0, 0);
    int fillColor = 0xFFFFFFFF;
    /**
     * Whether the circle interior is painted; from the fill_bg attribute, true by default.
     */
    boolean shouldFilll = true;
    float progress = 0;
    public boolean hasBorder = true;
    float borderThick = 1;
    int borderColor = 0;
    /**
     * Lets the paint's anti-alias flag be set once, on the first draw, instead of every frame.
     */
    boolean isInit = false;

    public ViewCircleTheme(Context context) {
        super(context);
        init(null, null);
    }

    public ViewCircleTheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewCircleTheme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The code-only constructor passes nulls, so the attribute block is skipped, the theme fill is
     * off, fillColor stays white and there is no border.
     */
    void init(Context context, AttributeSet attrs) {
        borderColor = 0;
        boolean shouldFillbyTheme2 = false;
        if (context != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewCircleTheme, 0, 0);
            try {
                borderThick = a.getDimension(R.styleable.ViewCircleTheme_border_thick, 1);
                borderColor = a.getColor(R.styleable.ViewCircleTheme_border_color, 0);
                shouldFilll = a.getBoolean(R.styleable.ViewCircleTheme_fill_bg, true);
                fillColor = a.getColor(R.styleable.ViewCircleTheme_fill_color, 0);
                // fill_by_theme defaults to true, so an inflated view without fill_color takes the
                // theme colour.
                shouldFillbyTheme2 = a.getBoolean(R.styleable.ViewCircleTheme_fill_by_theme, true);
                hasBorder = borderColor != 0;
                // An explicit non-zero fill_color wins over the theme colour.
                if (fillColor != 0) {
                    shouldFillbyTheme2 = false;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                a.recycle();
            }
        }
        // A border is drawn only when borderColor is non-zero; a missing border_color attribute
        // reads as 0, so no border.
        hasBorder = borderColor != 0;
        if (shouldFillbyTheme2) {
            int themeColor = Utils.getThemeColor(getContext());
            setFillColor(themeColor);
        }
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void onProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!isInit) {
            isInit = true;
            paint.setAntiAlias(true);
        }
        paint.setColor(fillColor);

        if (hasBorder) {
            // Integer halves pick the smaller side; for example 100 by 60 gives radius 30, and an
            // odd width of 101 gives 50.
            float radius = this.getWidth() / 2;
            if (radius > this.getHeight() / 2) {
                radius = this.getHeight() / 2;
            }
            if (shouldFilll) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
            }

            // The border is stroked on the same radius after the fill, so half of its thickness
            // lies outside the fill edge.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderThick);
            paint.setColor(borderColor);
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
        } else if (shouldFilll) {
            paint.setStyle(Paint.Style.FILL);
            float radius = this.getWidth() / 2;
            if (radius > this.getHeight() / 2) {
                radius = this.getHeight() / 2;
            }
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
        }
    }
}
