/*
 * Binds the bottom control bar layout, fragment_live_room_bottom_controls, to typed fields for its
 * five image views, with a LinearLayout as the root. inflate builds the tree and forwards the root
 * to bind. bind looks up each id in turn and constructs the object only when all of them are
 * present; otherwise it throws a NullPointerException naming the first absent id.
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
 * Bottom controls for live room
 */
public final class FragmentLiveRoomBottomControlsBinding implements ViewBinding {
    /**
     * Root of the bar; only getRoot exposes it.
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
     * Reached only from bind, once every lookup has returned a view, so no field is ever null.
     */
    private FragmentLiveRoomBottomControlsBinding(@NonNull LinearLayout rootView,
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
    public static FragmentLiveRoomBottomControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and then adds the view by hand, so bind receives the layout's own
     * root rather than the parent. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static FragmentLiveRoomBottomControlsBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_room_bottom_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must have all five ids beneath it and must itself be a LinearLayout. Otherwise the
     * labeled block reports the missing id, or the final cast throws ClassCastException.
     */
    @NonNull
    public static FragmentLiveRoomBottomControlsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still holding the failed id. For example, a missing
        // btn_more leaves id equal to R.id.btn_more.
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

            // The root is cast only after every lookup has succeeded, so a missing id is reported
            // before a wrong root type.
            return new FragmentLiveRoomBottomControlsBinding((LinearLayout) rootView, btnInputMessage,
                    btnMore, btnSendGift, cmh, share);
        }
        // Converts the numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
