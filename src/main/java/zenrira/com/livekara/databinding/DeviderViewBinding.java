/*
 * Wraps the root of the devider_view layout, which has no child views bound, so an instance holds
 * only that root. The inflate overloads build the view and pass it to bind, which wraps any
 * non-null view without checking its type or contents.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class DeviderViewBinding implements ViewBinding {
  private final View rootView;

  private DeviderViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviderViewBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so a null root is rejected here instead of
    // surfacing later in callers of getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeviderViewBinding(rootView);
  }
}
