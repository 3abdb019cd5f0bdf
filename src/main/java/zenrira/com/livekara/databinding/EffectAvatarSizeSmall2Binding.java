/*
 * Gives typed access to the views of the effect_avatar_size_small2 layout. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up each required child by id and returns
 * a binding with every field filled, or throws naming the first id it could not find. The root
 * view is stored twice, as getRoot and as avatarFrame.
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

public final class EffectAvatarSizeSmall2Binding implements ViewBinding {
  /**
   * This is the same FrameLayout object as avatarFrame, because bind casts the one root view for
   * both fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatarSizeSmall2Binding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarFrame, @NonNull RelativeLayout avatarFrame2,
      @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.effectAnim = effectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarSizeSmall2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params. It
   * is then added by hand when attachToParent is true, which means parent must be non-null in that
   * case.
   */
  @NonNull
  public static EffectAvatarSizeSmall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.effect_avatar_size_small2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarSizeSmall2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the absent view's id.
    // For example, if avatar_frame2 is missing, effect_anim is never searched and the message
    // names avatar_frame2.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is the frame, and the cast throws ClassCastException
      // if the root is some other view type.
      FrameLayout avatarFrame = (FrameLayout) rootView;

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

      return new EffectAvatarSizeSmall2Binding((FrameLayout) rootView, avatar, avatarFrame,
          avatarFrame2, effectAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
