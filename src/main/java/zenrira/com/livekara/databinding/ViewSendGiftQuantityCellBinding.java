/*
 * Binds a view_send_gift_quantity_cell tree whose FrameLayout root holds one required TextView,
 * gift_quantity_cell. The inflate overloads create the tree and pass it to bind, which throws
 * rather than return a binding without that TextView.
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

public final class ViewSendGiftQuantityCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView giftQuantityCell;

  private ViewSendGiftQuantityCellBinding(@NonNull FrameLayout rootView,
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
  public static ViewSendGiftQuantityCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendGiftQuantityCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added by addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_send_gift_quantity_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendGiftQuantityCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure here means id is R.id.gift_quantity_cell, so the error
      // always ends with id/gift_quantity_cell.
      id = R.id.gift_quantity_cell;
      TextView giftQuantityCell = ViewBindings.findChildViewById(rootView, id);
      if (giftQuantityCell == null) {
        break missingId;
      }

      // The FrameLayout cast happens after the lookup, so a missing TextView is reported before
      // any root type mismatch.
      return new ViewSendGiftQuantityCellBinding((FrameLayout) rootView, giftQuantityCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
