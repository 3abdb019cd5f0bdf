/*
 * Binds the activity_user_profile layout, with the same field shape as
 * ActivityTiktokPlaybackBinding: three FrameLayout children plus the root ConstraintLayout.
 * inflate creates the tree and calls bind. bind checks each child in turn and reports the first
 * absent one by resource name. The private and public root fields refer to one object.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * getRoot returns this field. The underscore separates it from the public rootView, which points
   * to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frameOverlayWeb;

  @NonNull
  public final FrameLayout overlayWeb;

  @NonNull
  public final ConstraintLayout rootView;

  private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout container, @NonNull FrameLayout frameOverlayWeb,
      @NonNull FrameLayout overlayWeb, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.container = container;
    this.frameOverlayWeb = frameOverlayWeb;
    this.overlayWeb = overlayWeb;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so it happens only on request. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips construction and lands on the throw below, with id holding the failed ID.
    // For example, if container is found but frameOverlayWeb is not, the error names
    // frameOverlayWeb.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frameOverlayWeb;
      FrameLayout frameOverlayWeb = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlayWeb == null) {
        break missingId;
      }

      id = R.id.overlay_web;
      FrameLayout overlayWeb = ViewBindings.findChildViewById(rootView, id);
      if (overlayWeb == null) {
        break missingId;
      }

      // The root is searched past by findChildViewById, so the field for the root's own view comes
      // from this cast. A root of any other type throws ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ActivityUserProfileBinding((ConstraintLayout) rootView, container, frameOverlayWeb,
          overlayWeb, rootView_);
    }
    // The message carries the full resource name rather than the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
