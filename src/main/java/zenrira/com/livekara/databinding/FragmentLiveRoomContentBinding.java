/*
 * Binds the live room content layout, fragment_live_room_content, which holds a comment list and
 * several nested layouts. inflate builds the tree and hands its root to bind. bind looks up each
 * id in a fixed order. For four of them, it passes the found view to that layout's own bind and
 * keeps the returned binding rather than the view. An instance is built only when every id
 * resolves; otherwise a NullPointerException names the first missing one.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

/**
 * Content area of live room (comments, lyrics, etc.)
 */
public final class FragmentLiveRoomContentBinding implements ViewBinding {
    /**
     * FrameLayout root, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Uses the app's FrameLayoutAspect type, so the view with id comment_frame must be of that
     * class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayoutAspect commentFrame;
    @NonNull
    public final ListView commentListview;
    @NonNull
    public final LinearLayout frameTop;
    /**
     * Nested binding, not a view: bind wraps the view with id mod_info through
     * FragmentLiveRoomModeratorBinding.bind, and that layout's children are reached through this
     * object.
     */
    @NonNull
    public final FragmentLiveRoomModeratorBinding modInfo;
    @NonNull
    public final Button recordWave;
    @NonNull
    public final FrameLayoutAspect roomLyricFrame;
    /**
     * Nested binding built from the view with id room_title through
     * FragmentLiveRoomTitleBinding.bind.
     */
    @NonNull
    public final FragmentLiveRoomTitleBinding roomTitle;
    /**
     * Nested binding built from the view with id user_joins_room.
     */
    @NonNull
    public final UserJoinAnimBinding userJoinsRoom;
    /**
     * Nested binding built from the view with id user_joins_room_effect.
     */
    @NonNull
    public final EffectUserJoinroomBinding userJoinsRoomEffect;

    /**
     * Only bind calls this, after every lookup and nested bind has finished, so no field is null.
     * Parameter order must match the fields, since the two FrameLayoutAspect arguments could be
     * swapped without a compile error.
     */
    private FragmentLiveRoomContentBinding(@NonNull FrameLayout rootView,
                                           @NonNull FrameLayoutAspect commentFrame,
                                           @NonNull ListView commentListview,
                                           @NonNull LinearLayout frameTop,
                                           @NonNull FragmentLiveRoomModeratorBinding modInfo,
                                           @NonNull Button recordWave,
                                           @NonNull FrameLayoutAspect roomLyricFrame,
                                           @NonNull FragmentLiveRoomTitleBinding roomTitle,
                                           @NonNull UserJoinAnimBinding userJoinsRoom,
                                           @NonNull EffectUserJoinroomBinding userJoinsRoomEffect) {
        this.rootView = rootView;
        this.commentFrame = commentFrame;
        this.commentListview = commentListview;
        this.frameTop = frameTop;
        this.modInfo = modInfo;
        this.recordWave = recordWave;
        this.roomLyricFrame = roomLyricFrame;
        this.roomTitle = roomTitle;
        this.userJoinsRoom = userJoinsRoom;
        this.userJoinsRoomEffect = userJoinsRoomEffect;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveRoomContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so bind receives the content root rather than the parent. When
     * attachToParent is true, the root is added to parent afterwards, which must then be non-null.
     */
    @NonNull
    public static FragmentLiveRoomContentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_room_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups and nested binds run in declaration order, so a failure inside an earlier nested
     * bind surfaces before a missing id later in the list.
     */
    @NonNull
    public static FragmentLiveRoomContentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the missing id. For example, a
        // missing recordWave leaves id equal to R.id.recordWave.
        missingId:
        {
            id = R.id.comment_frame;
            FrameLayoutAspect commentFrame = ViewBindings.findChildViewById(rootView, id);
            if (commentFrame == null) {
                break missingId;
            }

            id = R.id.comment_listview;
            ListView commentListview = ViewBindings.findChildViewById(rootView, id);
            if (commentListview == null) {
                break missingId;
            }

            id = R.id.frame_top;
            LinearLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = R.id.mod_info;
            // Fetched as a plain View, because the value stored is the moderator binding built
            // from it next.
            View modInfo = ViewBindings.findChildViewById(rootView, id);
            if (modInfo == null) {
                break missingId;
            }
            // Runs before recordWave and the later ids are looked up, so its outcome comes first.
            FragmentLiveRoomModeratorBinding binding_modInfo = FragmentLiveRoomModeratorBinding.bind(modInfo);

            id = R.id.recordWave;
            Button recordWave = ViewBindings.findChildViewById(rootView, id);
            if (recordWave == null) {
                break missingId;
            }

            id = R.id.room_lyric_frame;
            FrameLayoutAspect roomLyricFrame = ViewBindings.findChildViewById(rootView, id);
            if (roomLyricFrame == null) {
                break missingId;
            }

            id = R.id.room_title;
            // Fetched as a plain View and wrapped in the title binding on the following step.
            View roomTitle = ViewBindings.findChildViewById(rootView, id);
            if (roomTitle == null) {
                break missingId;
            }
            FragmentLiveRoomTitleBinding binding_roomTitle = FragmentLiveRoomTitleBinding.bind(roomTitle);

            id = R.id.user_joins_room;
            // Looked up as a plain View for wrapping in UserJoinAnimBinding.
            View userJoinsRoom = ViewBindings.findChildViewById(rootView, id);
            if (userJoinsRoom == null) {
                break missingId;
            }
            UserJoinAnimBinding binding_userJoinsRoom = UserJoinAnimBinding.bind(userJoinsRoom);

            id = R.id.user_joins_room_effect;
            // Last lookup; its view is wrapped in EffectUserJoinroomBinding before the constructor
            // runs.
            View userJoinsRoomEffect = ViewBindings.findChildViewById(rootView, id);
            if (userJoinsRoomEffect == null) {
                break missingId;
            }
            EffectUserJoinroomBinding binding_userJoinsRoomEffect = EffectUserJoinroomBinding.bind(userJoinsRoomEffect);

            // The root is cast only here, so a non-FrameLayout root throws ClassCastException once
            // all lookups have succeeded.
            return new FragmentLiveRoomContentBinding((FrameLayout) rootView, commentFrame, commentListview,
                    frameTop, binding_modInfo, recordWave, roomLyricFrame, binding_roomTitle, binding_userJoinsRoom,
                    binding_userJoinsRoomEffect);
        }
        // Resolves the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
