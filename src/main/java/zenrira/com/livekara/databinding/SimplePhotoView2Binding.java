/*
 * Binds the simple_photo_view2 layout: a FrameLayout root whose six required children (blackFrame,
 * close and save controls, title, PhotoView, progress bar) are exposed as final fields. The
 * inflate overloads create the view tree and delegate to bind. bind checks the children one after
 * another and either builds the binding or reports the first missing one by resource name. Unlike
 * SimplePhotoViewBinding, it also requires buttonClose and buttonSave, so a simple_photo_view tree
 * cannot be bound with this class.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.photoview.PhotoView;

/** A view binding to a view */
public final class SimplePhotoView2Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind sets it by casting the root it receives, so it is the same object
     * the caller supplied or that inflate created.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout blackFrame;

    @NonNull
    public final ImageView buttonClose;

    @NonNull
    public final TextView buttonSave;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final PhotoView photo;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private so only bind, after confirming that every view exists, can create an instance.
     */
    private SimplePhotoView2Binding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout blackFrame,
            @NonNull ImageView buttonClose,
            @NonNull TextView buttonSave,
            @NonNull TextView pageTitle,
            @NonNull PhotoView photo,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.blackFrame = blackFrame;
        this.buttonClose = buttonClose;
        this.buttonSave = buttonSave;
        this.pageTitle = pageTitle;
        this.photo = photo;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SimplePhotoView2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimplePhotoView2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only shapes the root's LayoutParams; the root comes back unattached
        // and is added below only on request, so attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.simple_photo_view2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nested checks play the role of a labeled block: each lookup runs only after the previous one
     * succeeded, and falling out of any level reaches the shared error code with id still set to
     * the failing view.
     */
    @NonNull
    public static SimplePhotoView2Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id = R.id.blackFrame;
        FrameLayout blackFrame = ViewBindings.findChildViewById(rootView, id);
        // Example: if blackFrame and buttonClose exist but buttonSave does not, every deeper
        // lookup is skipped and control leaves with id equal to R.id.buttonSave.
        if (blackFrame != null) {
            id = R.id.buttonClose;
            ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose != null) {
                id = R.id.buttonSave;
                TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
                if (buttonSave != null) {
                    id = R.id.page_title;
                    TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
                    if (pageTitle != null) {
                        id = R.id.photo;
                        PhotoView photo = ViewBindings.findChildViewById(rootView, id);
                        if (photo != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                // Reached only when all six lookups returned non-null; the root is
                                // cast to FrameLayout only here, so a root of another type throws
                                // ClassCastException after all children were found.
                                return new SimplePhotoView2Binding(
                                        (FrameLayout) rootView,
                                        blackFrame,
                                        buttonClose,
                                        buttonSave,
                                        pageTitle,
                                        photo,
                                        progressBar);
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id into its package:type/entry resource name so the thrown message
        // identifies the view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
