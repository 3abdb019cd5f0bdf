/*
 * Wraps a menu layout whose root is a FrameLayout and which has one required child, a
 * LinearLayout. inflate hands its result to bind, and bind returns a binding only if that child is
 * present under the root.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerRecorderMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout recordMenuFrame;

    /**
     * Private, so the only way to get an instance is through bind after its null check.
     */
    private ViewPlayerRecorderMenuBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout recordMenuFrame) {
        this.rootView = rootView;
        this.recordMenuFrame = recordMenuFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlayerRecorderMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerRecorderMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root. Attaching is done
        // separately just below, and a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.view_player_recorder_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlayerRecorderMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, the break can only fire for record_menu_frame, so id always
            // names it in the error.
            id = R.id.record_menu_frame;
            LinearLayout recordMenuFrame = ViewBindings.findChildViewById(rootView, id);
            if (recordMenuFrame == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a FrameLayout.
            return new ViewPlayerRecorderMenuBinding((FrameLayout) rootView, recordMenuFrame);
        }
        // Turns the id into its resource name and reports it as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
