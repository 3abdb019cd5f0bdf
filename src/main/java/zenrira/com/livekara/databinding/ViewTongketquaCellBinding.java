/*
 * Holds typed references to the views of the view_tongketqua_cell layout, whose root is a
 * FrameLayout with two images and two text views inside it. Both inflate overloads build the view
 * tree and pass it to bind, and callers that already have a tree can call bind directly. bind
 * looks up each child by id and builds the binding only when all four are found; otherwise it
 * throws and names the first id it did not find. The fields are final and set once, so a binding
 * always refers to the views it was built from.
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

import zenrira.com.livekara.R;

public final class ViewTongketquaCellBinding implements ViewBinding {
  /**
   * Root of the cell, taken by casting the view passed to bind; getRoot returns it so callers can
   * add the cell to a container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView presentIcon;

  @NonNull
  public final TextView presentQuantities;

  @NonNull
  public final TextView presentTitle;

  private ViewTongketquaCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView presentIcon, @NonNull TextView presentQuantities,
      @NonNull TextView presentTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.presentIcon = presentIcon;
    this.presentQuantities = presentQuantities;
    this.presentTitle = presentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTongketquaCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so the parent only supplies layout params, then adds the
   * view itself when attachToParent is true; in that case parent must not be null, or addView
   * throws.
   */
  @NonNull
  public static ViewTongketquaCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tongketqua_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTongketquaCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.present_icon;
      ImageView presentIcon = ViewBindings.findChildViewById(rootView, id);
      if (presentIcon == null) {
        break missingId;
      }

      id = R.id.presentQuantities;
      TextView presentQuantities = ViewBindings.findChildViewById(rootView, id);
      if (presentQuantities == null) {
        break missingId;
      }

      id = R.id.presentTitle;
      TextView presentTitle = ViewBindings.findChildViewById(rootView, id);
      if (presentTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a FrameLayout.
      return new ViewTongketquaCellBinding((FrameLayout) rootView, avatar, presentIcon,
          presentQuantities, presentTitle);
    }
    // For example, if presentQuantities is absent, id still holds that id when the block exits, so
    // the message carries its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
