/*
 * Binds the follow_user_view layout, a FrameLayout holding a CheckBox cbFFollow and a ProgressBar
 * pbFLoading. bind finds the checkbox, takes the root itself as followUserIconsViews, then finds
 * the progress bar. The holder is built only when both lookups succeed.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FollowUserViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbFFollow;

  /**
   * The same object as rootView, exposed publicly; rootView itself is reachable through getRoot.
   */
  @NonNull
  public final FrameLayout followUserIconsViews;

  @NonNull
  public final ProgressBar pbFLoading;

  private FollowUserViewBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbFFollow,
      @NonNull FrameLayout followUserIconsViews, @NonNull ProgressBar pbFLoading) {
    this.rootView = rootView;
    this.cbFFollow = cbFFollow;
    this.followUserIconsViews = followUserIconsViews;
    this.pbFLoading = pbFLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUserViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbFFollow;
      CheckBox cbFFollow = ViewBindings.findChildViewById(rootView, id);
      if (cbFFollow == null) {
        break missingId;
      }

      // The root fills this role, so it is cast rather than searched for. The step sits between
      // the two lookups but cannot add a missing-id failure.
      FrameLayout followUserIconsViews = (FrameLayout) rootView;

      id = R.id.pbFLoading;
      ProgressBar pbFLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbFLoading == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as followUserIconsViews.
      return new FollowUserViewBinding((FrameLayout) rootView, cbFFollow, followUserIconsViews,
          pbFLoading);
    }
    // Only cbFFollow or pbFLoading can be named here, whichever was the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
