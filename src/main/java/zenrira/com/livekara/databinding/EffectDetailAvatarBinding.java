/*
 * Holds typed references to the views of the effect_detail_avatar layout: a FrameLayout root plus
 * 17 child views found by id. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind
 * resolves every child in a fixed order and builds the object only once all are found, so a
 * constructed binding never holds a null view; otherwise it throws, naming the first absent id.
 * All fields are final and set once in the private constructor, so nothing changes after bind
 * returns.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectDetailAvatarBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to FrameLayout,
   * so a root of any other class fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Callers read this and the other public views directly; bind checked each one for null before
   * construction, so no null check is needed where they are used.
   */
  @NonNull
  public final LinearLayout autoRenew;

  @NonNull
  public final ImageView autoRenewIcon;

  @NonNull
  public final TextView autoRenewText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView cancelText;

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
  public final TextView status;

  @NonNull
  public final TextView tvHVPack;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view of the declared type.
   */
  private EffectDetailAvatarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout autoRenew,
      @NonNull ImageView autoRenewIcon, @NonNull TextView autoRenewText, @NonNull ImageView avatar,
      @NonNull RelativeLayout avatarFrame2, @NonNull FrameLayout cancelButton,
      @NonNull TextView cancelText, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull TextView effectName, @NonNull TextView effectSaleOffInf,
      @NonNull FrameLayout okButton, @NonNull TextView okTitle, @NonNull TextView period,
      @NonNull TextView price, @NonNull LinearLayout priceFrame, @NonNull TextView status,
      @NonNull TextView tvHVPack) {
    this.rootView = rootView;
    this.autoRenew = autoRenew;
    this.autoRenewIcon = autoRenewIcon;
    this.autoRenewText = autoRenewText;
    this.avatar = avatar;
    this.avatarFrame2 = avatarFrame2;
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
    this.status = status;
    this.tvHVPack = tvHVPack;
  }

  /**
   * Returns the same root instance on every call, whether it was inflated here or handed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must add getRoot() to a
   * view hierarchy itself.
   */
  @NonNull
  public static EffectDetailAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater uses parent only for layout params and never
    // attaches; LayoutInflater returns parent instead of the layout root when it attaches, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.effect_detail_avatar, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectDetailAvatarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it below.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still names the
    // view that was not found; e.g. if both period and price are absent, period is checked first
    // and is the one reported.
    missingId: {
      id = R.id.autoRenew;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but another class fails with ClassCastException rather than the
      // missing-view error.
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

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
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

      // Reached only when all 17 lookups succeeded; the root is cast only now, so a missing child
      // is reported before a wrong root type.
      return new EffectDetailAvatarBinding((FrameLayout) rootView, autoRenew, autoRenewIcon,
          autoRenewText, avatar, avatarFrame2, cancelButton, cancelText, effectAnim, effectName,
          effectSaleOffInf, okButton, okTitle, period, price, priceFrame, status, tvHVPack);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so an absent price
    // view yields a message ending in id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
