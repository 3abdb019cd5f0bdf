/*
 * Binds the effect_avatar_with_name layout, whose root is a LinearLayout holding an avatar with
 * its animation plus name, status, lock and selection views. inflate builds and optionally
 * attaches the tree, then bind resolves seven children by id in declaration order. Here
 * avatarFrame is a separately looked-up RelativeLayout, not the root, so unlike the other avatar
 * bindings it is a distinct view from getRoot. Any missing child stops binding and raises an
 * exception naming that id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectAvatarWithNameBinding implements ViewBinding {
  /**
   * This is typed as LinearLayout, so bind requires the inflated or supplied root to be one.
   * Otherwise the cast in the final return throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final FrameLayout effectLock;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final ImageView effectSelected;

  @NonNull
  public final TextView effectStatus;

  /**
   * This is private, so instances come only from bind, which passes a non-null view for every
   * parameter. Code reading these public fields can rely on that.
   */
  private EffectAvatarWithNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout avatarFrame, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull FrameLayout effectLock, @NonNull TextView effectName,
      @NonNull ImageView effectSelected, @NonNull TextView effectStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.effectAnim = effectAnim;
    this.effectLock = effectLock;
    this.effectName = effectName;
    this.effectSelected = effectSelected;
    this.effectStatus = effectStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarWithNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarWithNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and then added only when attachToParent is true. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.effect_avatar_with_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarWithNameBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order: avatar, avatar_frame, effect_anim, effect_lock, effect_name,
    // effect_selected, effect_status. If effect_lock is absent, for example, the three views after
    // it are never searched and effect_lock is the one reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      RelativeLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.effect_lock;
      FrameLayout effectLock = ViewBindings.findChildViewById(rootView, id);
      if (effectLock == null) {
        break missingId;
      }

      id = R.id.effect_name;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      id = R.id.effect_selected;
      ImageView effectSelected = ViewBindings.findChildViewById(rootView, id);
      if (effectSelected == null) {
        break missingId;
      }

      id = R.id.effect_status;
      TextView effectStatus = ViewBindings.findChildViewById(rootView, id);
      if (effectStatus == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup succeeds, so a wrong root type is
      // reported only once all seven children exist.
      return new EffectAvatarWithNameBinding((LinearLayout) rootView, avatar, avatarFrame,
          effectAnim, effectLock, effectName, effectSelected, effectStatus);
    }
    // The id left by the failing step is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
