/*
 * Binds the item_gift_sent layout to typed fields: a Lottie effect view, a nested avatar binding,
 * two images, a background LinearLayout and three text views, one of which is the gift name.
 * inflate creates the view tree and hands its root to bind. bind checks each required child in
 * turn; the first one absent stops the checks and is named in a NullPointerException. The avatar
 * view is passed on to EffectAvatarSizeNormalBinding.bind, and that binding, not the view, is
 * stored.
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

public final class ItemGiftSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationViewEx effectPresent;

  /**
   * Holds the binding of the avatar sub-layout; the raw View found under R.id.frameAvatar is not
   * kept.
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
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so every instance comes from bind with all nine references already checked.
   */
  private ItemGiftSentBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationViewEx effectPresent,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull ImageView imgGift,
      @NonNull ImageView imgHistory, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView tvFNumberFollow, @NonNull TextView tvGiftName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.effectPresent = effectPresent;
    this.frameAvatar = frameAvatar;
    this.imgGift = imgGift;
    this.imgHistory = imgHistory;
    this.lnBg = lnBg;
    this.tvFNumberFollow = tvFNumberFollow;
    this.tvGiftName = tvGiftName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens by hand with addView. A
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_gift_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftSentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Checked in field order, so if img_gift and tv_gift_name are both absent the message
      // reports img_gift only.
      id = R.id.effect_present;
      LottieAnimationViewEx effectPresent = ViewBindings.findChildViewById(rootView, id);
      if (effectPresent == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      // Kept as a plain View because only its wrapping binding is stored.
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always gets an existing view.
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

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ItemGiftSentBinding((LinearLayout) rootView, effectPresent, binding_frameAvatar,
          imgGift, imgHistory, lnBg, tvFNumberFollow, tvGiftName, tvUserName);
    }
    // Only a break reaches here, so id is the resource id of the first view that was not found,
    // turned into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
