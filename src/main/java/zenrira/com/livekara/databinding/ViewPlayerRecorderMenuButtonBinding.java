/*
 * Binds a small button layout whose root is a LinearLayout, holding an image and a
 * HelveticaNeueTextView title. inflate always passes the inflated root to bind. bind looks up the
 * image first, then the title, and returns a binding only when both are present. Otherwise it
 * throws, naming the first id it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;

public final class ViewPlayerRecorderMenuButtonBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot returns a LinearLayout and bind casts to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView menuButtonImg;

    /**
     * Declared as HelveticaNeueTextView, not as a plain TextView, so a view with this id of any
     * other class fails the cast in bind.
     */
    @NonNull
    public final HelveticaNeueTextView menuButtonTitle;

    private ViewPlayerRecorderMenuButtonBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView menuButtonImg, @NonNull HelveticaNeueTextView menuButtonTitle) {
        this.rootView = rootView;
        this.menuButtonImg = menuButtonImg;
        this.menuButtonTitle = menuButtonTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlayerRecorderMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root carries no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerRecorderMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the button's own root. The
        // manual addView below does the attaching, and it needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_player_recorder_menu_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlayerRecorderMenuButtonBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup. If the image is found but the title is not, id equals
        // R.id.menu_button_title at the break, and the message names that id.
        missingId: {
            id = R.id.menu_button_img;
            ImageView menuButtonImg = ViewBindings.findChildViewById(rootView, id);
            if (menuButtonImg == null) {
                break missingId;
            }

            id = R.id.menu_button_title;
            // The generic lookup result is cast to HelveticaNeueTextView on assignment, so a plain
            // TextView with this id raises ClassCastException instead of returning null.
            HelveticaNeueTextView menuButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuButtonTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ViewPlayerRecorderMenuButtonBinding((LinearLayout) rootView, menuButtonImg,
                    menuButtonTitle);
        }
        // Reached only through a break. The int id is resolved to its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
