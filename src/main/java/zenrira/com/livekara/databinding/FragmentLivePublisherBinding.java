/*
 * Binds the live publisher layout's views to typed fields, so callers can reach them without
 * looking each one up again. A caller either uses inflate, which builds the layout and can attach
 * it to a parent before passing the root to bind, or passes an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order and wraps the default buttons
 * subtree in its own nested binding. It builds the object only after every lookup succeeds, and
 * the first missing id ends the lookup with an exception naming that id.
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
import zenrira.com.livekara.liveroom.views.FlashingButton;
import zenrira.com.livekara.liveroom.views.ViewArc;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

/**
 * Every field is final and set once by the private constructor, so an instance keeps pointing at
 * the same view objects for its whole life.
 */
public final class FragmentLivePublisherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to FrameLayout, so
   * the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout effectAnimFrame;

  @NonNull
  public final FrameLayout effectComboPresent;

  @NonNull
  public final FrameLayout flyQuickApproveFrame;

  @NonNull
  public final FrameLayout flyingHearFrame;

  @NonNull
  public final FrameLayoutAspect frameSelfieFull;

  /**
   * A nested binding rather than a view: the default button controls are reached through this
   * object's own fields, and its root view comes from its getRoot.
   */
  @NonNull
  public final FragmentLiveRoomBottomControlsPublisherBinding frmDefaultButtons;

  @NonNull
  public final LinearLayout frmSchemeButtons;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgquickapprove;

  @NonNull
  public final ViewArc masterBorder;

  @NonNull
  public final ViewArc masterProcess;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout quickApproveFrame;

  @NonNull
  public final FlashingButton registerSongFlashing;

  @NonNull
  public final FrameLayout registerSongFrame;

  @NonNull
  public final FrameLayout roomContentFrame;

  @NonNull
  public final TextView tvNumRequest;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what makes the
   * NonNull marks on the fields hold.
   */
  private FragmentLivePublisherBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull FrameLayout effectAnimFrame,
      @NonNull FrameLayout effectComboPresent, @NonNull FrameLayout flyQuickApproveFrame,
      @NonNull FrameLayout flyingHearFrame, @NonNull FrameLayoutAspect frameSelfieFull,
      @NonNull FragmentLiveRoomBottomControlsPublisherBinding frmDefaultButtons,
      @NonNull LinearLayout frmSchemeButtons, @NonNull ImageView imgBackground,
      @NonNull ImageView imgquickapprove, @NonNull ViewArc masterBorder,
      @NonNull ViewArc masterProcess, @NonNull FrameLayout overlay,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout quickApproveFrame,
      @NonNull FlashingButton registerSongFlashing, @NonNull FrameLayout registerSongFrame,
      @NonNull FrameLayout roomContentFrame, @NonNull TextView tvNumRequest) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.effectAnimFrame = effectAnimFrame;
    this.effectComboPresent = effectComboPresent;
    this.flyQuickApproveFrame = flyQuickApproveFrame;
    this.flyingHearFrame = flyingHearFrame;
    this.frameSelfieFull = frameSelfieFull;
    this.frmDefaultButtons = frmDefaultButtons;
    this.frmSchemeButtons = frmSchemeButtons;
    this.imgBackground = imgBackground;
    this.imgquickapprove = imgquickapprove;
    this.masterBorder = masterBorder;
    this.masterProcess = masterProcess;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.quickApproveFrame = quickApproveFrame;
    this.registerSongFlashing = registerSongFlashing;
    this.registerSongFrame = registerSongFrame;
    this.roomContentFrame = roomContentFrame;
    this.tvNumRequest = tvNumRequest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePublisherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePublisherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; attaching is always
    // done separately below, so the same root object is what bind receives either way.
    View root = inflater.inflate(R.layout.fragment_live_publisher, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePublisherBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still holds the id of the view
    // that was not found, for the message below.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw, so no partly filled binding is ever built.
    missingId: {
      id = R.id.bottom_frame;
      // findChildViewById searches the children of rootView for the id. The result is cast to the
      // variable's declared type, so a view of another class under this id fails with a
      // ClassCastException rather than a null.
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.effect_anim_frame;
      FrameLayout effectAnimFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimFrame == null) {
        break missingId;
      }

      id = R.id.effect_combo_present;
      FrameLayout effectComboPresent = ViewBindings.findChildViewById(rootView, id);
      if (effectComboPresent == null) {
        break missingId;
      }

      id = R.id.fly_quick_approve_frame;
      FrameLayout flyQuickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (flyQuickApproveFrame == null) {
        break missingId;
      }

      id = R.id.flying_hear_frame;
      FrameLayout flyingHearFrame = ViewBindings.findChildViewById(rootView, id);
      if (flyingHearFrame == null) {
        break missingId;
      }

      id = R.id.frameSelfieFull;
      FrameLayoutAspect frameSelfieFull = ViewBindings.findChildViewById(rootView, id);
      if (frameSelfieFull == null) {
        break missingId;
      }

      id = R.id.frmDefaultButtons;
      // Looked up as a plain View because it is handed to the nested binding's bind instead of
      // being stored directly.
      View frmDefaultButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmDefaultButtons == null) {
        break missingId;
      }
      // The nested bind checks its own required views and can throw for one of them, before the
      // lookups after this one run.
      FragmentLiveRoomBottomControlsPublisherBinding binding_frmDefaultButtons = FragmentLiveRoomBottomControlsPublisherBinding.bind(frmDefaultButtons);

      id = R.id.frmSchemeButtons;
      LinearLayout frmSchemeButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmSchemeButtons == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgquickapprove;
      ImageView imgquickapprove = ViewBindings.findChildViewById(rootView, id);
      if (imgquickapprove == null) {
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

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quick_approve_frame;
      FrameLayout quickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (quickApproveFrame == null) {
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

      id = R.id.room_content_frame;
      FrameLayout roomContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomContentFrame == null) {
        break missingId;
      }

      id = R.id.tv_num_request;
      TextView tvNumRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequest == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast of rootView is where a root that is not
      // a FrameLayout would fail.
      return new FragmentLivePublisherBinding((FrameLayout) rootView, bottomFrame, effectAnimFrame,
          effectComboPresent, flyQuickApproveFrame, flyingHearFrame, frameSelfieFull,
          binding_frmDefaultButtons, frmSchemeButtons, imgBackground, imgquickapprove, masterBorder,
          masterProcess, overlay, progressBar, quickApproveFrame, registerSongFlashing,
          registerSongFrame, roomContentFrame, tvNumRequest);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lacks a required view fails at bind time
    // rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
