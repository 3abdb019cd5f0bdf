/*
 * Binds the item_luckygift_history layout, rooted at a LinearLayout, to eight typed references,
 * one of which is itself a nested binding. bind resolves each child by id in declaration order,
 * wrapping the avatar frame with EffectAvatarSizeNormalBinding.bind as soon as it is found, then
 * continuing with the rest. The first absent id ends the lookup with a NullPointerException
 * carrying that id's resource name. Otherwise the private constructor stores every reference for
 * direct use.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class ItemLuckygiftHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationViewEx effectPresent;

  /**
   * Holds the binding built from the frameAvatar view rather than the view itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final LinearLayout lnBg;

  /**
   * The view with id tvCreatedTime must be a HelveticaNeueLightTextView for the assignment in bind
   * to succeed.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvCreatedTime;

  @NonNull
  public final TextView tvGiftDetail;

  @NonNull
  public final TextView tvTitle;

  private ItemLuckygiftHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationViewEx effectPresent,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull ImageView imgGift,
      @NonNull ImageView imgHistory, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView tvCreatedTime, @NonNull TextView tvGiftDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.effectPresent = effectPresent;
    this.frameAvatar = frameAvatar;
    this.imgGift = imgGift;
    this.imgHistory = imgHistory;
    this.lnBg = lnBg;
    this.tvCreatedTime = tvCreatedTime;
    this.tvGiftDetail = tvGiftDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckygiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckygiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built unattached; with attachToParent true the root is added to parent, which must not then
    // be null.
    View root = inflater.inflate(R.layout.item_luckygift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckygiftHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LottieAnimationViewEx effectPresent = ViewBindings.findChildViewById(rootView, R.id.effect_present);
      if (effectPresent == null) {
        id = R.id.effect_present;
        break missingId;
      }

      // Found as a plain View because it is passed on to another binding's bind instead of being
      // stored directly.
      View frameAvatar = ViewBindings.findChildViewById(rootView, R.id.frameAvatar);
      if (frameAvatar == null) {
        id = R.id.frameAvatar;
        break missingId;
      }
      // Called before imgGift is looked up, so whatever EffectAvatarSizeNormalBinding.bind does
      // with this view happens before the remaining children are checked.
      EffectAvatarSizeNormalBinding frameAvatarBinding = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      ImageView imgGift = ViewBindings.findChildViewById(rootView, R.id.imgGift);
      if (imgGift == null) {
        id = R.id.imgGift;
        break missingId;
      }

      ImageView imgHistory = ViewBindings.findChildViewById(rootView, R.id.img_history);
      if (imgHistory == null) {
        id = R.id.img_history;
        break missingId;
      }

      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, R.id.lnBg);
      if (lnBg == null) {
        id = R.id.lnBg;
        break missingId;
      }

      HelveticaNeueLightTextView tvCreatedTime = ViewBindings.findChildViewById(rootView, R.id.tvCreatedTime);
      if (tvCreatedTime == null) {
        id = R.id.tvCreatedTime;
        break missingId;
      }

      TextView tvGiftDetail = ViewBindings.findChildViewById(rootView, R.id.tvGiftDetail);
      if (tvGiftDetail == null) {
        id = R.id.tvGiftDetail;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ItemLuckygiftHistoryBinding((LinearLayout) rootView, effectPresent,
          frameAvatarBinding, imgGift, imgHistory, lnBg, tvCreatedTime, tvGiftDetail, tvTitle);
    }
    // id holds whichever lookup broke first; if both tvGiftDetail and tvTitle are missing, only
    // tvGiftDetail is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
