/*
 * Binds a view_send_gift_quantity_cell_w tree: a FrameLayout root plus one required TextView found
 * under id gift_quantity_cell. Both inflate overloads funnel into bind, and a binding is built
 * only when that TextView is present.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewSendGiftQuantityCellWBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from R.id.gift_quantity_cell inside the view_send_gift_quantity_cell_w layout.
   */
  @NonNull
  public final TextView giftQuantityCell;

  private ViewSendGiftQuantityCellWBinding(@NonNull FrameLayout rootView,
      @NonNull TextView giftQuantityCell) {
    this.rootView = rootView;
    this.giftQuantityCell = giftQuantityCell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendGiftQuantityCellWBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendGiftQuantityCellWBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached with the parent used only for layout params; attachment, if asked for,
    // happens below and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.view_send_gift_quantity_cell_w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendGiftQuantityCellWBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored first so that a null result leads to an error message ending with
      // id/gift_quantity_cell.
      id = R.id.gift_quantity_cell;
      TextView giftQuantityCell = ViewBindings.findChildViewById(rootView, id);
      if (giftQuantityCell == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after the TextView was found; a root of another type
      // then throws ClassCastException.
      return new ViewSendGiftQuantityCellWBinding((FrameLayout) rootView, giftQuantityCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
