/*
 * Binds the effect_user_joinroom layout to typed fields for its Lottie animation view and its
 * username text. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * child, fails fast if one is absent, and only then builds the holder. bind can also wrap a tree
 * that was inflated elsewhere.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectUserJoinroomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final TextView username;

  private EffectUserJoinroomBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationViewEx effectAnim, @NonNull TextView username) {
    this.rootView = rootView;
    this.effectAnim = effectAnim;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectUserJoinroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectUserJoinroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type. Attaching stays
    // false so that inflate returns the layout root itself rather than the parent, and addView
    // does the attaching instead.
    View root = inflater.inflate(R.layout.effect_user_joinroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectUserJoinroomBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new EffectUserJoinroomBinding((FrameLayout) rootView, effectAnim, username);
    }
    // id still holds the last id tried, so the message names the first absent child in lookup
    // order; if both children are missing, it names effect_anim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
