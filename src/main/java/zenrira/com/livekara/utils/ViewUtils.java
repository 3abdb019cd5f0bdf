/*
 * Gathers static helpers that look up views by id, convert between dp and pixels, and read screen,
 * status bar, colour and drawable resources. Conversion uses the system density, not the density
 * of any given context. The asset readers return null instead of throwing.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;

import zenrira.com.livekara.app.MainApplication;

/**
 * View lookups, dp/px conversion and resource helpers shared by the screens.
 */
public class ViewUtils {

    public static View view(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View view(Fragment fragment, int id) {
        // requireView throws IllegalStateException while the fragment has no view, before
        // onCreateView or after onDestroyView.
        return fragment.requireView().findViewById(id);
    }

    public static TextView textView(View parent, int id) {
        // The target type is inferred from the return type, so an id that names a view of another
        // type fails with ClassCastException.
        return parent.findViewById(id);
    }

    public static ImageView imageView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static CheckBox checkBox(View parent, int id) {
        return parent.findViewById(id);
    }

    public static RecyclerView recyclerView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static RecyclerView recyclerView(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Rounded to the nearest pixel, e.g. 10dp at density 2.625 gives 26.
     */
    public static int dpToPx(float dp) {
        // Uses Resources.getSystem(), so this is the system density, with no context needed.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(float px) {
        // The inverse without rounding, e.g. 26px at density 2.625 gives about 9.9.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The system's status_bar_height dimension, or 0 where the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, which is why 0 is returned then.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarSize(Context context) {
        // Gives the same value as getStatusBarHeight.
        return getStatusBarHeight(context);
    }

    /**
     * The whole display in pixels, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize counts the system bars too, unlike getSize.
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getResourceColor(int colorRes) {
        // Resolved through the application instance, so it works where no context is at hand.
        return ContextCompat.getColor(MainApplication.getInstance(), colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static void setBackgroundDrawable(Context context, int drawableRes, View view) {
        view.setBackground(getDrawable(context, drawableRes));
    }

    /**
     * The image at this path in the assets, or null when it cannot be read.
     */
    public static Drawable getDrawableImageFromAssets(Context context, String path) {
        // try-with-resources closes the asset stream on both paths, and a missing path lands in
        // the catch as null.
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A present's icon path is relative to the assets, like "gifts/rose.png".
     */
    public static Drawable getDrawableFromIconPathPopup(Context context, String iconPath) {
        return getDrawableImageFromAssets(context, iconPath);
    }

    public static boolean isViewContains(View parent, int id) {
        // findViewById also matches the parent itself, so a parent with this id counts as
        // containing it.
        return parent.findViewById(id) != null;
    }
}
