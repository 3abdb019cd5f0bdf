/*
 * Gives typed access to the image and the count and title texts of the
 * item_gift_fan_of_entry2_detail layout under a FrameLayout root. Both inflate overloads pass the
 * new root to bind, which checks the three ids in order and throws a NullPointerException naming
 * the first absent one. A returned binding therefore always holds all three views.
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

public final class ItemGiftFanOfEntry2DetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPresent;

  @NonNull
  public final TextView tvPresentCount;

  @NonNull
  public final TextView tvPresentTitle;

  private ItemGiftFanOfEntry2DetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgPresent, @NonNull TextView tvPresentCount,
      @NonNull TextView tvPresentTitle) {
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
  public static ItemGiftFanOfEntry2DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftFanOfEntry2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets parent's layout params.
    // attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_fan_of_entry2_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftFanOfEntry2DetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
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

      return new ItemGiftFanOfEntry2DetailBinding((FrameLayout) rootView, imgPresent,
          tvPresentCount, tvPresentTitle);
    }
    // With img_present present and tv_present_count absent, id is R.id.tv_present_count here and
    // tv_present_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
