/*
 * Binds the views of the effect_joinroom layout, whose LinearLayout root holds an animation view,
 * a progress bar, a lock frame, two text views and two image views. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds the seven children by id, then either
 * returns a binding holding them or throws with the name of the first id it could not find.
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
 * The constructor is private and bind is the only caller, so each field holds a view that bind
 * found under the same root.
 */
public final class EffectJoinroomBinding implements ViewBinding {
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

  private EffectJoinroomBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationViewEx effectAnim, @NonNull ProgressBar effectAnimProgress,
      @NonNull FrameLayout effectLock, @NonNull TextView effectName,
      @NonNull ImageView effectSelected, @NonNull TextView effectStatus,
      @NonNull ImageView imgNoeffect) {
    this.rootView = rootView;
    this.effectAnim = effectAnim;
    this.effectAnimProgress = effectAnimProgress;
    this.effectLock = effectLock;
    this.effectName = effectName;
    this.effectSelected = effectSelected;
    this.effectStatus = effectStatus;
    this.imgNoeffect = imgNoeffect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent-made layout params and stays detached.
   */
  @NonNull
  public static EffectJoinroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectJoinroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent. A
    // non-null parent still supplies the layout params before the explicit addView below.
    View root = inflater.inflate(R.layout.effect_joinroom, parent, false);
    // If attachToParent is true, parent must not be null, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any null lookup breaks out of the labelled block, skipping the constructor and reaching the
   * throw. For example, if effect_anim and effect_anim_progress are found but effect_lock is not,
   * id still holds R.id.effect_lock at the break.
   */
  @NonNull
  public static EffectJoinroomBinding bind(@NonNull View rootView) {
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

      // Reached only after all seven lookups succeed. A root that is not a LinearLayout fails here
      // with a ClassCastException rather than the missing-view error.
      return new EffectJoinroomBinding((LinearLayout) rootView, effectAnim, effectAnimProgress,
          effectLock, effectName, effectSelected, effectStatus, imgNoeffect);
    }
    // getResourceName maps the integer id to its qualified entry name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
