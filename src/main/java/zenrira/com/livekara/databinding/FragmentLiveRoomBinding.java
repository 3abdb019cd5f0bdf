/*
 * Wraps the inflated live room layout in one object that holds typed references to its named child
 * views and its root, so callers reach views through fields instead of repeated lookups. Control
 * runs from inflate to bind: inflate builds the tree from R.layout.fragment_live_room, optionally
 * adds it to a parent, and hands the root to bind. bind looks up every required id in a fixed
 * order and wraps the nested register view in its own binding. Only then does it call the private
 * constructor, so an instance exists only when every view was found. A missing view ends binding
 * with a NullPointerException that names the id.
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

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

/**
 * Binding for the main live room fragment layout
 */
public final class FragmentLiveRoomBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind stores this same object in the public
     * rootView field too, so both references point at one FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView_;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final TextView cancelJoining;
    @NonNull
    public final View cover;
    @NonNull
    public final LinearLayout frameConnecting;
    @NonNull
    public final FrameLayout frameFloatingButton;
    @NonNull
    public final FrameLayout frameNotification;
    /**
     * Typed as the app's FrameLayoutAspect, not a plain FrameLayout, so the view under frameSelfie
     * in the layout must be of that class for bind to succeed.
     */
    @NonNull
    public final FrameLayoutAspect frameSelfie;
    @NonNull
    public final FrameLayout frameSelfie0;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final LinearLayout mcAvatar;
    @NonNull
    public final TextView mcName;
    @NonNull
    public final TextView mcNameSelfie;
    @NonNull
    public final FrameLayout mcOutterFrame;
    /**
     * Holds a binding object, not a view. bind finds the view with id mc_register_view and passes
     * it to RegisterSongAnimviewBinding.bind, and the nested layout's children are reached through
     * the object it returns.
     */
    @NonNull
    public final RegisterSongAnimviewBinding mcRegisterView;
    @NonNull
    public final FrameLayout mcVideoFrame;
    @NonNull
    public final FrameLayout mcVideoFrameCamera;
    @NonNull
    public final TextView message;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout rootContent;
    /**
     * Not looked up by id. bind fills it with the root view itself, cast to FrameLayout, so it is
     * the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout topLayer;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final FrameLayout webFrame;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is left null. The
     * argument order must match the field order exactly, because the many same-typed parameters,
     * such as the two root FrameLayouts, could be swapped without a compile error.
     */
    private FragmentLiveRoomBinding(@NonNull FrameLayout rootView_, @NonNull TextView btnRetry,
                                    @NonNull TextView cancelJoining, @NonNull View cover,
                                    @NonNull LinearLayout frameConnecting,
                                    @NonNull FrameLayout frameFloatingButton,
                                    @NonNull FrameLayout frameNotification,
                                    @NonNull FrameLayoutAspect frameSelfie,
                                    @NonNull FrameLayout frameSelfie0,
                                    @NonNull ImageView imgIcon,
                                    @NonNull LinearLayout mcAvatar,
                                    @NonNull TextView mcName,
                                    @NonNull TextView mcNameSelfie,
                                    @NonNull FrameLayout mcOutterFrame,
                                    @NonNull RegisterSongAnimviewBinding mcRegisterView,
                                    @NonNull FrameLayout mcVideoFrame,
                                    @NonNull FrameLayout mcVideoFrameCamera,
                                    @NonNull TextView message, @NonNull ProgressBar progressBar,
                                    @NonNull FrameLayout rootContent,
                                    @NonNull FrameLayout rootView,
                                    @NonNull FrameLayout topLayer,
                                    @NonNull TextView tvDescription,
                                    @NonNull FrameLayout webFrame) {
        this.rootView_ = rootView_;
        this.btnRetry = btnRetry;
        this.cancelJoining = cancelJoining;
        this.cover = cover;
        this.frameConnecting = frameConnecting;
        this.frameFloatingButton = frameFloatingButton;
        this.frameNotification = frameNotification;
        this.frameSelfie = frameSelfie;
        this.frameSelfie0 = frameSelfie0;
        this.imgIcon = imgIcon;
        this.mcAvatar = mcAvatar;
        this.mcName = mcName;
        this.mcNameSelfie = mcNameSelfie;
        this.mcOutterFrame = mcOutterFrame;
        this.mcRegisterView = mcRegisterView;
        this.mcVideoFrame = mcVideoFrame;
        this.mcVideoFrameCamera = mcVideoFrameCamera;
        this.message = message;
        this.progressBar = progressBar;
        this.rootContent = rootContent;
        this.rootView = rootView;
        this.topLayer = topLayer;
        this.tvDescription = tvDescription;
        this.webFrame = webFrame;
    }

    /**
     * Returns the top-level view that a fragment returns as its content; it is the same object as
     * the rootView field.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView_;
    }

    /**
     * Passes a null parent, so the layout_* attributes on the XML root are not turned into layout
     * params for any container.
     */
    @NonNull
    public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here because inflating with attach true would return the parent,
        // not the layout's root. Passing parent still lets the inflater build the root's layout
        // params for that parent type.
        View root = inflater.inflate(R.layout.fragment_live_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first missing id ends the search, so one call reports only one absent view
     * even when several are gone.
     */
    @NonNull
    public static FragmentLiveRoomBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. Each failed lookup breaks out to the code after the block, where id still
        // holds the id that was just tried, which is the missing one.
        missingId:
        {
            id = R.id.btn_retry;
            // findChildViewById searches the views below rootView. Its result is cast to the
            // declared type on assignment, so a view with the right id but a different class
            // throws ClassCastException rather than the missing-id error.
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.cancel_joining;
            TextView cancelJoining = ViewBindings.findChildViewById(rootView, id);
            if (cancelJoining == null) {
                break missingId;
            }

            id = R.id.cover;
            View cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.frame_connecting;
            LinearLayout frameConnecting = ViewBindings.findChildViewById(rootView, id);
            if (frameConnecting == null) {
                break missingId;
            }

            id = R.id.frameFloatingButton;
            FrameLayout frameFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (frameFloatingButton == null) {
                break missingId;
            }

            id = R.id.frameNotification;
            FrameLayout frameNotification = ViewBindings.findChildViewById(rootView, id);
            if (frameNotification == null) {
                break missingId;
            }

            id = R.id.frameSelfie;
            FrameLayoutAspect frameSelfie = ViewBindings.findChildViewById(rootView, id);
            if (frameSelfie == null) {
                break missingId;
            }

            id = R.id.frameSelfie0;
            FrameLayout frameSelfie0 = ViewBindings.findChildViewById(rootView, id);
            if (frameSelfie0 == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.mc_avatar;
            LinearLayout mcAvatar = ViewBindings.findChildViewById(rootView, id);
            if (mcAvatar == null) {
                break missingId;
            }

            id = R.id.mc_name;
            TextView mcName = ViewBindings.findChildViewById(rootView, id);
            if (mcName == null) {
                break missingId;
            }

            id = R.id.mc_name_selfie;
            TextView mcNameSelfie = ViewBindings.findChildViewById(rootView, id);
            if (mcNameSelfie == null) {
                break missingId;
            }

            id = R.id.mc_outter_frame;
            FrameLayout mcOutterFrame = ViewBindings.findChildViewById(rootView, id);
            if (mcOutterFrame == null) {
                break missingId;
            }

            id = R.id.mc_register_view;
            // Fetched as a plain View, because what is stored is the binding built from it on the
            // next step.
            View mcRegisterView = ViewBindings.findChildViewById(rootView, id);
            if (mcRegisterView == null) {
                break missingId;
            }
            // The nested layout is bound before the remaining lookups run, so anything thrown
            // there surfaces ahead of any missing id further down the list.
            RegisterSongAnimviewBinding binding_mcRegisterView = RegisterSongAnimviewBinding.bind(mcRegisterView);

            id = R.id.mc_video_frame;
            FrameLayout mcVideoFrame = ViewBindings.findChildViewById(rootView, id);
            if (mcVideoFrame == null) {
                break missingId;
            }

            id = R.id.mc_video_frame_camera;
            FrameLayout mcVideoFrameCamera = ViewBindings.findChildViewById(rootView, id);
            if (mcVideoFrameCamera == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rootContent;
            FrameLayout rootContent = ViewBindings.findChildViewById(rootView, id);
            if (rootContent == null) {
                break missingId;
            }

            // The root is cast, not searched for. A root that is not a FrameLayout throws
            // ClassCastException here, once the earlier lookups have succeeded.
            FrameLayout rootView_ = (FrameLayout) rootView;

            id = R.id.topLayer;
            FrameLayout topLayer = ViewBindings.findChildViewById(rootView, id);
            if (topLayer == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.webFrame;
            FrameLayout webFrame = ViewBindings.findChildViewById(rootView, id);
            if (webFrame == null) {
                break missingId;
            }

            // The first argument and rootView_ are the same object, so both the private root and
            // the public rootView field end up pointing at it.
            return new FragmentLiveRoomBinding((FrameLayout) rootView, btnRetry, cancelJoining, cover,
                    frameConnecting, frameFloatingButton, frameNotification, frameSelfie, frameSelfie0,
                    imgIcon, mcAvatar, mcName, mcNameSelfie, mcOutterFrame, binding_mcRegisterView,
                    mcVideoFrame, mcVideoFrameCamera, message, progressBar, rootContent, rootView_,
                    topLayer, tvDescription, webFrame);
        }
        // Example: if btn_retry is found but cancel_joining is not, id equals R.id.cancel_joining
        // at this point, and getResourceName turns it into the full package:type/entry name used
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
