/*
 * A mutable set of toast settings with defaults in place. SuperActivityToast's setters write into
 * it, and SuperToast and SuperActivityToast read it when the toast is shown.
 */
package zenrira.com.livekara.utils.supertoasts.library;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * How a toast looks and where and how long it shows.
 */
public class Style {
    public static final int FRAME_STANDARD = 1;
    public static final int ANIMATIONS_FADE = 1;

    public String message = "";
    /**
     * Milliseconds from show until dismiss.
     */
    public int duration = 3000;
    /**
     * ARGB colour of the background.
     */
    public int color = 0xE6333333;
    public int textColor = Color.WHITE;
    public int frame = FRAME_STANDARD;
    public int animations = ANIMATIONS_FADE;
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Margins in pixels; SuperActivityToast puts xOffset on both left and right, and yOffset on
     * both top and bottom.
     */
    public int xOffset;
    public int yOffset;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
}
