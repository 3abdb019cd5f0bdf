/*
 * Binds the view_lixi layout: a FrameLayout root and one required ImageView, imgLixi. The inflate
 * overloads inflate that layout and pass its root to bind, which finds the image by img_lixi and
 * either returns a binding or throws a NullPointerException naming that id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewLixiBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgLixi;

    private ViewLixiBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgLixi) {
        this.rootView = rootView;
        this.imgLixi = imgLixi;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLixiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLixiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's LayoutParams without attaching it, and the addView below runs
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_lixi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLixiBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.img_lixi;
            ImageView imgLixi = ViewBindings.findChildViewById(rootView, id);
            if (imgLixi == null) {
                break missingId;
            }

            // The image is known to be non-null here, and a root that is not a FrameLayout throws
            // ClassCastException.
            return new ViewLixiBinding((FrameLayout) rootView, imgLixi);
        }
        // img_lixi is the sole lookup, so it is the only id this message can name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
