/*
 * Binds the PK variant of the bottom control bar, inflated from
 * fragment_live_room_bottom_controls_pk. It exposes the same five image views as the regular bar
 * and looks them up in the same order. inflate builds the tree and passes its root to bind. bind
 * returns an instance only when the pk layout itself contains every id; the first missing one
 * causes a NullPointerException naming it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Bottom controls for PK mode
 */
public final class FragmentLiveRoomBottomControlsPkBinding implements ViewBinding {
    /**
     * LinearLayout root of the PK bar, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnInputMessage;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final ImageView btnSendGift;
    @NonNull
    public final ImageView cmh;
    @NonNull
    public final ImageView share;

    /**
     * Called only by bind after all five lookups have succeeded, so none of these fields is null.
     */
    private FragmentLiveRoomBottomControlsPkBinding(@NonNull LinearLayout rootView,
                                                    @NonNull ImageView btnInputMessage,
                                                    @NonNull ImageView btnMore,
                                                    @NonNull ImageView btnSendGift,
                                                    @NonNull ImageView cmh,
                                                    @NonNull ImageView share) {
        this.rootView = rootView;
        this.btnInputMessage = btnInputMessage;
        this.btnMore = btnMore;
        this.btnSendGift = btnSendGift;
        this.cmh = cmh;
        this.share = share;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveRoomBottomControlsPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the root handed to bind is the bar itself. When attachToParent
     * is true, the view is added to parent afterwards, and parent must then be non-null.
     */
    @NonNull
    public static FragmentLiveRoomBottomControlsPkBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_room_bottom_controls_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root without one of the ids throws NullPointerException. A root with every id that is not
     * a LinearLayout throws ClassCastException at the constructor call.
     */
    @NonNull
    public static FragmentLiveRoomBottomControlsPkBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the labeled block with id set to the id that was not found;
        // for example, a missing share leaves id equal to R.id.share.
        missingId:
        {
            id = R.id.btn_input_message;
            ImageView btnInputMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnInputMessage == null) {
                break missingId;
            }

            id = R.id.btn_more;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btn_send_gift;
            ImageView btnSendGift = ViewBindings.findChildViewById(rootView, id);
            if (btnSendGift == null) {
                break missingId;
            }

            id = R.id.cmh;
            ImageView cmh = ViewBindings.findChildViewById(rootView, id);
            if (cmh == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so this is the single success path.
            return new FragmentLiveRoomBottomControlsPkBinding((LinearLayout) rootView, btnInputMessage,
                    btnMore, btnSendGift, cmh, share);
        }
        // Turns the failing id into its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
