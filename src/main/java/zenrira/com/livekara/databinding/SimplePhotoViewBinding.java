/*
 * Binds the simple_photo_view layout, a FrameLayout root with four required children: blackFrame,
 * a title, a PhotoView and a progress bar. inflate creates the tree and passes it to bind. bind
 * looks the children up in order and returns the binding only when all four exist; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.photoview.PhotoView;

/** A view binding to a view */
public final class SimplePhotoViewBinding implements ViewBinding {
    /**
     * The same FrameLayout that bind received, returned unchanged by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout blackFrame;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final PhotoView photo;

    @NonNull
    public final ProgressBar progressBar;

    private SimplePhotoViewBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout blackFrame, @NonNull TextView pageTitle,
            @NonNull PhotoView photo, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.blackFrame = blackFrame;
        this.pageTitle = pageTitle;
        this.photo = photo;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimplePhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimplePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take parent's LayoutParams
        // while still returning the root itself; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.simple_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous success, so id at the error code is always the
     * first id that was not found, e.g. R.id.photo when blackFrame and page_title exist but photo
     * does not.
     */
    @NonNull
    public static SimplePhotoViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id = R.id.blackFrame;
        FrameLayout blackFrame = ViewBindings.findChildViewById(rootView, id);
        if (blackFrame != null) {
            id = R.id.page_title;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle != null) {
                id = R.id.photo;
                PhotoView photo = ViewBindings.findChildViewById(rootView, id);
                if (photo != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        // The root cast happens only after all four children are found, so a root
                        // of another type throws ClassCastException rather than the missing-view
                        // error.
                        return new SimplePhotoViewBinding((FrameLayout) rootView, blackFrame, pageTitle,
                                photo, progressBar);
                    }
                }
            }
        }
        // Reports the missing view by its full resource name instead of a numeric id.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
