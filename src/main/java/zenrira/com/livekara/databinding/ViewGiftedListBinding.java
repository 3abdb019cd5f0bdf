/*
 * Binds the view_gifted_list layout, a FrameLayout root holding one required TwoWayGridView.
 * inflate creates the tree and passes it to bind, which looks the grid up by gifted_gridview and
 * throws a NullPointerException naming that id if it is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jess.ui.TwoWayGridView;

import zenrira.com.livekara.R;

public final class ViewGiftedListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TwoWayGridView giftedGridview;

    private ViewGiftedListBinding(@NonNull FrameLayout rootView,
            @NonNull TwoWayGridView giftedGridview) {
        this.rootView = rootView;
        this.giftedGridview = giftedGridview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGiftedListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here, and the attaching done below requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.view_gifted_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGiftedListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.gifted_gridview;
            TwoWayGridView giftedGridview = ViewBindings.findChildViewById(rootView, id);
            if (giftedGridview == null) {
                break missingId;
            }

            // Reached only with a non-null grid, and the root must be a FrameLayout or the cast
            // throws ClassCastException.
            return new ViewGiftedListBinding((FrameLayout) rootView, giftedGridview);
        }
        // gifted_gridview is the only lookup, so it is the only id this message can name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
