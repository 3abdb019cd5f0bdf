/*
 * Binds the share_fbcode_view layout, whose ConstraintLayout root holds one required TextView
 * exposed as tvShareCode. inflate builds the view tree and hands it to bind, which looks the text
 * view up and either returns the binding or throws a NullPointerException naming the missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/** A view binding to a view */
public final class ShareFbcodeViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvShareCode;

    private ShareFbcodeViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvShareCode) {
        this.rootView = rootView;
        this.tvShareCode = tvShareCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareFbcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareFbcodeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here; attaching happens afterwards through addView, so
        // attachToParent true with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.share_fbcode_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareFbcodeViewBinding bind(@NonNull View rootView) {
        // With a single required view there is no chain of lookups, so the check and the error sit
        // together.
        int id = R.id.tv_share_code;
        TextView tvShareCode = ViewBindings.findChildViewById(rootView, id);
        if (tvShareCode == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The root must be a ConstraintLayout; any other root type throws ClassCastException here
        // even when tv_share_code was found.
        return new ShareFbcodeViewBinding((ConstraintLayout) rootView, tvShareCode);
    }
}
