/*
 * Binds the view_nodata layout: an ImageView and two TextViews found by id under a LinearLayout
 * root, plus viewNoData, which is that same root. Both inflate overloads go through bind. bind
 * checks the three children in order and throws a NullPointerException naming the first missing
 * id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewNodataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgNoData;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvTapRetry;

    /**
     * Refers to the same object as rootView and getRoot(), since bind assigns it from the root
     * itself.
     */
    @NonNull
    public final LinearLayout viewNoData;

    private ViewNodataBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNoData,
            @NonNull TextView tvNoData, @NonNull TextView tvTapRetry,
            @NonNull LinearLayout viewNoData) {
        this.rootView = rootView;
        this.imgNoData = imgNoData;
        this.tvNoData = tvNoData;
        this.tvTapRetry = tvTapRetry;
        this.viewNoData = viewNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNodataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNodataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams while attach stays false, and the addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_nodata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNodataBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.img_no_data;
            ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
            if (imgNoData == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tv_tap_retry;
            TextView tvTapRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvTapRetry == null) {
                break missingId;
            }

            // The root itself serves as viewNoData, so it is cast rather than looked up, and only
            // the three children above can trigger the missing-view error.
            LinearLayout viewNoData = (LinearLayout) rootView;

            return new ViewNodataBinding((LinearLayout) rootView, imgNoData, tvNoData, tvTapRetry,
                    viewNoData);
        }
        // getResourceName yields package:type/entry, so a missing tv_tap_retry gives a message
        // ending in id/tv_tap_retry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
