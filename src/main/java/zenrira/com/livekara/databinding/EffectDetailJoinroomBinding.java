/*
 * Holds typed references to the views of the effect_detail_joinroom layout: a FrameLayout root
 * plus 18 child views found by id. Compared with EffectDetailAvatarBinding, it drops avatar and
 * avatarFrame2 and adds buttonsFrame, effectAndMsgFrame and username; the other views share names
 * and types. Both inflate methods end in bind, which looks up each child in a fixed order and
 * constructs the object only when none is missing. Otherwise it throws with the first missing id.
 * Fields are final and set once, so a binding always holds the views found at bind time.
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

public final class EffectDetailJoinroomBinding implements ViewBinding {
  /**
   * The layout root handed to bind; the cast to FrameLayout in bind means any other root class
   * ends in ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This and the other public views are never null in a constructed binding, because bind returns
   * early with an exception on the first failed lookup.
   */
  @NonNull
  public final LinearLayout autoRenew;

  @NonNull
  public final ImageView autoRenewIcon;

  @NonNull
  public final TextView autoRenewText;

  @NonNull
  public final LinearLayout buttonsFrame;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final FrameLayout effectAndMsgFrame;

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

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, passing views in the same order as the field list; swapping two
   * arguments of equal type would not be caught by the compiler.
   */
  private EffectDetailJoinroomBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout autoRenew, @NonNull ImageView autoRenewIcon,
      @NonNull TextView autoRenewText, @NonNull LinearLayout buttonsFrame,
      @NonNull FrameLayout cancelButton, @NonNull TextView cancelText,
      @NonNull FrameLayout effectAndMsgFrame, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull TextView effectName, @NonNull TextView effectSaleOffInf,
      @NonNull FrameLayout okButton, @NonNull TextView okTitle, @NonNull TextView period,
      @NonNull TextView price, @NonNull LinearLayout priceFrame, @NonNull TextView status,
      @NonNull TextView tvHVPack, @NonNull TextView username) {
    this.rootView = rootView;
    this.autoRenew = autoRenew;
    this.autoRenewIcon = autoRenewIcon;
    this.autoRenewText = autoRenewText;
    this.buttonsFrame = buttonsFrame;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.effectAndMsgFrame = effectAndMsgFrame;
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
    this.username = username;
  }

  /**
   * Gives callers the root to attach or to set as content; it is the same object bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the returned root is not
   * yet in any hierarchy.
   */
  @NonNull
  public static EffectDetailJoinroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectDetailJoinroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; if it were true, LayoutInflater would return parent, and bind
    // would search and cast parent instead of this layout's root.
    View root = inflater.inflate(R.layout.effect_detail_joinroom, parent, false);
    // A true flag with a null parent throws NullPointerException on the next line, so parent must
    // be supplied whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectDetailJoinroomBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it below.
    int id;
    // Lookups run in field order and id is updated before each search, so the exception names the
    // earliest absent view even when several are absent.
    missingId: {
      id = R.id.autoRenew;
      // The generic lookup casts to LinearLayout on assignment, so a view with this id of an
      // unrelated class throws ClassCastException instead of breaking out.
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

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFrame == null) {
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

      id = R.id.effect_and_msg_frame;
      FrameLayout effectAndMsgFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectAndMsgFrame == null) {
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

      // username is the last view checked, so it is reported only when the 17 earlier views were
      // all found.
      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // All 18 views are non-null here; casting the root last means a missing child takes
      // precedence over a root of the wrong class.
      return new EffectDetailJoinroomBinding((FrameLayout) rootView, autoRenew, autoRenewIcon,
          autoRenewText, buttonsFrame, cancelButton, cancelText, effectAndMsgFrame, effectAnim,
          effectName, effectSaleOffInf, okButton, okTitle, period, price, priceFrame, status,
          tvHVPack, username);
    }
    // The resource name, e.g. one ending in id/username, makes the error message point to the
    // exact entry in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
