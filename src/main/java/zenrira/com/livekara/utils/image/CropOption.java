/*
 * Holds a title, an icon and an Intent together as one record with public fields.
 */
package zenrira.com.livekara.utils.image;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
