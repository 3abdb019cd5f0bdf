/*
 * Binds the Lottie effect view and the vip_tv text of the effect_avatar_size_normal_vip layout to
 * final fields, with the FrameLayout root behind getRoot. inflate builds the tree and passes it to
 * bind. bind checks the two children in order and throws, naming the first absent one, before the
 * private constructor stores them.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectAvatarSizeNormalVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final TextView vipTv;

  private EffectAvatarSizeNormalVipBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationViewEx effectAnim, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.effectAnim = effectAnim;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarSizeNormalVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarSizeNormalVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and the parent supplies
    // only layout params. A true attachToParent then needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.effect_avatar_size_normal_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarSizeNormalVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // effect_anim is searched before vip_tv; if both are absent, only effect_anim is reported,
      // because the break happens at the first null.
      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout once both children exist.
      return new EffectAvatarSizeNormalVipBinding((FrameLayout) rootView, effectAnim, vipTv);
    }
    // The name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
