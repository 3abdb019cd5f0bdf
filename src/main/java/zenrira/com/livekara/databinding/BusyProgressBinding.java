/*
 * Binds the busy_progress layout, which has no named child views. The binding holds only the root
 * FrameLayout returned by getRoot. inflate builds the tree and passes it to bind, which checks for
 * null and casts.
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

public final class BusyProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BusyProgressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only. With attachToParent true, addView attaches the tree and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.busy_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusyProgressBinding bind(@NonNull View rootView) {
    // With no child IDs to resolve, no labeled block is needed. A null root is rejected directly
    // with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new BusyProgressBinding((FrameLayout) rootView);
  }
}
