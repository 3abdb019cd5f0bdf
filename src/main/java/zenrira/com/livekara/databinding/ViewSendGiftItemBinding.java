/*
 * Binds the view_send_gift_item layout to typed fields for one gift entry: a value icon and text,
 * the gift icon, a Lottie-based effect view, a selection background frame and a title. inflate
 * builds the tree and passes the root to bind. bind finds each child id in order and throws,
 * naming the first one absent. Only the private constructor sets the fields, and only bind calls
 * it.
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
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class ViewSendGiftItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView presentValueIcon;

  @NonNull
  public final TextView presentValueText;

  @NonNull
  public final ImageView sendGiftItemIcon;

  /**
   * Typed as the app's LottieAnimationViewEx, so the layout's view with this id must be that class
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final LottieAnimationViewEx sendGiftItemIconEff;

  @NonNull
  public final FrameLayout sendGiftItemSelectbg;

  @NonNull
  public final TextView sendGiftItemTitle;

  private ViewSendGiftItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView presentValueIcon, @NonNull TextView presentValueText,
      @NonNull ImageView sendGiftItemIcon, @NonNull LottieAnimationViewEx sendGiftItemIconEff,
      @NonNull FrameLayout sendGiftItemSelectbg, @NonNull TextView sendGiftItemTitle) {
    this.rootView = rootView;
    this.presentValueIcon = presentValueIcon;
    this.presentValueText = presentValueText;
    this.sendGiftItemIcon = sendGiftItemIcon;
    this.sendGiftItemIconEff = sendGiftItemIconEff;
    this.sendGiftItemSelectbg = sendGiftItemSelectbg;
    this.sendGiftItemTitle = sendGiftItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-specific LayoutParams, so the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching LayoutParams for the root. Attaching happens
    // separately below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_send_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendGiftItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // The block ends in a return, so the code after it runs only after a break, with id still set
    // to the lookup that failed.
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

      id = R.id.send_gift_item_icon_eff;
      // If a view under this id is of a different class, this assignment throws ClassCastException
      // rather than giving null, so the missing-view message does not cover that case.
      LottieAnimationViewEx sendGiftItemIconEff = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItemIconEff == null) {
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

      // Reached only when all six lookups succeeded. The cast requires the layout's root to be a
      // FrameLayout.
      return new ViewSendGiftItemBinding((FrameLayout) rootView, presentValueIcon,
          presentValueText, sendGiftItemIcon, sendGiftItemIconEff, sendGiftItemSelectbg,
          sendGiftItemTitle);
    }
    // Example: if send_gift_item_selectbg is missing, the exception names that id, and the title
    // lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
