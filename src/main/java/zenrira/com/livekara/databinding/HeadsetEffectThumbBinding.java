/*
 * Binds the headset_effect_thumb layout, a FrameLayout root with three ImageViews and one
 * TextView. bind resolves imgHilightFrame, imgNoEffect, thumbEffectDemo and title in that order,
 * exits at the first null, and only then builds the binding. inflate inflates the layout and
 * delegates to bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class HeadsetEffectThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgHilightFrame;

  @NonNull
  public final ImageView imgNoEffect;

  @NonNull
  public final ImageView thumbEffectDemo;

  /**
   * Bound from an id named simply title. The lookup stays inside this root, so a same-named view
   * outside it is not picked up.
   */
  @NonNull
  public final TextView title;

  private HeadsetEffectThumbBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgHilightFrame, @NonNull ImageView imgNoEffect,
      @NonNull ImageView thumbEffectDemo, @NonNull TextView title) {
    this.rootView = rootView;
    this.imgHilightFrame = imgHilightFrame;
    this.imgNoEffect = imgNoEffect;
    this.thumbEffectDemo = thumbEffectDemo;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadsetEffectThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the view is added after parent's existing children, and parent must
   * then be non-null because addView is called on it directly.
   */
  @NonNull
  public static HeadsetEffectThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.headset_effect_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadsetEffectThumbBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      id = R.id.imgHilightFrame;
      ImageView imgHilightFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgHilightFrame == null) {
        break missingId;
      }

      id = R.id.imgNoEffect;
      ImageView imgNoEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgNoEffect == null) {
        break missingId;
      }

      id = R.id.thumbEffectDemo;
      ImageView thumbEffectDemo = ViewBindings.findChildViewById(rootView, id);
      if (thumbEffectDemo == null) {
        break missingId;
      }

      // Example: if only title is missing, the three image lookups pass, id is left as R.id.title,
      // and the thrown message names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeadsetEffectThumbBinding((FrameLayout) rootView, imgHilightFrame, imgNoEffect,
          thumbEffectDemo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
