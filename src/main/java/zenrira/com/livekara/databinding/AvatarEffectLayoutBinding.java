/*
 * Binds the avatar_effect_layout layout: an avatar image, a chat status icon and an effect
 * animation view inside a root FrameLayout. inflate builds the tree and delegates to bind. bind
 * finds each child in order, builds the binding, or throws naming the first one missing. The root
 * is returned by getRoot and is also the avatarFrame field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class AvatarEffectLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final ImageView chatStatus;

  /**
   * findChildViewById returns its generic type unchecked. If the view at effect_anim is not a
   * LottieAnimationViewEx, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private AvatarEffectLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarFrame, @NonNull ImageView chatStatus,
      @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.chatStatus = chatStatus;
    this.effectAnim = effectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEffectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarEffectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only. With attachToParent true, addView below attaches the
    // tree, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.avatar_effect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarEffectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the ID that was not found, so the thrown message names it. For example,
    // with avatar and chat_status present and effect_anim absent, it names effect_anim.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // avatarFrame is the root itself, which findChildViewById would not return, so it is taken
      // by cast between the two lookups.
      FrameLayout avatarFrame = (FrameLayout) rootView;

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

      return new AvatarEffectLayoutBinding((FrameLayout) rootView, avatar, avatarFrame, chatStatus,
          effectAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
