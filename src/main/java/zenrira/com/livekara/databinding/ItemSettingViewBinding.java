/*
 * Binds the item_setting_view layout: a LinearLayout root holding two ImageViews and a TextView.
 * The inflate overloads only produce the root and forward it to bind. bind resolves the three
 * children in the order img_next, img_setting_item_icon, tv_setting_item_title. A missing child
 * ends bind with a NullPointerException naming that child's id; otherwise the private constructor
 * stores all three references.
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

public final class ItemSettingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgSettingItemIcon;

  @NonNull
  public final TextView tvSettingItemTitle;

  private ItemSettingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNext,
      @NonNull ImageView imgSettingItemIcon, @NonNull TextView tvSettingItemTitle) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.imgSettingItemIcon = imgSettingItemIcon;
    this.tvSettingItemTitle = tvSettingItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the returned root is detached, and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // img_next is checked first, so a layout missing both images reports img_next, not the icon.
      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_setting_item_icon;
      ImageView imgSettingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingItemIcon == null) {
        break missingId;
      }

      // The title is checked last, so its absence is reported only when both images were found.
      id = R.id.tv_setting_item_title;
      TextView tvSettingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingItemTitle == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is changed to
      // another view group type.
      return new ItemSettingViewBinding((LinearLayout) rootView, imgNext, imgSettingItemIcon,
          tvSettingItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
