/*
 * Binds the publisher's PK bottom control bar, fragment_live_room_bottom_controls_publisher_pk, to
 * three image views under a LinearLayout root. inflate creates the tree and passes its root to
 * bind. bind looks up btn_more, effect and share in order and constructs the object only when the
 * pk layout holds all three; otherwise a NullPointerException names the first id that was not
 * found.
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
 * Bottom controls for publisher in PK mode
 */
public final class FragmentLiveRoomBottomControlsPublisherPkBinding implements ViewBinding {
    /**
     * LinearLayout root of this bar, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final ImageView effect;
    @NonNull
    public final ImageView share;

    /**
     * Reached only from bind after every lookup has succeeded, so no field is null.
     */
    private FragmentLiveRoomBottomControlsPublisherPkBinding(@NonNull LinearLayout rootView,
                                                             @NonNull ImageView btnMore,
                                                             @NonNull ImageView effect,
                                                             @NonNull ImageView share) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.effect = effect;
        this.share = share;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveRoomBottomControlsPublisherPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so that bind receives the bar's root rather than the parent.
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static FragmentLiveRoomBottomControlsPublisherPkBinding inflate(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_room_bottom_controls_publisher_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if btn_more and effect are found but share is not, this throws a
     * NullPointerException whose message names share.
     */
    @NonNull
    public static FragmentLiveRoomBottomControlsPublisherPkBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the id that failed, and the code after
        // the block uses it to build the message.
        missingId:
        {
            id = R.id.btn_more;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.effect;
            ImageView effect = ViewBindings.findChildViewById(rootView, id);
            if (effect == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // The root cast happens only after all three views were found.
            return new FragmentLiveRoomBottomControlsPublisherPkBinding((LinearLayout) rootView, btnMore,
                    effect, share);
        }
        // Converts the failing id into its resource name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
