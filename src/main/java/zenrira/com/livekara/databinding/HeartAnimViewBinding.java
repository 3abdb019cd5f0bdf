/*
 * Binds heart_anim_view, a layout whose only view is an ImageView root, so the binding exposes
 * nothing beyond getRoot.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class HeartAnimViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private HeartAnimViewBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartAnimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_anim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartAnimViewBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this explicit check is the only guard. A null root throws
    // NullPointerException with the message rootView instead of producing a binding that holds
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not an ImageView throws ClassCastException at this cast.
    return new HeartAnimViewBinding((ImageView) rootView);
  }
}
