/*
 * Binds a playback layout whose root is a FrameLayout: buttons, text labels, a seek bar, overlay
 * frames, masks and a nested ViewUser1FtUserNobgBinding. Each view becomes a final field. inflate
 * builds the view tree, and bind walks a fixed sequence of id lookups that stops at the first view
 * it cannot find. One field, playbackRoot, is not looked up at all but taken from the root itself.
 * Because the constructor is private and is reached only after every lookup succeeds, every field
 * of a returned instance is non-null, and none of them change afterwards.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackTiktokBinding implements ViewBinding {
    /**
     * The outermost view of the layout. getRoot returns it, and playbackRoot refers to the same
     * object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View bg1;

    @NonNull
    public final LinearLayout btnCommment;

    @NonNull
    public final LinearLayout btnGift;

    @NonNull
    public final LinearLayout btnLike;

    @NonNull
    public final LinearLayout btnMore;

    @NonNull
    public final FrameLayout frameOverlay;

    @NonNull
    public final ConstraintLayout framePlayerInfo;

    /**
     * Holds a nested binding rather than a raw view, built over the child with id frameUsers, so
     * that child's own views are reached through this object.
     */
    @NonNull
    public final ViewUser1FtUserNobgBinding frameUsers;

    @NonNull
    public final FrameLayout frameVideo;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageFilterView ivLike;

    @NonNull
    public final FrameLayout masterVideo;

    @NonNull
    public final TextView overlayProgressDuration;

    @NonNull
    public final TextView overlayProgressPosition;

    @NonNull
    public final TextView overlaySeekingProgressPosition;

    @NonNull
    public final FrameLayout overlaySeekingProgressPositionFrame;

    /**
     * Filled from rootView itself instead of an id lookup, so it is never null-checked and is
     * always the same object that getRoot returns.
     */
    @NonNull
    public final FrameLayout playbackRoot;

    @NonNull
    public final AppCompatSeekBar seekBarProgress;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvGift;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final TextView tvPlayedCount;

    @NonNull
    public final TextView tvRecordCaption;

    @NonNull
    public final TextView tvRoomInfo;

    @NonNull
    public final TextView tvSongTitle;

    @NonNull
    public final View videoPreparingMask;

    /**
     * Many parameters share a type, such as the LinearLayouts, TextViews and FrameLayouts.
     * Swapping two arguments here or in the call from bind would still compile but would wire the
     * wrong views, so the order must match the field list exactly.
     */
    private ViewPlayerPlaybackTiktokBinding(@NonNull FrameLayout rootView, @NonNull View bg1,
            @NonNull LinearLayout btnCommment, @NonNull LinearLayout btnGift,
            @NonNull LinearLayout btnLike, @NonNull LinearLayout btnMore,
            @NonNull FrameLayout frameOverlay, @NonNull ConstraintLayout framePlayerInfo,
            @NonNull ViewUser1FtUserNobgBinding frameUsers, @NonNull FrameLayout frameVideo,
            @NonNull ImageView ivGift, @NonNull ImageFilterView ivLike,
            @NonNull FrameLayout masterVideo, @NonNull TextView overlayProgressDuration,
            @NonNull TextView overlayProgressPosition, @NonNull TextView overlaySeekingProgressPosition,
            @NonNull FrameLayout overlaySeekingProgressPositionFrame,
            @NonNull FrameLayout playbackRoot, @NonNull AppCompatSeekBar seekBarProgress,
            @NonNull TextView tvComment, @NonNull TextView tvError, @NonNull TextView tvGift,
            @NonNull TextView tvLike, @NonNull TextView tvPlayedCount,
            @NonNull TextView tvRecordCaption, @NonNull TextView tvRoomInfo,
            @NonNull TextView tvSongTitle, @NonNull View videoPreparingMask) {
        this.rootView = rootView;
        this.bg1 = bg1;
        this.btnCommment = btnCommment;
        this.btnGift = btnGift;
        this.btnLike = btnLike;
        this.btnMore = btnMore;
        this.frameOverlay = frameOverlay;
        this.framePlayerInfo = framePlayerInfo;
        this.frameUsers = frameUsers;
        this.frameVideo = frameVideo;
        this.ivGift = ivGift;
        this.ivLike = ivLike;
        this.masterVideo = masterVideo;
        this.overlayProgressDuration = overlayProgressDuration;
        this.overlayProgressPosition = overlayProgressPosition;
        this.overlaySeekingProgressPosition = overlaySeekingProgressPosition;
        this.overlaySeekingProgressPositionFrame = overlaySeekingProgressPositionFrame;
        this.playbackRoot = playbackRoot;
        this.seekBarProgress = seekBarProgress;
        this.tvComment = tvComment;
        this.tvError = tvError;
        this.tvGift = tvGift;
        this.tvLike = tvLike;
        this.tvPlayedCount = tvPlayedCount;
        this.tvRecordCaption = tvRecordCaption;
        this.tvRoomInfo = tvRoomInfo;
        this.tvSongTitle = tvSongTitle;
        this.videoPreparingMask = videoPreparingMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a
        // FrameLayout without a cast.
        return rootView;
    }

    @NonNull
    public static ViewPlayerPlaybackTiktokBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerPlaybackTiktokBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the layout's own root and
        // not the parent. The parent, if given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.view_player_playback_tiktok, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation and before binding. A true attachToParent with a
            // null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlayerPlaybackTiktokBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so a break leaves id pointing at the view that was
        // missing. For example, if bg1 through btnMore are found and frameOverlay is absent, the
        // block exits with id equal to R.id.frameOverlay, and no later lookup runs.
        missingId: {
            id = R.id.bg1;
            // Declared as a plain View, so any view class carrying this id is accepted.
            View bg1 = ViewBindings.findChildViewById(rootView, id);
            if (bg1 == null) {
                break missingId;
            }

            id = R.id.btnCommment;
            // findChildViewById is generic, and its result is cast on assignment. A view with this
            // id but a different class raises ClassCastException here instead of yielding null.
            LinearLayout btnCommment = ViewBindings.findChildViewById(rootView, id);
            if (btnCommment == null) {
                break missingId;
            }

            id = R.id.btnGift;
            LinearLayout btnGift = ViewBindings.findChildViewById(rootView, id);
            if (btnGift == null) {
                break missingId;
            }

            id = R.id.btnLike;
            LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
            if (btnLike == null) {
                break missingId;
            }

            id = R.id.btnMore;
            LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.frameOverlay;
            FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
            if (frameOverlay == null) {
                break missingId;
            }

            id = R.id.frame_player_info;
            ConstraintLayout framePlayerInfo = ViewBindings.findChildViewById(rootView, id);
            if (framePlayerInfo == null) {
                break missingId;
            }

            id = R.id.frameUsers;
            // Fetched as a plain View because only the nested binding built from it is stored. The
            // null check guarantees the included view exists before anything binds into it.
            View frameUsers = ViewBindings.findChildViewById(rootView, id);
            if (frameUsers == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence. Any exception it throws leaves
            // this method directly, with its own message and not through the missingId handler,
            // and it does so before frameVideo and later ids are checked.
            ViewUser1FtUserNobgBinding binding_frameUsers = ViewUser1FtUserNobgBinding.bind(frameUsers);

            id = R.id.frameVideo;
            FrameLayout frameVideo = ViewBindings.findChildViewById(rootView, id);
            if (frameVideo == null) {
                break missingId;
            }

            id = R.id.ivGift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.ivLike;
            ImageFilterView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.master_video;
            FrameLayout masterVideo = ViewBindings.findChildViewById(rootView, id);
            if (masterVideo == null) {
                break missingId;
            }

            id = R.id.overlay_progress_duration;
            TextView overlayProgressDuration = ViewBindings.findChildViewById(rootView, id);
            if (overlayProgressDuration == null) {
                break missingId;
            }

            id = R.id.overlay_progress_position;
            TextView overlayProgressPosition = ViewBindings.findChildViewById(rootView, id);
            if (overlayProgressPosition == null) {
                break missingId;
            }

            id = R.id.overlay_seeking_progress_position;
            TextView overlaySeekingProgressPosition = ViewBindings.findChildViewById(rootView, id);
            if (overlaySeekingProgressPosition == null) {
                break missingId;
            }

            id = R.id.overlay_seeking_progress_position_frame;
            FrameLayout overlaySeekingProgressPositionFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlaySeekingProgressPositionFrame == null) {
                break missingId;
            }

            // This explicit cast runs before the remaining lookups, so a root that is not a
            // FrameLayout throws ClassCastException here, before seekBar_progress and the later
            // ids are searched.
            FrameLayout playbackRoot = (FrameLayout) rootView;

            id = R.id.seekBar_progress;
            AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekBarProgress == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvGift;
            TextView tvGift = ViewBindings.findChildViewById(rootView, id);
            if (tvGift == null) {
                break missingId;
            }

            id = R.id.tvLike;
            TextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tvPlayedCount;
            TextView tvPlayedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayedCount == null) {
                break missingId;
            }

            id = R.id.tvRecordCaption;
            TextView tvRecordCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordCaption == null) {
                break missingId;
            }

            id = R.id.tvRoomInfo;
            TextView tvRoomInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomInfo == null) {
                break missingId;
            }

            id = R.id.tvSongTitle;
            TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSongTitle == null) {
                break missingId;
            }

            id = R.id.videoPreparingMask;
            View videoPreparingMask = ViewBindings.findChildViewById(rootView, id);
            if (videoPreparingMask == null) {
                break missingId;
            }

            // The rootView cast repeats the one made for playbackRoot, so it cannot fail at this
            // point.
            return new ViewPlayerPlaybackTiktokBinding((FrameLayout) rootView, bg1, btnCommment,
                    btnGift, btnLike, btnMore, frameOverlay, framePlayerInfo, binding_frameUsers,
                    frameVideo, ivGift, ivLike, masterVideo, overlayProgressDuration,
                    overlayProgressPosition, overlaySeekingProgressPosition,
                    overlaySeekingProgressPositionFrame, playbackRoot, seekBarProgress, tvComment,
                    tvError, tvGift, tvLike, tvPlayedCount, tvRecordCaption, tvRoomInfo, tvSongTitle,
                    videoPreparingMask);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // "package:type/entry" name, which becomes the text of the NullPointerException. Callers
        // that want to catch a missing view must catch that exception type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
