/*
 * Binds the avatar image, the avatarFrame2 RelativeLayout and the Lottie effect view of the
 * effect_avatar_mc layout to final fields. inflate creates the view tree and delegates to bind;
 * bind searches for three children in order and either returns a full binding or throws naming the
 * first absent one. getRoot returns the FrameLayout at the top of the layout.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectAvatarMcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatarMcBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout avatarFrame2, @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame2 = avatarFrame2;
    this.effectAnim = effectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarMcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarMcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the returned view for bind, and passing parent
    // still lets its layout params apply. A true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.effect_avatar_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarMcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order is avatar, avatar_frame2, effect_anim; id is updated before each search, so a
      // missing effect_anim leaves id equal to R.id.effect_anim after the first two succeed.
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

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child is found.
      return new EffectAvatarMcBinding((FrameLayout) rootView, avatar, avatarFrame2, effectAnim);
    }
    // Resolves the last attempted id to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
