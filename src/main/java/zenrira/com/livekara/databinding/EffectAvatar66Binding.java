/*
 * Gives typed access to the two avatar images, the avatarFrame2 RelativeLayout and the Lottie
 * effect view of the effect_avatar_66 layout. Callers use inflate to build the tree, or bind on a
 * tree they already have; both paths end in bind, which verifies each required child before the
 * private constructor stores them. A missing child is reported by id name through a
 * NullPointerException instead of leaving a null field.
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

public final class EffectAvatar66Binding implements ViewBinding {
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

  private EffectAvatar66Binding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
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
  public static EffectAvatar66Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatar66Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view the layout root; the
    // parent still shapes the layout params. attachToParent true with a null parent cannot be
    // served.
    View root = inflater.inflate(R.layout.effect_avatar_66, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatar66Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step first records the id it is about to look up, so the value of id at a break is
      // exactly the one not found; with avatar_frame2 missing, avatar and avatar2 have been found
      // and id is R.id.avatar_frame2.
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

      // The cast to FrameLayout happens last, so a root of another type throws ClassCastException
      // only once every child lookup has succeeded.
      return new EffectAvatar66Binding((FrameLayout) rootView, avatar, avatar2, avatarFrame2,
          effectAnim);
    }
    // The id left by the failed step is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
