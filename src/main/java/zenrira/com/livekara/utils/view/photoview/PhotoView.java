/*
 * Draws an image through an ImageView matrix built from three parts. baseMatrix fits the drawable
 * centred in the view, zoomMatrix holds the user's zoom and pan, and drawMatrix is their product,
 * which update() hands to setImageMatrix. Pinches and double taps go through zoomTo, which clamps
 * the scale and scales zoomMatrix about the touch point, while drags shift zoomMatrix directly.
 * update() then corrects zoomMatrix so the image stays over the view, and reset() clears the zoom
 * when the drawable or the view size changes.
 */
package zenrira.com.livekara.utils.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that fits the view and can be zoomed from 1x to 3x by pinching or double-tapping, and
 * moved about while zoomed. Its touch handling is getPhotoTouchListener(), which a caller that sets
 * its own listener hands the events on to.
 */
public class PhotoView extends ImageView {
    static final float MAX_SCALE = 3f;
    static final float DOUBLE_TAP_SCALE = 2f;

    final Matrix baseMatrix = new Matrix();
    final Matrix zoomMatrix = new Matrix();
    final Matrix drawMatrix = new Matrix();
    final RectF rect = new RectF();
    /**
     * The zoom relative to the fitted image; zoomTo keeps it in step with zoomMatrix and reset
     * sets it back to 1.
     */
    float scale = 1f;
    final ScaleGestureDetector scaleDetector;
    final GestureDetector gestureDetector;

    final OnTouchListener photoTouchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Always consumes the event so that both detectors receive the whole gesture,
            // including later moves and the UP.
            return true;
        }
    };

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what makes ImageView draw with the matrix given to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so it multiplies the current
                // scale, and zoomTo clamps the product.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1 returns to the fitted size; otherwise the image zooms
                // to 2x about the tap.
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size the image is centred, so there is nothing to pan.
                if (scale <= 1f)
                    return false;
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }
        });
        setOnTouchListener(photoTouchListener);
    }

    /**
     * 1 when the whole image fits the view.
     */
    public float getScale() {
        return scale;
    }

    public OnTouchListener getPhotoTouchListener() {
        return photoTouchListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an XML src before this class's fields exist.
        if (zoomMatrix != null)
            reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    void reset() {
        Drawable d = getDrawable();
        zoomMatrix.reset();
        scale = 1f;
        // Without a drawable, a laid-out view or a known width there is nothing to fit, but the
        // zoom is still cleared.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0)
            return;
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        update();
    }

    void zoomTo(float newScale, float focusX, float focusY) {
        // Example: at scale 2.5, a pinch factor of 1.4 asks for 3.5, which is clamped to 3.
        // zoomMatrix is then scaled by 3 / 2.5 = 1.2 about the focus, so the point under the
        // fingers stays put.
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        update();
    }

    /**
     * Applies the zoom, keeping the image over the view: centred where it is smaller than the view,
     * edge to edge where it is larger.
     */
    void update() {
        Drawable d = getDrawable();
        if (d == null)
            return;
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        // Example on a 1000 px wide view: an image 800 wide with its left edge at 50 moves by
        // (1000 - 800) / 2 - 50 = 50 to be centred, and one 2000 wide with its left edge at 100
        // moves by -100 so that its left edge meets the view's.
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
        // The correction goes into zoomMatrix too, so the next pan or zoom starts from the
        // corrected position.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }
}
