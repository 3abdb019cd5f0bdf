/*
 * Binds hv_dacquyen_row, a LinearLayout holding child views cell_0, cell_1 and cell_2, and wraps
 * each in its own HvDacquyenCellBinding. bind looks up and binds each cell in index order, so
 * cell_0 is fully bound before cell_1 is looked up. The row binds only when all three cells and
 * their inner cell_icon and cell_title views exist.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class HvDacquyenRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Reach a cell's icon or title through the nested binding, for example cell0.cellIcon, rather
   * than looking them up again.
   */
  @NonNull
  public final HvDacquyenCellBinding cell0;

  @NonNull
  public final HvDacquyenCellBinding cell1;

  @NonNull
  public final HvDacquyenCellBinding cell2;

  private HvDacquyenRowBinding(@NonNull LinearLayout rootView, @NonNull HvDacquyenCellBinding cell0,
      @NonNull HvDacquyenCellBinding cell1, @NonNull HvDacquyenCellBinding cell2) {
    this.rootView = rootView;
    this.cell0 = cell0;
    this.cell1 = cell1;
    this.cell2 = cell2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvDacquyenRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvDacquyenRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hv_dacquyen_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvDacquyenRowBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      id = R.id.cell_0;
      View cell0 = ViewBindings.findChildViewById(rootView, id);
      if (cell0 == null) {
        break missingId;
      }
      // A cell that exists but lacks cell_icon or cell_title makes the nested bind throw its own
      // NullPointerException, so the message names that inner id, not cell_0. The nested bind also
      // requires the cell root to be a LinearLayout.
      HvDacquyenCellBinding binding_cell0 = HvDacquyenCellBinding.bind(cell0);

      id = R.id.cell_1;
      View cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }
      HvDacquyenCellBinding binding_cell1 = HvDacquyenCellBinding.bind(cell1);

      id = R.id.cell_2;
      View cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }
      HvDacquyenCellBinding binding_cell2 = HvDacquyenCellBinding.bind(cell2);

      return new HvDacquyenRowBinding((LinearLayout) rootView, binding_cell0, binding_cell1,
          binding_cell2);
    }
    // Only the row's own lookups reach here, so id is always R.id.cell_0, cell_1 or cell_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
