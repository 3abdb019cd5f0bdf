/*
 * Binds the effect_video layout, whose root is a RelativeLayout holding one VideoView, to typed
 * fields. Inflating passes the new tree to bind, which either resolves the video view or throws
 * with its resource name, so a returned binding never holds a null child.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class EffectVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView videoViewRelative;

  private EffectVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView videoViewRelative) {
    this.rootView = rootView;
    this.videoViewRelative = videoViewRelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.effect_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.videoViewRelative;
      VideoView videoViewRelative = ViewBindings.findChildViewById(rootView, id);
      if (videoViewRelative == null) {
        break missingId;
      }

      // The cast means this layout's root must be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new EffectVideoBinding((RelativeLayout) rootView, videoViewRelative);
    }
    // getResourceName turns the numeric id into its package:type/name form, and that form is what
    // appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
