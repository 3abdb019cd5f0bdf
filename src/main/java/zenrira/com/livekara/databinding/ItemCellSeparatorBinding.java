/*
 * Wraps the item_cell_separator layout, whose FrameLayout root has no child views that need
 * binding. inflate builds it and bind only checks the root and wraps it.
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

public final class ItemCellSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemCellSeparatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCellSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached separator with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCellSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, the root is added to parent in the
    // next step.
    View root = inflater.inflate(R.layout.item_cell_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCellSeparatorBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView, so this explicit check is what
    // keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a FrameLayout fails this cast.
    return new ItemCellSeparatorBinding((FrameLayout) rootView);
  }
}
