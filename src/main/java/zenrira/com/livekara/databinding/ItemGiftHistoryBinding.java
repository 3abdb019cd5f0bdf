/*
 * Binds the item_gift_history layout to typed fields: a Lottie effect view, a nested avatar
 * binding, two images, a background LinearLayout and three text views. inflate builds the view
 * tree and passes its root to bind. bind looks up each child by id in a fixed order, and the first
 * one it cannot find ends the lookup and is reported in a NullPointerException. The avatar child
 * is not kept as a raw view: it is wrapped by EffectAvatarSizeNormalBinding.bind, so callers reach
 * its inner views through frameAvatar.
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

public final class ItemGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationViewEx effectPresent;

  /**
   * Holds the binding of the avatar sub-layout, not the View found under R.id.frameAvatar itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final HelveticaNeueLightTextView tvFNumberFollow;

  @NonNull
  public final TextView tvGiftNumber;

  @NonNull
  public final HelveticaNeueLightTextView tvUserName;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ItemGiftHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationViewEx effectPresent,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull ImageView imgGift,
      @NonNull ImageView imgHistory, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView tvFNumberFollow, @NonNull TextView tvGiftNumber,
      @NonNull HelveticaNeueLightTextView tvUserName) {
    this.rootView = rootView;
    this.effectPresent = effectPresent;
    this.frameAvatar = frameAvatar;
    this.imgGift = imgGift;
    this.imgHistory = imgHistory;
    this.lnBg = lnBg;
    this.tvFNumberFollow = tvFNumberFollow;
    this.tvGiftNumber = tvGiftNumber;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lets the root's layout params be resolved against
    // it. attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups follow the field order. With effect_present and tv_user_name both absent, only
      // effect_present is named in the message.
      id = R.id.effect_present;
      LottieAnimationViewEx effectPresent = ViewBindings.findChildViewById(rootView, id);
      if (effectPresent == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      // Fetched as a plain View because only the binding built from it is kept.
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view that exists.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.img_history;
      ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.tvFNumberFollow;
      HelveticaNeueLightTextView tvFNumberFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFNumberFollow == null) {
        break missingId;
      }

      id = R.id.tv_gift_number;
      TextView tvGiftNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      HelveticaNeueLightTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, else ClassCastException.
      return new ItemGiftHistoryBinding((LinearLayout) rootView, effectPresent,
          binding_frameAvatar, imgGift, imgHistory, lnBg, tvFNumberFollow, tvGiftNumber,
          tvUserName);
    }
    // Reached only through a break, so id holds the resource id of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
