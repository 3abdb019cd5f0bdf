/*
 * Holds typed references to the avatar image, the avatarFrame2 RelativeLayout, a chat-status image
 * and the Lottie effect view of the effect_avatar_size_normal layout. Callers go through inflate,
 * which creates the tree, or call bind on an existing tree. bind checks the four children in a
 * fixed order and throws, naming the first one absent, before the private constructor runs.
 * getRoot returns the layout's FrameLayout root.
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

public final class EffectAvatarSizeNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final ImageView chatStatus;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatarSizeNormalBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout avatarFrame2, @NonNull ImageView chatStatus,
      @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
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
  public static EffectAvatarSizeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarSizeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root for bind, and passing parent
    // still applies its layout params. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.effect_avatar_size_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarSizeNormalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set ahead of each of the four lookups, so at a break it names the one not found; a
      // layout without chat_status passes two lookups and leaves id at R.id.chat_status.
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

      // The FrameLayout cast on the root runs last, after every child lookup has succeeded.
      return new EffectAvatarSizeNormalBinding((FrameLayout) rootView, avatar, avatarFrame2,
          chatStatus, effectAnim);
    }
    // Reports the missing child by resource name instead of by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
