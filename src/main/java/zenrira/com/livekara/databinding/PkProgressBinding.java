/*
 * Binds the pk_progress layout: a LinearLayout root holding three ImageViews for the ball, the
 * left bar and the right bar. Callers inflate the layout or pass an existing root to bind, which
 * fetches the three children by their underscore-style IDs and throws, naming the first one
 * absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout <code>pk_progress</code>
 */
public final class PkProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ball icon in progress
   */
  @NonNull
  public final ImageView progressBall;

  /**
   * The left bar in progress
   */
  @NonNull
  public final ImageView progressLeft;

  /**
   * The right bar in progress
   */
  @NonNull
  public final ImageView progressRight;

  /**
   * Private; bind is its only caller and passes the views in the order they were looked up.
   */
  private PkProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView progressBall,
      @NonNull ImageView progressLeft, @NonNull ImageView progressRight) {
    this.rootView = rootView;
    this.progressBall = progressBall;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, leaving the root
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order ball, left, right decides which ID is reported when more than one is missing:
      // with none present the error names progress_ball.
      id = R.id.progress_ball;
      ImageView progressBall = ViewBindings.findChildViewById(rootView, id);
      if (progressBall == null) {
        break missingId;
      }

      id = R.id.progress_left;
      ImageView progressLeft = ViewBindings.findChildViewById(rootView, id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.progress_right;
      ImageView progressRight = ViewBindings.findChildViewById(rootView, id);
      if (progressRight == null) {
        break missingId;
      }

      // Casting here means bind rejects a root that is not a LinearLayout with ClassCastException,
      // even after all three children were found.
      return new PkProgressBinding((LinearLayout) rootView, progressBall, progressLeft,
          progressRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
