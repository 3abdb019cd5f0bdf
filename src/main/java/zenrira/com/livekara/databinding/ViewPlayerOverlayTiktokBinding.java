/*
 * Binds a smaller overlay layout that carries only the buttons frame, a play image, and a vocal
 * seek bar with its shadow view. inflate creates the tree and calls bind, which looks up four
 * children by ID in order and reuses the root itself as overlayControls. It returns an instance
 * whose fields never change, or throws with the name of the first absent ID instead of returning.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerOverlayTiktokBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout overlayButtons;

  /**
   * Same object as the root; bind assigns it without a lookup, so getRoot and this field return
   * the same view.
   */
  @NonNull
  public final FrameLayout overlayControls;

  @NonNull
  public final ImageView overlayPlay;

  /**
   * Typed as AppCompatSeekBar, so the view under vocal_seekbar must be that class or a subclass; a
   * framework SeekBar there fails with a ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatSeekBar vocalSeekbar;

  @NonNull
  public final View vocalSeekbarShadow;

  private ViewPlayerOverlayTiktokBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout overlayButtons, @NonNull FrameLayout overlayControls,
      @NonNull ImageView overlayPlay, @NonNull AppCompatSeekBar vocalSeekbar,
      @NonNull View vocalSeekbarShadow) {
    this.rootView = rootView;
    this.overlayButtons = overlayButtons;
    this.overlayControls = overlayControls;
    this.overlayPlay = overlayPlay;
    this.vocalSeekbar = vocalSeekbar;
    this.vocalSeekbarShadow = vocalSeekbarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerOverlayTiktokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerOverlayTiktokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step; attachment happens below when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.view_player_overlay_tiktok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerOverlayTiktokBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each lookup records its ID in id before the null check, so leaving the block at a null
    // leaves id naming exactly the view that was absent.
    missingId: {
      id = R.id.overlay_buttons;
      FrameLayout overlayButtons = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtons == null) {
        break missingId;
      }

      // Cast rather than looked up, so it cannot take the missing-view path; a root that is not a
      // FrameLayout fails here with a ClassCastException.
      FrameLayout overlayControls = (FrameLayout) rootView;

      id = R.id.overlay_play;
      ImageView overlayPlay = ViewBindings.findChildViewById(rootView, id);
      if (overlayPlay == null) {
        break missingId;
      }

      id = R.id.vocal_seekbar;
      AppCompatSeekBar vocalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (vocalSeekbar == null) {
        break missingId;
      }

      id = R.id.vocal_seekbar_shadow;
      View vocalSeekbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (vocalSeekbarShadow == null) {
        break missingId;
      }

      return new ViewPlayerOverlayTiktokBinding((FrameLayout) rootView, overlayButtons,
          overlayControls, overlayPlay, vocalSeekbar, vocalSeekbarShadow);
    }
    // Every path into this line is a break, so id still holds the failed ID; getResourceName turns
    // it into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
