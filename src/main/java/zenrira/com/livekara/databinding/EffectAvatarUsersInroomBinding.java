/*
 * Binds the effect_avatar_users_inroom layout, which exposes only the avatar image, the inner
 * RelativeLayout and the animation view. Unlike the small-size bindings, it has no avatarFrame
 * field, so the root FrameLayout is reachable only through getRoot. The flow is unchanged:
 * inflate, optionally attach, then bind performs three id lookups and either constructs the
 * binding or throws.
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

public final class EffectAvatarUsersInroomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatarUsersInroomBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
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
  public static EffectAvatarUsersInroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarUsersInroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached and added afterwards only on request, so a caller that passes a
    // parent but false gets correct layout params without the view entering the hierarchy.
    View root = inflater.inflate(R.layout.effect_avatar_users_inroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarUsersInroomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to one shared error path, with id
    // recording which of the three views was absent.
    missingId: {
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

      // The root is cast only here, after all three children are found. A root that is not a
      // FrameLayout therefore surfaces as ClassCastException only when every child is present.
      return new EffectAvatarUsersInroomBinding((FrameLayout) rootView, avatar, avatarFrame2,
          effectAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
