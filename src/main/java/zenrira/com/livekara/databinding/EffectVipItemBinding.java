/*
 * Binds the effect_vip_item layout, whose root LinearLayout holds seven named children: a Lottie
 * view, a progress bar, a frame, an image and three text views. bind looks the seven up in a fixed
 * order and builds the holder only after every lookup succeeds, so callers can use each field
 * without null checks. The two inflate overloads differ only in whether a parent supplies layout
 * params and receives the new row.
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

public final class EffectVipItemBinding implements ViewBinding {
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
  public final TextView vipTv;

  /**
   * Private, so instances come only from bind, which ensures all seven arguments were found under
   * the same root.
   */
  private EffectVipItemBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationViewEx effectAnim, @NonNull ProgressBar effectAnimProgress,
      @NonNull FrameLayout effectLock, @NonNull TextView effectName,
      @NonNull ImageView effectSelected, @NonNull TextView effectStatus, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.effectAnim = effectAnim;
    this.effectAnimProgress = effectAnimProgress;
    this.effectLock = effectLock;
    this.effectName = effectName;
    this.effectSelected = effectSelected;
    this.effectStatus = effectStatus;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Inflating unattached keeps the returned view the row
    // itself, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.effect_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectVipItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.effect_anim;
      // These lookups search only below rootView, so the ids must sit inside the row and not on
      // the root LinearLayout itself.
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

      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast ties this binding to a
      // LinearLayout root element.
      return new EffectVipItemBinding((LinearLayout) rootView, effectAnim, effectAnimProgress,
          effectLock, effectName, effectSelected, effectStatus, vipTv);
    }
    // The reported id is the first one missing in the order above. For example, if the frame and
    // everything after it are absent, the message names effect_lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
