/*
 * Inflates or wraps the item_find_nearby layout, a FrameLayout whose children get no fields, so
 * the binding carries only its root. The inflate overloads hand that root to bind, which only
 * checks it for null and casts it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class ItemFindNearbyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFindNearbyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindNearbyBinding bind(@NonNull View rootView) {
    // This binding has no child lookups, so this null check is its only validation. A null root
    // throws here with the message "rootView" instead of failing on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new ItemFindNearbyBinding((FrameLayout) rootView);
  }
}
