/*
 * Exposes the required child views of one layout whose root is a FrameLayout as final fields: an
 * ImageView, a LinearLayout and a FrameLayout. Both inflate overloads end in bind, and bind can
 * also be called on a root that was inflated elsewhere. bind either returns a binding with every
 * field filled or throws, so a caller never holds an instance with a null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackSubcontrols3Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnComment;

    @NonNull
    public final LinearLayout vSendGift;

    @NonNull
    public final FrameLayout viewPlayerPlaybackSubcontentList;

    /**
     * Private, so instances come only from bind, after each argument has passed its null check.
     */
    private ViewPlayerPlaybackSubcontrols3Binding(@NonNull FrameLayout rootView,
                                                  @NonNull ImageView btnComment, @NonNull LinearLayout vSendGift,
                                                  @NonNull FrameLayout viewPlayerPlaybackSubcontentList) {
        this.rootView = rootView;
        this.btnComment = btnComment;
        this.vSendGift = vSendGift;
        this.viewPlayerPlaybackSubcontentList = viewPlayerPlaybackSubcontentList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlayerPlaybackSubcontrols3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerPlaybackSubcontrols3Binding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the parent only supplies layout params here. Attaching by
        // hand below keeps the returned view as the layout's own root, which is what bind expects.
        View root = inflater.inflate(R.layout.view_player_playback_subcontrols3, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlayerPlaybackSubcontrols3Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so after a break it names the view that was not found.
        // When several views are absent, only the first one in this order is reported.
        missingId: {
            id = R.id.btnComment;
            ImageView btnComment = ViewBindings.findChildViewById(rootView, id);
            if (btnComment == null) {
                break missingId;
            }

            id = R.id.vSendGift;
            LinearLayout vSendGift = ViewBindings.findChildViewById(rootView, id);
            if (vSendGift == null) {
                break missingId;
            }

            id = R.id.view_player_playback_subcontent_list;
            FrameLayout viewPlayerPlaybackSubcontentList = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayerPlaybackSubcontentList == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ViewPlayerPlaybackSubcontrols3Binding((FrameLayout) rootView, btnComment,
                    vSendGift, viewPlayerPlaybackSubcontentList);
        }
        // For example, if btnComment is found but vSendGift is absent, id still holds
        // R.id.vSendGift, so the message ends in the resource name "…:id/vSendGift".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
