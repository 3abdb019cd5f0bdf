/*
 * Binds the songbook_2singer layout, a LinearLayout root holding two FrameLayoutAspect children
 * exposed as frmUser1 and frmUser2. The inflate overloads build the tree and call bind. bind
 * requires both children, looking frmUser1 up first. It throws a NullPointerException naming
 * whichever id is missing first.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

/** A view binding to a view */
public final class Songbook2singerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both user frames share the FrameLayoutAspect type, so a layout that swaps their ids still
     * binds, with the fields referring to the swapped views.
     */
    @NonNull
    public final FrameLayoutAspect frmUser1;

    @NonNull
    public final FrameLayoutAspect frmUser2;

    private Songbook2singerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayoutAspect frmUser1, @NonNull FrameLayoutAspect frmUser2) {
        this.rootView = rootView;
        this.frmUser1 = frmUser1;
        this.frmUser2 = frmUser2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static Songbook2singerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Songbook2singerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams; the root is added below when attachToParent is true,
        // which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.songbook_2singer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * frmUser2 is looked up only after frmUser1 is found, so when both are absent the error names
     * frmUser1.
     */
    @NonNull
    public static Songbook2singerBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id = R.id.frmUser1;
        FrameLayoutAspect frmUser1 = ViewBindings.findChildViewById(rootView, id);
        if (frmUser1 != null) {
            id = R.id.frmUser2;
            FrameLayoutAspect frmUser2 = ViewBindings.findChildViewById(rootView, id);
            if (frmUser2 != null) {
                // The root must be a LinearLayout; another root type throws ClassCastException
                // here after both children were found.
                return new Songbook2singerBinding((LinearLayout) rootView, frmUser1, frmUser2);
            }
        }
        // Converts the failing id into its package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
