/*
 * Holds typed references to the views of the effect_detail_roombg layout: a FrameLayout root plus
 * 15 child views found by id. Unlike the other two bindings, it has no LottieAnimationViewEx;
 * effectAnimFrame is a plain FrameLayout found under its own id. Inflation always passes through
 * bind, which checks every child in a fixed order and either returns a fully populated binding or
 * throws with the first absent id. All fields are final and assigned once.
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

public final class EffectDetailRoombgBinding implements ViewBinding {
  /**
   * Root received by bind and returned unchanged by getRoot; it must be a FrameLayout or bind
   * fails on the cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view has passed a null check in bind, so callers can use it without guarding.
   */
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

  @NonNull
  public final FrameLayout effectAnimFrame;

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
   * Reached only through bind, after all 15 lookups have returned non-null views of the declared
   * types.
   */
  private EffectDetailRoombgBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout autoRenew,
      @NonNull ImageView autoRenewIcon, @NonNull TextView autoRenewText,
      @NonNull FrameLayout cancelButton, @NonNull TextView cancelText,
      @NonNull FrameLayout effectAnimFrame, @NonNull TextView effectName,
      @NonNull TextView effectSaleOffInf, @NonNull FrameLayout okButton,
      @NonNull TextView okTitle, @NonNull TextView period, @NonNull TextView price,
      @NonNull LinearLayout priceFrame, @NonNull TextView status, @NonNull TextView tvHVPack) {
    this.rootView = rootView;
    this.autoRenew = autoRenew;
    this.autoRenewIcon = autoRenewIcon;
    this.autoRenewText = autoRenewText;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.effectAnimFrame = effectAnimFrame;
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
   * Returns the stored root, the same instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, leaving the root detached for the caller to add.
   */
  @NonNull
  public static EffectDetailRoombgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectDetailRoombgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next lines so that this returns the layout root; letting the
    // inflater attach would make it return parent.
    View root = inflater.inflate(R.layout.effect_detail_roombg, parent, false);
    // Requires parent to be non-null when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectDetailRoombgBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it below.
    int id;
    // id always holds the id of the lookup in progress, so a break reports the first view in field
    // order that could not be found.
    missingId: {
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

      // effectAnimFrame is found under effect_anim_frame, not effect_anim, which this layout does
      // not need to contain.
      id = R.id.effect_anim_frame;
      FrameLayout effectAnimFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimFrame == null) {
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

      // Only reached when no lookup broke out; the root cast is the last check, after every child
      // view was found.
      return new EffectDetailRoombgBinding((FrameLayout) rootView, autoRenew, autoRenewIcon,
          autoRenewText, cancelButton, cancelText, effectAnimFrame, effectName, effectSaleOffInf,
          okButton, okTitle, period, price, priceFrame, status, tvHVPack);
    }
    // The resolved name gives the full resource entry, e.g. one ending in id/effect_anim_frame,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
