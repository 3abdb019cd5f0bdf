/*
 * Wraps one inflated view_send_gift_item_w tree, exposing its root FrameLayout and six required
 * child views as final fields. Both inflate overloads end in bind, which looks up every child by
 * id and only then calls the private constructor, so no instance exists with a child missing.
 * Callers either inflate a fresh tree or pass an already inflated root to bind.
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

public final class ViewSendGiftItemWBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView presentValueIcon;

  @NonNull
  public final TextView presentValueText;

  @NonNull
  public final ImageView sendGiftItemIcon;

  /**
   * Declared as LottieAnimationViewEx, so the view with id send_gift_item_icon_eff must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationViewEx sendGiftItemIconEff;

  @NonNull
  public final FrameLayout sendGiftItemSelectbg;

  @NonNull
  public final TextView sendGiftItemTitle;

  private ViewSendGiftItemWBinding(@NonNull FrameLayout rootView,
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
  public static ViewSendGiftItemWBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout
    // root's own layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendGiftItemWBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the parent, when given, only supplies layout params;
    // attaching happens just below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.view_send_gift_item_w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendGiftItemWBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a null result that breaks out leaves id naming
    // the first missing view; later views are never searched.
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

      // The cast comes after all six lookups, so a root of the wrong type with missing children
      // reports the missing id rather than a ClassCastException.
      return new ViewSendGiftItemWBinding((FrameLayout) rootView, presentValueIcon,
          presentValueText, sendGiftItemIcon, sendGiftItemIconEff, sendGiftItemSelectbg,
          sendGiftItemTitle);
    }
    // Reached only by break: if present_value_icon is found but present_value_text is not, id
    // holds R.id.present_value_text and the message ends with id/present_value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
