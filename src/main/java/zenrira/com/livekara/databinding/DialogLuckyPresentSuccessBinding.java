/*
 * Wraps the dialog_lucky_present_success layout so its six child views, including a
 * LottieAnimationViewEx, are reached through typed final fields. inflate builds the tree,
 * optionally attaches it, and then passes it to bind. bind looks up each child by id in a fixed
 * order. It either builds the binding or throws an exception naming the first absent id. getRoot
 * returns the same LinearLayout root that was passed to bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class DialogLuckyPresentSuccessBinding implements ViewBinding {
  /**
   * Root view. bind casts the passed view to LinearLayout, so binding a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final LottieAnimationViewEx effectPresent;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final ImageView imgPresent;

  @NonNull
  public final TextView tvLuckyPresentMessage;

  @NonNull
  public final ConstraintLayout viewImgEffectPresent;

  private DialogLuckyPresentSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReceive, @NonNull LottieAnimationViewEx effectPresent,
      @NonNull ImageView imgDiamond, @NonNull ImageView imgPresent,
      @NonNull TextView tvLuckyPresentMessage, @NonNull ConstraintLayout viewImgEffectPresent) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.effectPresent = effectPresent;
    this.imgDiamond = imgDiamond;
    this.imgPresent = imgPresent;
    this.tvLuckyPresentMessage = tvLuckyPresentMessage;
    this.viewImgEffectPresent = viewImgEffectPresent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckyPresentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckyPresentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the root is added on the next lines, and
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.dialog_lucky_present_success, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckyPresentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Trace: if btn_receive and effect_present are found but img_diamond is missing, the break
    // leaves id at R.id.img_diamond, and img_present and the later ids are never looked up.
    missingId: {
      id = R.id.btn_receive;
      TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.effect_present;
      // The result is assigned to a LottieAnimationViewEx, so the view at effect_present must be
      // that class or a subclass, or this line throws ClassCastException.
      LottieAnimationViewEx effectPresent = ViewBindings.findChildViewById(rootView, id);
      if (effectPresent == null) {
        break missingId;
      }

      id = R.id.img_diamond;
      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      id = R.id.img_present;
      ImageView imgPresent = ViewBindings.findChildViewById(rootView, id);
      if (imgPresent == null) {
        break missingId;
      }

      id = R.id.tv_lucky_present_message;
      TextView tvLuckyPresentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyPresentMessage == null) {
        break missingId;
      }

      id = R.id.view_img_effect_present;
      ConstraintLayout viewImgEffectPresent = ViewBindings.findChildViewById(rootView, id);
      if (viewImgEffectPresent == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field gets a non-null view, matching the @NonNull
      // annotations.
      return new DialogLuckyPresentSuccessBinding((LinearLayout) rootView, btnReceive, effectPresent,
          imgDiamond, imgPresent, tvLuckyPresentMessage, viewImgEffectPresent);
    }
    // Runs only after a break and resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
