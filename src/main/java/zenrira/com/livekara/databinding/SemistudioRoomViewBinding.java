/*
 * Holds direct references to the children of an inflated semistudio_room_view layout, so callers
 * reach each one through a final field instead of looking it up again. Both inflate overloads
 * build the view tree and end in bind. Callers can also pass an already inflated root straight to
 * bind. bind looks each required id up in a fixed order and stops at the first one that is absent,
 * turning it into a NullPointerException that names the resource. Only when every lookup succeeds
 * does it call the private constructor, which sets each field once.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.views.FlashingButton;
import zenrira.com.livekara.liveroom.views.ViewArc;

/** A view binding to a view */
public final class SemistudioRoomViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same FrameLayout here and to the public rootView field,
     * so the two references always point at one view.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout bottomFrame;

    @NonNull
    public final FrameLayout btnBack;

    @NonNull
    public final ImageView btnBackIcon;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final FrameLayout btnRestart;

    @NonNull
    public final FrameLayout btnRight;

    @NonNull
    public final ImageView btnRightIcon;

    @NonNull
    public final TextView btnRightText;

    @NonNull
    public final FrameLayout cover;

    @NonNull
    public final ImageView effect;

    @NonNull
    public final LinearLayout frameTop;

    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ViewArc masterBorder;

    @NonNull
    public final ViewArc masterProcess;

    @NonNull
    public final CircleIndicator pagerIndicator;

    @NonNull
    public final ViewPager pagerTips;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final FlashingButton registerSongFlashing;

    @NonNull
    public final FrameLayout registerSongFrame;

    @NonNull
    public final FrameLayout roomLyricFrame;

    /**
     * A child found by its own id, separate from the root itself despite the similar name.
     */
    @NonNull
    public final FrameLayout rootContent;

    /**
     * Not a child found by id: bind casts the passed root to FrameLayout and stores it here as
     * well as in root, so changes made through either reference affect the same view.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout tipsFrame;

    @NonNull
    public final TextView tvProgressLeft;

    @NonNull
    public final TextView tvProgressRight;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so instances come only from bind, which guarantees that every argument is non-null
     * and belongs to the same inflated tree; the fields are assigned one to one with no checks of
     * their own.
     */
    private SemistudioRoomViewBinding(
            @NonNull FrameLayout root,
            @NonNull LinearLayout bottomFrame,
            @NonNull FrameLayout btnBack,
            @NonNull ImageView btnBackIcon,
            @NonNull TextView btnContinue,
            @NonNull ImageView btnPlay,
            @NonNull FrameLayout btnRestart,
            @NonNull FrameLayout btnRight,
            @NonNull ImageView btnRightIcon,
            @NonNull TextView btnRightText,
            @NonNull FrameLayout cover,
            @NonNull ImageView effect,
            @NonNull LinearLayout frameTop,
            @NonNull ImageView imgBackground,
            @NonNull ViewArc masterBorder,
            @NonNull ViewArc masterProcess,
            @NonNull CircleIndicator pagerIndicator,
            @NonNull ViewPager pagerTips,
            @NonNull ProgressBar progressBar,
            @NonNull FrameLayout progressFrame,
            @NonNull FlashingButton registerSongFlashing,
            @NonNull FrameLayout registerSongFrame,
            @NonNull FrameLayout roomLyricFrame,
            @NonNull FrameLayout rootContent,
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout tipsFrame,
            @NonNull TextView tvProgressLeft,
            @NonNull TextView tvProgressRight,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.bottomFrame = bottomFrame;
        this.btnBack = btnBack;
        this.btnBackIcon = btnBackIcon;
        this.btnContinue = btnContinue;
        this.btnPlay = btnPlay;
        this.btnRestart = btnRestart;
        this.btnRight = btnRight;
        this.btnRightIcon = btnRightIcon;
        this.btnRightText = btnRightText;
        this.cover = cover;
        this.effect = effect;
        this.frameTop = frameTop;
        this.imgBackground = imgBackground;
        this.masterBorder = masterBorder;
        this.masterProcess = masterProcess;
        this.pagerIndicator = pagerIndicator;
        this.pagerTips = pagerTips;
        this.progressBar = progressBar;
        this.progressFrame = progressFrame;
        this.registerSongFlashing = registerSongFlashing;
        this.registerSongFrame = registerSongFrame;
        this.roomLyricFrame = roomLyricFrame;
        this.rootContent = rootContent;
        this.rootView = rootView;
        this.tipsFrame = tipsFrame;
        this.tvProgressLeft = tvProgressLeft;
        this.tvProgressRight = tvProgressRight;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the outermost view of the layout, the one to attach to a window or container; it is
     * the same object as the rootView field.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and stays
     * unattached; the caller must add it somewhere itself.
     */
    @NonNull
    public static SemistudioRoomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called
     * directly and a null parent throws a NullPointerException there.
     */
    @NonNull
    public static SemistudioRoomViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachRoot false lets the inflater build LayoutParams for parent
        // from the root's layout attributes while still returning the inflated root rather than
        // parent, which bind needs as its starting view.
        View root = inflater.inflate(R.layout.semistudio_room_view, parent, false);
        // Attaching after inflation, instead of letting the inflater attach, keeps root as the
        // returned view; addView places it after parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child of rootView by id in the fixed order below and builds the
     * binding only if all are found. rootView must be a FrameLayout, otherwise the cast taken
     * before the tips_frame lookup throws ClassCastException. A view inflated from another layout
     * fails at the first id it lacks.
     */
    @NonNull
    public static SemistudioRoomViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Labeled block: every failed lookup breaks out of it to the shared error code that
        // follows, while the success path returns from inside, so reaching the code after the
        // block always means a view was missing.
        missingId: {
            id = R.id.bottom_frame;
            // findChildViewById searches rootView's descendants for the id and returns null when
            // none matches; the result is assigned to the declared widget type without a check, so
            // a view with this id but another class fails with ClassCastException rather than the
            // missing-view error.
            LinearLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            // Checking each result right after its lookup leaves id holding exactly the failing
            // one; for example, if bottom_frame is found but btnBack is not, the break happens
            // with id equal to R.id.btnBack.
            if (bottomFrame == null) {
                break missingId;
            }

            id = R.id.btnBack;
            FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnBackIcon;
            ImageView btnBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnBackIcon == null) {
                break missingId;
            }

            id = R.id.btnContinue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.btnRestart;
            FrameLayout btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
                break missingId;
            }

            id = R.id.btnRight;
            FrameLayout btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.btnRightIcon;
            ImageView btnRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnRightIcon == null) {
                break missingId;
            }

            id = R.id.btnRightText;
            TextView btnRightText = ViewBindings.findChildViewById(rootView, id);
            if (btnRightText == null) {
                break missingId;
            }

            id = R.id.cover;
            FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.effect;
            ImageView effect = ViewBindings.findChildViewById(rootView, id);
            if (effect == null) {
                break missingId;
            }

            id = R.id.frame_top;
            LinearLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.master_border;
            ViewArc masterBorder = ViewBindings.findChildViewById(rootView, id);
            if (masterBorder == null) {
                break missingId;
            }

            id = R.id.master_process;
            ViewArc masterProcess = ViewBindings.findChildViewById(rootView, id);
            if (masterProcess == null) {
                break missingId;
            }

            id = R.id.pager_indicator;
            CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = R.id.pager_tips;
            ViewPager pagerTips = ViewBindings.findChildViewById(rootView, id);
            if (pagerTips == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressFrame;
            FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
            if (progressFrame == null) {
                break missingId;
            }

            id = R.id.register_song_flashing;
            FlashingButton registerSongFlashing = ViewBindings.findChildViewById(rootView, id);
            if (registerSongFlashing == null) {
                break missingId;
            }

            id = R.id.register_song_frame;
            FrameLayout registerSongFrame = ViewBindings.findChildViewById(rootView, id);
            if (registerSongFrame == null) {
                break missingId;
            }

            id = R.id.room_lyric_frame;
            FrameLayout roomLyricFrame = ViewBindings.findChildViewById(rootView, id);
            if (roomLyricFrame == null) {
                break missingId;
            }

            id = R.id.rootContent;
            FrameLayout rootContent = ViewBindings.findChildViewById(rootView, id);
            if (rootContent == null) {
                break missingId;
            }

            // The root itself is never looked up by id; it is cast once and passed twice to the
            // constructor. Because the cast sits between lookups, a root of the wrong type
            // surfaces only after the earlier children were found.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.tips_frame;
            FrameLayout tipsFrame = ViewBindings.findChildViewById(rootView, id);
            if (tipsFrame == null) {
                break missingId;
            }

            id = R.id.tvProgressLeft;
            TextView tvProgressLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressLeft == null) {
                break missingId;
            }

            id = R.id.tvProgressRight;
            TextView tvProgressRight = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressRight == null) {
                break missingId;
            }

            // Last required view; getting past this check means every lookup above succeeded.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with rootFrame in both the first
            // slot and the rootView slot; adding or removing a view means keeping this call, the
            // constructor and the field list aligned.
            return new SemistudioRoomViewBinding(
                    rootFrame,
                    bottomFrame,
                    btnBack,
                    btnBackIcon,
                    btnContinue,
                    btnPlay,
                    btnRestart,
                    btnRight,
                    btnRightIcon,
                    btnRightText,
                    cover,
                    effect,
                    frameTop,
                    imgBackground,
                    masterBorder,
                    masterProcess,
                    pagerIndicator,
                    pagerTips,
                    progressBar,
                    progressFrame,
                    registerSongFlashing,
                    registerSongFrame,
                    roomLyricFrame,
                    rootContent,
                    rootFrame,
                    tipsFrame,
                    tvProgressLeft,
                    tvProgressRight,
                    tvTitle);
        }
        // Converts the failing id into its full resource name, in package:type/entry form, so the
        // message names the view instead of a bare integer.
        String missingName = rootView.getResources().getResourceName(id);
        // Nothing here catches this, so callers of inflate or bind receive it directly whenever
        // the layout lacks one of the ids above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
