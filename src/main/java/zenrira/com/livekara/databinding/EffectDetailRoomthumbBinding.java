/*
 * Gives typed, non-null references to the views of the effect_detail_roomthumb layout, so callers
 * never look views up by id themselves. Either inflate overload passes the new root to bind, which
 * finds sixteen required child views by id in a fixed order. Only when every lookup succeeds does
 * bind call the private constructor, so a finished instance never holds a null field. A missing
 * view stops binding with a NullPointerException that names the first absent id. The root must be
 * a FrameLayout because bind casts it to one.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectDetailRoomthumbBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the same object handed to bind; getRoot returns it so
   * callers can add the whole layout to a container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout autoRenew;

  @NonNull
  public final ImageView autoRenewIcon;

  @NonNull
  public final TextView autoRenewText;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView cancelText;

  /**
   * Declared as LottieAnimationViewEx, so the generic lookup in bind infers that class; a view of
   * another class under effect_anim would throw ClassCastException at the assignment.
   */
  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final TextView effectSaleOffInf;

  @NonNull
  public final FrameLayout okButton;

  @NonNull
  public final TextView okTitle;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceFrame;

  @NonNull
  public final ImageView roomAvatar;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvHVPack;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only after
   * all sixteen null checks pass.
   */
  private EffectDetailRoomthumbBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout autoRenew, @NonNull ImageView autoRenewIcon,
      @NonNull TextView autoRenewText, @NonNull FrameLayout cancelButton,
      @NonNull TextView cancelText, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull TextView effectName, @NonNull TextView effectSaleOffInf,
      @NonNull FrameLayout okButton, @NonNull TextView okTitle, @NonNull TextView period,
      @NonNull TextView price, @NonNull LinearLayout priceFrame, @NonNull ImageView roomAvatar,
      @NonNull TextView status, @NonNull TextView tvHVPack) {
    this.rootView = rootView;
    this.autoRenew = autoRenew;
    this.autoRenewIcon = autoRenewIcon;
    this.autoRenewText = autoRenewText;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.effectAnim = effectAnim;
    this.effectName = effectName;
    this.effectSaleOffInf = effectSaleOffInf;
    this.okButton = okButton;
    this.okTitle = okTitle;
    this.period = period;
    this.price = price;
    this.priceFrame = priceFrame;
    this.roomAvatar = roomAvatar;
    this.status = status;
    this.tvHVPack = tvHVPack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout rather than View, so callers can use the root's layout methods without a
    // cast.
    return rootView;
  }

  @NonNull
  public static EffectDetailRoomthumbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container;
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectDetailRoomthumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because inflating with attach set returns the parent rather than
    // the new root, and bind needs the root itself; parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.effect_detail_roomthumb, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectDetailRoomthumbBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends in a return, so code after it runs only when a lookup broke out, with id
    // still holding the id that failed.
    missingId: {
      // Checks run in this order, so if both period and price were absent the error would name
      // period, because it is checked first.
      id = R.id.autoRenew;
      LinearLayout autoRenew = ViewBindings.findChildViewById(rootView, id);
      if (autoRenew == null) {
        break missingId;
      }

      id = R.id.autoRenew_icon;
      ImageView autoRenewIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewIcon == null) {
        break missingId;
      }

      id = R.id.autoRenewText;
      TextView autoRenewText = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.effect_name;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      id = R.id.effect_sale_off_inf;
      TextView effectSaleOffInf = ViewBindings.findChildViewById(rootView, id);
      if (effectSaleOffInf == null) {
        break missingId;
      }

      id = R.id.ok_button;
      FrameLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_title;
      TextView okTitle = ViewBindings.findChildViewById(rootView, id);
      if (okTitle == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_frame;
      LinearLayout priceFrame = ViewBindings.findChildViewById(rootView, id);
      if (priceFrame == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      ImageView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvHVPack;
      TextView tvHVPack = ViewBindings.findChildViewById(rootView, id);
      if (tvHVPack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, even
      // when every child was found.
      return new EffectDetailRoomthumbBinding((FrameLayout) rootView, autoRenew, autoRenewIcon,
          autoRenewText, cancelButton, cancelText, effectAnim, effectName, effectSaleOffInf,
          okButton, okTitle, period, price, priceFrame, roomAvatar, status, tvHVPack);
    }
    // getResourceName gives the package:type/entry form, so a missing status view produces a
    // message ending in id/status, and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
