/*
 * Holds typed references to the two avatar images, the RelativeLayout named avatarFrame2 and the
 * Lottie animation view of the effect_avatar_122 layout. The inflate overloads create the tree and
 * pass it to bind, which looks up each child by id in a fixed order and stops at the first one
 * missing. The private constructor only stores what bind found, and the final fields keep a
 * binding tied to one inflated tree.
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

public final class EffectAvatar122Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatar122Binding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView avatar2, @NonNull RelativeLayout avatarFrame2,
      @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar2 = avatar2;
    this.avatarFrame2 = avatarFrame2;
    this.effectAnim = effectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatar122Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatar122Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params are used; attaching is done by hand so bind
    // receives the layout's root. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.effect_avatar_122, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatar122Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run avatar, avatar2, avatar_frame2, effect_anim, and id tracks the current one; if
      // avatar2 is absent, the break leaves id equal to R.id.avatar2 and the later lookups never
      // run.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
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

      // The root is cast only after all four children are found, so a root that is not a
      // FrameLayout fails here with a ClassCastException rather than with the missing-view
      // message.
      return new EffectAvatar122Binding((FrameLayout) rootView, avatar, avatar2, avatarFrame2,
          effectAnim);
    }
    // The message names whichever lookup failed first, by resource name rather than by raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
