/*
 * Binds the item_gift_fan_of_entry_donation layout to typed fields: a LinearLayout root holding
 * one ImageView and one TextView. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id and builds the binding, or throws a NullPointerException
 * that names the first id it could not find.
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

public final class ItemGiftFanOfEntryDonationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPresent;

  @NonNull
  public final TextView tvPresentCount;

  /**
   * Private, so instances come only from bind, and bind has already checked that every view is
   * non-null.
   */
  private ItemGiftFanOfEntryDonationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPresent, @NonNull TextView tvPresentCount) {
    this.rootView = rootView;
    this.imgPresent = imgPresent;
    this.tvPresentCount = tvPresentCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftFanOfEntryDonationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftFanOfEntryDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching is done by hand below. Passing attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_fan_of_entry_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftFanOfEntryDonationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Views are checked in this order, so when both are absent the message names img_present and
      // not tv_present_count.
      id = R.id.img_present;
      ImageView imgPresent = ViewBindings.findChildViewById(rootView, id);
      if (imgPresent == null) {
        break missingId;
      }

      id = R.id.tv_present_count;
      TextView tvPresentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemGiftFanOfEntryDonationBinding((LinearLayout) rootView, imgPresent,
          tvPresentCount);
    }
    // getResourceName turns the int id into its full package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
