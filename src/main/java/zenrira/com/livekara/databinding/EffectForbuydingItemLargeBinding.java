/*
 * Binds the effect_forbuyding_item_large layout, rooted in a LinearLayout, to seven typed view
 * fields. Each inflate overload ends in bind, which resolves each required id in order and builds
 * the instance through the private constructor only when none is null. The first id that fails is
 * reported by its resource name in a NullPointerException.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectForbuydingItemLargeBinding implements ViewBinding {
  /**
   * Top view of the layout, the same view passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diamondAmount;

  /**
   * The lookup result is cast to LottieAnimationViewEx on assignment, so another view class under
   * effect_anim throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final FrameLayout effectLock;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final TextView effectStatus;

  @NonNull
  public final TextView period;

  @NonNull
  public final LinearLayout priceFrame;

  /**
   * Only bind calls this, after confirming that each of the seven views exists.
   */
  private EffectForbuydingItemLargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diamondAmount, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull FrameLayout effectLock, @NonNull TextView effectName, @NonNull TextView effectStatus,
      @NonNull TextView period, @NonNull LinearLayout priceFrame) {
    this.rootView = rootView;
    this.diamondAmount = diamondAmount;
    this.effectAnim = effectAnim;
    this.effectLock = effectLock;
    this.effectName = effectName;
    this.effectStatus = effectStatus;
    this.period = period;
    this.priceFrame = priceFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectForbuydingItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params come from whichever container later adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectForbuydingItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root, which bind needs; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.effect_forbuyding_item_large, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectForbuydingItemLargeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Because the block ends in a return, the lines after it run only after a failed lookup, with
    // id holding that view's id.
    missingId: {
      // Lookups run top to bottom, so if diamond_amount and period were both missing,
      // diamond_amount is the id reported.
      id = R.id.diamond_amount;
      TextView diamondAmount = ViewBindings.findChildViewById(rootView, id);
      if (diamondAmount == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.effect_lock;
      FrameLayout effectLock = ViewBindings.findChildViewById(rootView, id);
      if (effectLock == null) {
        break missingId;
      }

      id = R.id.effect_name;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      id = R.id.effect_status;
      TextView effectStatus = ViewBindings.findChildViewById(rootView, id);
      if (effectStatus == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.price_frame;
      LinearLayout priceFrame = ViewBindings.findChildViewById(rootView, id);
      if (priceFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new EffectForbuydingItemLargeBinding((LinearLayout) rootView, diamondAmount,
          effectAnim, effectLock, effectName, effectStatus, period, priceFrame);
    }
    // The package:type/entry name lets the message end in, for example, id/effect_lock when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
