/*
 * Binds the headset_effect_play_view layout, whose FrameLayoutAspect root holds seven required
 * children: three FrameLayouts, an ImageFilterView, an ImageView, a LinearLayout and a
 * HorizontalScrollView. bind looks them up one by one in a fixed order and stops at the first that
 * is absent, so a layout lacking several reports only one. Both inflate overloads end in bind, and
 * all fields are final, so each instance keeps references into one inflated tree.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

public final class HeadsetEffectPlayViewBinding implements ViewBinding {
  /**
   * Typed as FrameLayoutAspect, so getRoot hands back that type and callers need no cast to reach
   * its own methods.
   */
  @NonNull
  private final FrameLayoutAspect rootView;

  @NonNull
  public final FrameLayout guideView;

  @NonNull
  public final ImageFilterView imgYt;

  @NonNull
  public final ImageView imgYtBG;

  @NonNull
  public final LinearLayout listEffects;

  @NonNull
  public final FrameLayout playbackEffect;

  @NonNull
  public final FrameLayout playbackEffectYt;

  @NonNull
  public final HorizontalScrollView thumbsScroll;

  private HeadsetEffectPlayViewBinding(@NonNull FrameLayoutAspect rootView,
      @NonNull FrameLayout guideView, @NonNull ImageFilterView imgYt, @NonNull ImageView imgYtBG,
      @NonNull LinearLayout listEffects, @NonNull FrameLayout playbackEffect,
      @NonNull FrameLayout playbackEffectYt, @NonNull HorizontalScrollView thumbsScroll) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.imgYt = imgYt;
    this.imgYtBG = imgYtBG;
    this.listEffects = listEffects;
    this.playbackEffect = playbackEffect;
    this.playbackEffectYt = playbackEffectYt;
    this.thumbsScroll = thumbsScroll;
  }

  @Override
  @NonNull
  public FrameLayoutAspect getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadsetEffectPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadsetEffectPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.headset_effect_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadsetEffectPlayViewBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    // The order of checks, from guideView to thumbsScroll, decides which id is named. If imgYt and
    // thumbsScroll are both missing, id still holds R.id.imgYt when the break happens, so the
    // message names imgYt.
    missingId: {
      id = R.id.guideView;
      FrameLayout guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.imgYt;
      ImageFilterView imgYt = ViewBindings.findChildViewById(rootView, id);
      if (imgYt == null) {
        break missingId;
      }

      id = R.id.imgYtBG;
      ImageView imgYtBG = ViewBindings.findChildViewById(rootView, id);
      if (imgYtBG == null) {
        break missingId;
      }

      id = R.id.listEffects;
      LinearLayout listEffects = ViewBindings.findChildViewById(rootView, id);
      if (listEffects == null) {
        break missingId;
      }

      id = R.id.playbackEffect;
      FrameLayout playbackEffect = ViewBindings.findChildViewById(rootView, id);
      if (playbackEffect == null) {
        break missingId;
      }

      // The field playbackEffectYt comes from the resource id playbackEffect_yt, so searching
      // layouts for the field name will not find it.
      id = R.id.playbackEffect_yt;
      FrameLayout playbackEffectYt = ViewBindings.findChildViewById(rootView, id);
      if (playbackEffectYt == null) {
        break missingId;
      }

      id = R.id.thumbsScroll;
      HorizontalScrollView thumbsScroll = ViewBindings.findChildViewById(rootView, id);
      if (thumbsScroll == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups succeeded, so every @NonNull field is set. The
      // cast of rootView throws ClassCastException if the root is not a FrameLayoutAspect.
      return new HeadsetEffectPlayViewBinding((FrameLayoutAspect) rootView, guideView, imgYt, imgYtBG,
          listEffects, playbackEffect, playbackEffectYt, thumbsScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
