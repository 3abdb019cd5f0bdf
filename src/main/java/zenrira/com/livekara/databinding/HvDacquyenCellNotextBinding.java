/*
 * Binds hv_dacquyen_cell_notext, a FrameLayout root with an ImageView cellIcon and a plain View
 * selectedLine. bind checks cell_icon first and selectedLine second, stops at the first missing
 * one, and builds the binding only when both exist. The inflate overloads pass their newly
 * inflated root to it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class HvDacquyenCellNotextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellIcon;

  /**
   * Typed as plain View, so only View-level calls such as visibility or background apply to it
   * without a cast.
   */
  @NonNull
  public final View selectedLine;

  private HvDacquyenCellNotextBinding(@NonNull FrameLayout rootView, @NonNull ImageView cellIcon,
      @NonNull View selectedLine) {
    this.rootView = rootView;
    this.cellIcon = cellIcon;
    this.selectedLine = selectedLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvDacquyenCellNotextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvDacquyenCellNotextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hv_dacquyen_cell_notext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvDacquyenCellNotextBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      id = R.id.cell_icon;
      ImageView cellIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellIcon == null) {
        break missingId;
      }

      id = R.id.selectedLine;
      // Assigning the lookup result to View accepts any widget type under that id, so this step
      // can fail only when the view is absent, never on a type mismatch.
      View selectedLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a FrameLayout, for
      // instance a root from the hv_dacquyen_cell layout, which that binding casts to
      // LinearLayout.
      return new HvDacquyenCellNotextBinding((FrameLayout) rootView, cellIcon, selectedLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
