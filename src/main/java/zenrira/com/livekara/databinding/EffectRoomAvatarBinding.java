/*
 * Binds the views of the effect_room_avatar layout, a LinearLayout root with eight children. These
 * are the seven children the join-room and non-selfie bindings in this package also look up, plus
 * one image view, thumb. The inflate overloads build the tree and pass its root to bind. bind
 * resolves every child by id and returns a binding, or throws with the name of the first id it
 * could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

/**
 * Instances come only from bind through the private constructor, so each public field refers to a
 * view found under getRoot's view.
 */
public final class EffectRoomAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final ProgressBar effectAnimProgress;

  @NonNull
  public final FrameLayout effectLock;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final ImageView effectSelected;

  @NonNull
  public final TextView effectStatus;

  @NonNull
  public final ImageView imgNoeffect;

  /**
   * thumb is the one child this binding requires that the other effect row bindings here do not. A
   * layout without it fails bind even when the other seven children are present.
   */
  @NonNull
  public final ImageView thumb;

  private EffectRoomAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationViewEx effectAnim, @NonNull ProgressBar effectAnimProgress,
      @NonNull FrameLayout effectLock, @NonNull TextView effectName,
      @NonNull ImageView effectSelected, @NonNull TextView effectStatus,
      @NonNull ImageView imgNoeffect, @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.effectAnim = effectAnim;
    this.effectAnimProgress = effectAnimProgress;
    this.effectLock = effectLock;
    this.effectName = effectName;
    this.effectSelected = effectSelected;
    this.effectStatus = effectStatus;
    this.imgNoeffect = imgNoeffect;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectRoomAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectRoomAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root itself; attaching, when
    // asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.effect_room_avatar, parent, false);
    // With attachToParent true, parent must be non-null, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectRoomAvatarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing child is the one reported.
    int id;
    missingId: {
      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.effect_anim_progress;
      ProgressBar effectAnimProgress = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimProgress == null) {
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

      id = R.id.img_noeffect;
      ImageView imgNoeffect = ViewBindings.findChildViewById(rootView, id);
      if (imgNoeffect == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // Runs only after all eight lookups return non-null. The cast requires the root to be a
      // LinearLayout, or it throws a ClassCastException.
      return new EffectRoomAvatarBinding((LinearLayout) rootView, effectAnim, effectAnimProgress,
          effectLock, effectName, effectSelected, effectStatus, imgNoeffect, thumb);
    }
    // Resolves the failing id to its resource name, so the NullPointerException message names the
    // missing child rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
