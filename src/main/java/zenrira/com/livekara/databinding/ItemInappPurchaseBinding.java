/*
 * Binds the item_inapp_purchase layout to one diamond image and two text views (a label and a
 * price). Unlike an inflate that returns a fresh root, inflate here adds the layout to a
 * caller-supplied parent and then binds that parent. As a result, getRoot returns the parent, and
 * the lookups search beneath it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemInappPurchaseBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind. It is typed View, so bind
   * makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  private ItemInappPurchaseBinding(@NonNull View rootView, @NonNull ImageView imgDiamond,
      @NonNull TextView tvLabel, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.imgDiamond = imgDiamond;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload: a parent is required because the layout is added to it and then
   * bound through it.
   */
  @NonNull
  public static ItemInappPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit runtime check, since @NonNull does not stop a null argument; the message is just
    // the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to its root when that root is non-null, which it always is
    // here.
    inflater.inflate(R.layout.item_inapp_purchase, parent);
    // Binds parent, not the value inflate returned, so rootView and getRoot are the parent.
    return bind(parent);
  }

  @NonNull
  public static ItemInappPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Checked in field order, so with img_diamond and tvPrice both absent only img_diamond is
      // reported.
      id = R.id.img_diamond;
      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // No cast is made: rootView is stored exactly as given.
      return new ItemInappPurchaseBinding(rootView, imgDiamond, tvLabel, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
