/*
 * Binds a view_send_special_mess_item tree: a ConstraintLayout root and five required children,
 * two ImageViews, two TextViews and one FrameLayout. inflate builds the tree and passes it to
 * bind. bind resolves each child by id in field order and only constructs the binding once all
 * five are found, so callers can use every field without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewSendSpecialMessItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView presentValueIcon;

  @NonNull
  public final TextView presentValueText;

  @NonNull
  public final ImageView sendGiftItemIcon;

  /**
   * Typed as FrameLayout, so the view with id send_gift_item_selectbg must be a FrameLayout or
   * subclass, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final FrameLayout sendGiftItemSelectbg;

  @NonNull
  public final TextView sendGiftItemTitle;

  private ViewSendSpecialMessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView presentValueIcon, @NonNull TextView presentValueText,
      @NonNull ImageView sendGiftItemIcon, @NonNull FrameLayout sendGiftItemSelectbg,
      @NonNull TextView sendGiftItemTitle) {
    this.rootView = rootView;
    this.presentValueIcon = presentValueIcon;
    this.presentValueText = presentValueText;
    this.sendGiftItemIcon = sendGiftItemIcon;
    this.sendGiftItemSelectbg = sendGiftItemSelectbg;
    this.sendGiftItemTitle = sendGiftItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendSpecialMessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendSpecialMessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater only borrows the parent's layout params; a true
    // attachToParent adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_send_special_mess_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendSpecialMessItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its search, so after a break id still holds the first id whose
    // view was absent.
    missingId: {
      id = R.id.present_value_icon;
      ImageView presentValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (presentValueIcon == null) {
        break missingId;
      }

      id = R.id.present_value_text;
      TextView presentValueText = ViewBindings.findChildViewById(rootView, id);
      if (presentValueText == null) {
        break missingId;
      }

      id = R.id.send_gift_item_icon;
      ImageView sendGiftItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItemIcon == null) {
        break missingId;
      }

      id = R.id.send_gift_item_selectbg;
      FrameLayout sendGiftItemSelectbg = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItemSelectbg == null) {
        break missingId;
      }

      id = R.id.send_gift_item_title;
      TextView sendGiftItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItemTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout only after all five lookups means a root of the wrong type is
      // reported as a ClassCastException only if no child is missing.
      return new ViewSendSpecialMessItemBinding((ConstraintLayout) rootView, presentValueIcon,
          presentValueText, sendGiftItemIcon, sendGiftItemSelectbg, sendGiftItemTitle);
    }
    // Example: if send_gift_item_icon is missing, the break leaves id as R.id.send_gift_item_icon
    // and the message ends with id/send_gift_item_icon; send_gift_item_selectbg and
    // send_gift_item_title are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
