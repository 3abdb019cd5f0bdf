package zenrira.com.livekara.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Takes the offered width and derives its height from the drawable's aspect ratio.
 */
public class ProportionalImageView extends ImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();
            //for example if the ProportionalImageView is used to display a drawable with an aspect ratio of 3 to 4 ...
            if (d == null) {
                // With no drawable the view takes no space.
                setMeasuredDimension(0, 0);
            } else {
                // For example, a 300x400 drawable gives 0.75, and a 600 px width then gives 800 px
                // height.
                float factor = d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();//... set the factor to 3 / 4...

                int desiredWidth = MeasureSpec.getSize(widthMeasureSpec); //... get the desired width from the layout as usual...
                int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

                // Only the width's size is used; both spec modes and the height spec are ignored.
                int receivedWidth = MeasureSpec.getSize(widthMeasureSpec);//... get the actual width that is available...
                //... for example when the image is displayed in a fixed size TableRow ...
                int computedHeight = (int) (receivedWidth / factor); //... and compute the height
                setMeasuredDimension(receivedWidth, computedHeight);
            }
        } catch (Exception e) {
            // Any failure falls back to ImageView's own measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
