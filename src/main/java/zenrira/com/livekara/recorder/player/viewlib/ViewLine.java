/*
 * Draws a horizontal bar at height coordinateY: a grey background line from x=0 to maxLength, then
 * a coloured line from x=0 to length on top, as a simple linear progress bar. The setters only
 * store values; the owner must call invalidate afterwards to see the change.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewLine extends View {
    Paint           paint;
    Paint           paintBg;
    int             color  = 0xFF0000FF;
    int             width  = 15;
    int             length = 5;
    int             maxLength = 5;
    int             coordinateY = 0;

    public ViewLine(Context context) {
        super(context);
        init();
    }

    public ViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (null == paint) paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // Replaces the field default of 5 with 100 for every constructor.
        length = 100;

        if (null == paintBg) paintBg = new Paint();
        paintBg.setColor(Color.GRAY);
        paintBg.setStrokeWidth(width);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     * Changes only the foreground paint; the grey background keeps the 15 px stroke set in init.
     */
    public void setWidth(int width) {
        this.width = width;
        paint.setStrokeWidth(width);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCoordinateY(int coordinateY) {
        this.coordinateY = coordinateY;
    }

    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
    }

    /**
     * Example: maxLength 300 and length 120 show grey from 0 to 300 with the coloured line
     * covering 0 to 120.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(0, coordinateY, maxLength, coordinateY, paintBg);
        canvas.drawLine(0, coordinateY, length, coordinateY, paint);
    }
}
