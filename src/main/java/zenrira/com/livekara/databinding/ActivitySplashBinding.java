/*
 * Binds the activity_splash layout, giving typed fields for a blocked-state container, its message
 * text and the splash background image. inflate creates the tree and hands it to bind. bind
 * resolves the children in a fixed order and throws, naming the first absent one. The root
 * ConstraintLayout is held twice: privately for getRoot and publicly as rootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * getRoot returns this field. The trailing underscore keeps it apart from the public rootView
   * field, which refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout blockedForm;

  @NonNull
  public final ImageView imgSplashBg;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBlockedMessage;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout blockedForm, @NonNull ImageView imgSplashBg,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvBlockedMessage) {
    this.rootView_ = rootView_;
    this.blockedForm = blockedForm;
    this.imgSplashBg = imgSplashBg;
    this.rootView = rootView;
    this.tvBlockedMessage = tvBlockedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the tree to parent right away and needs a non-null parent.
    // Otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the ID being sought. For example, with blockedForm and
    // img_splash_bg present but tvBlockedMessage absent, the message names tvBlockedMessage.
    missingId: {
      id = R.id.blockedForm;
      FrameLayout blockedForm = ViewBindings.findChildViewById(rootView, id);
      if (blockedForm == null) {
        break missingId;
      }

      id = R.id.img_splash_bg;
      ImageView imgSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashBg == null) {
        break missingId;
      }

      // This needs no lookup, since findChildViewById skips the root. The cast also throws
      // ClassCastException if bind is given a root that is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvBlockedMessage;
      TextView tvBlockedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedMessage == null) {
        break missingId;
      }

      // The same root object is passed as both the first and the fourth argument.
      return new ActivitySplashBinding((ConstraintLayout) rootView, blockedForm, imgSplashBg,
          rootView_, tvBlockedMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
