/*
 * Binds a screen layout whose root is a FrameLayout and which holds a ViewPager2, its container
 * frame, an action bar frame with back and icon images, title and description labels, a
 * notification frame and an overlay frame. inflate always hands its result to bind. bind checks
 * each required child in a fixed order, fills playbackRoot from the root itself, and either
 * returns a fully populated binding or throws on the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackTiktokFragment2Binding implements ViewBinding {
    /**
     * The outermost view, returned by getRoot. playbackRoot holds the same object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameNotification;

    @NonNull
    public final FrameLayout frmActionBar;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrameLayout overlayView;

    /**
     * Not found by id but taken from the root, so it is the same object as rootView.
     */
    @NonNull
    public final FrameLayout playbackRoot;

    @NonNull
    public final TextView tvDescription;

    /**
     * Bound to R.id.tvTitle, while tvTitle1 below is bound to the different id R.id.tv_title. The
     * two fields refer to two separate TextViews.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final FrameLayout viewPagerContainer;

    @NonNull
    public final ViewPager2 viewpager2;

    /**
     * Only bind calls this, once every lookup has passed. Adjacent parameters of the same type,
     * such as the two ImageViews or the three TextViews, must stay in this order, because a swap
     * would compile but wire the wrong views.
     */
    private ViewPlayerPlaybackTiktokFragment2Binding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameNotification, @NonNull FrameLayout frmActionBar,
            @NonNull ImageView imgIcon, @NonNull ImageView ivBack,
            @NonNull FrameLayout overlayView, @NonNull FrameLayout playbackRoot,
            @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
            @NonNull FrameLayout viewPagerContainer, @NonNull ViewPager2 viewpager2) {
        this.rootView = rootView;
        this.frameNotification = frameNotification;
        this.frmActionBar = frmActionBar;
        this.imgIcon = imgIcon;
        this.ivBack = ivBack;
        this.overlayView = overlayView;
        this.playbackRoot = playbackRoot;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.viewPagerContainer = viewPagerContainer;
        this.viewpager2 = viewpager2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlayerPlaybackTiktokFragment2Binding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerPlaybackTiktokFragment2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is always this layout's root, which bind
        // needs. The parent only influences the root's layout params.
        View root = inflater.inflate(R.layout.view_player_playback_tiktok_fragment2, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlayerPlaybackTiktokFragment2Binding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being searched, so when a break leaves the block, the
        // handler reports exactly the first missing view. Views later in the order are not
        // checked.
        missingId: {
            id = R.id.frameNotification;
            FrameLayout frameNotification = ViewBindings.findChildViewById(rootView, id);
            if (frameNotification == null) {
                break missingId;
            }

            id = R.id.frmActionBar;
            FrameLayout frmActionBar = ViewBindings.findChildViewById(rootView, id);
            if (frmActionBar == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.overlayView;
            FrameLayout overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            // This cast is executed before tv_description is searched, so a root that is not a
            // FrameLayout throws ClassCastException here, ahead of any missing-id error for the
            // later views.
            FrameLayout playbackRoot = (FrameLayout) rootView;

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // For example, if tvTitle is found but tv_title is absent, id equals R.id.tv_title at
            // the break, and the message names "…:id/tv_title", not tvTitle.
            id = R.id.tv_title;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.viewPagerContainer;
            FrameLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerContainer == null) {
                break missingId;
            }

            id = R.id.viewpager2;
            ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewpager2 == null) {
                break missingId;
            }

            // The cast of rootView matches the earlier playbackRoot cast, so it cannot fail here.
            return new ViewPlayerPlaybackTiktokFragment2Binding((FrameLayout) rootView,
                    frameNotification, frmActionBar, imgIcon, ivBack, overlayView, playbackRoot,
                    tvDescription, tvTitle, tvTitle1, viewPagerContainer, viewpager2);
        }
        // getResourceName converts the int id into its full resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
