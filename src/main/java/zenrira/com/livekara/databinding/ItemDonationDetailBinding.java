/*
 * Inflates or wraps the item_donation_detail layout, a FrameLayout with an image and two text
 * views, and exposes those children as fields. Both inflate overloads pass the root to bind. bind
 * resolves the three children in order and builds the binding, or throws naming the first id it
 * could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemDonationDetailBinding implements ViewBinding {
  /**
   * Root typed as FrameLayout, matching the cast in bind, and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPresent;

  @NonNull
  public final TextView tvPresentCount;

  @NonNull
  public final TextView tvPresentTitle;

  private ItemDonationDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPresent,
      @NonNull TextView tvPresentCount, @NonNull TextView tvPresentTitle) {
    this.rootView = rootView;
    this.imgPresent = imgPresent;
    this.tvPresentCount = tvPresentCount;
    this.tvPresentTitle = tvPresentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDonationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDonationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields layout params without attaching. The
    // conditional addView below attaches, and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_donation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDonationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Breaking out leaves id on the failed lookup, checked in the order img_present,
    // tv_present_count, tv_present_title, and skips straight to the throw.
    missingId: {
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

      id = R.id.tv_present_title;
      TextView tvPresentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemDonationDetailBinding((FrameLayout) rootView, imgPresent, tvPresentCount,
          tvPresentTitle);
    }
    // Converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
