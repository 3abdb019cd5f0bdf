/*
 * Binds the view_lyric layout: a FrameLayout root holding one required ListView, lyricListView.
 * inflate builds the tree and hands it to bind, which finds the list by lyricListView and throws a
 * NullPointerException naming that id when it is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewLyricBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView lyricListView;

    private ViewLyricBinding(@NonNull FrameLayout rootView, @NonNull ListView lyricListView) {
        this.rootView = rootView;
        this.lyricListView = lyricListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLyricBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLyricBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams while attach stays false, and the manual addView below
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_lyric, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLyricBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.lyricListView;
            ListView lyricListView = ViewBindings.findChildViewById(rootView, id);
            if (lyricListView == null) {
                break missingId;
            }

            // Reached only with a non-null list, and the root must be a FrameLayout or the cast
            // throws ClassCastException.
            return new ViewLyricBinding((FrameLayout) rootView, lyricListView);
        }
        // lyricListView is the only lookup, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
