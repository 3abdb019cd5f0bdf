/*
 * Holds the gift image and two text views of the item_asset_gift layout under a LinearLayout root.
 * Either inflate overload produces the tree and calls bind, which resolves the three children in
 * order and either returns a complete holder or throws naming the first one it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemAssetGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvGiftTitle;

  /**
   * Only bind constructs instances, after each argument has been checked as non-null.
   */
  private ItemAssetGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGift,
      @NonNull TextView tvExchange, @NonNull TextView tvGiftTitle) {
    this.rootView = rootView;
    this.imgGift = imgGift;
    this.tvExchange = tvExchange;
    this.tvGiftTitle = tvGiftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached here; a true flag
    // attaches afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_asset_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order img_gift, tv_exchange, tv_gift_title. For example, with the image
    // present but tv_exchange missing, the message names tv_exchange and tv_gift_title is never
    // checked.
    missingId: {
      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemAssetGiftBinding((LinearLayout) rootView, imgGift, tvExchange, tvGiftTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
