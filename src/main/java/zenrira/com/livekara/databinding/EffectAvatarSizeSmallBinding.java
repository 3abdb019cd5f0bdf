/*
 * Binds the effect_avatar_size_small layout: the same avatar, frames and animation view as the
 * small2 variant, plus a chat_status image. inflate creates the tree, optionally attaches it, and
 * defers to bind. bind resolves the children in a fixed order and fails fast on the first one
 * missing. Because avatarFrame is the root cast rather than a child lookup, it and getRoot return
 * one object.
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

public final class EffectAvatarSizeSmallBinding implements ViewBinding {
  /**
   * This is shared with avatarFrame, so changing the root's padding or background also changes
   * what callers see through avatarFrame.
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
  public final ImageView chatStatus;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatarSizeSmallBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarFrame, @NonNull RelativeLayout avatarFrame2,
      @NonNull ImageView chatStatus, @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.chatStatus = chatStatus;
    this.effectAnim = effectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarSizeSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while leaving attachToRoot false lets the inflater build LayoutParams for the
   * parent type without adding the view twice. attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static EffectAvatarSizeSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.effect_avatar_size_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarSizeSmallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatar, avatar_frame2, chat_status, effect_anim. The first null
    // breaks out with id still set to that view's id, so later views are not searched and only one
    // missing view is reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      FrameLayout avatarFrame = (FrameLayout) rootView;

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
        break missingId;
      }

      id = R.id.chat_status;
      ImageView chatStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      return new EffectAvatarSizeSmallBinding((FrameLayout) rootView, avatar, avatarFrame,
          avatarFrame2, chatStatus, effectAnim);
    }
    // getResourceName turns the integer id into its full resource name, so the exception text
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
