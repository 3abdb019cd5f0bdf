/*
 * Inflates the activity_liveroom layout and binds three FrameLayouts under a ConstraintLayout
 * root. bind looks up container, frameOverlayWeb and overlay_web in that order and throws with the
 * name of the first one missing. The root itself is stored twice: once as the private field behind
 * getRoot and once as the public rootView field.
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

public final class ActivityLiveroomBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. Its name differs from the public rootView field, but it
   * holds the same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frameOverlayWeb;

  @NonNull
  public final FrameLayout overlayWeb;

  /**
   * Public alias of the root view, assigned from the same cast reference as root, so rootView ==
   * getRoot() holds for every instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ActivityLiveroomBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container,
      @NonNull FrameLayout frameOverlayWeb, @NonNull FrameLayout overlayWeb,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.container = container;
    this.frameOverlayWeb = frameOverlayWeb;
    this.overlayWeb = overlayWeb;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLiveroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_liveroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveroomBinding bind(@NonNull View rootView) {
    int id;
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

      // The same object as rootView, cast once more; both ConstraintLayout arguments to the
      // constructor below refer to it.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      return new ActivityLiveroomBinding((ConstraintLayout) rootView, container, frameOverlayWeb,
          overlayWeb, rootView2);
    }
    // Example: if overlay_web is absent, the first two lookups pass, id holds R.id.overlay_web,
    // and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
