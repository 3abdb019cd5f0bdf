/*
 * Binds the follow_user_view_playback layout, which has the same shape as the follow-user binding:
 * a FrameLayout root, a CheckBox cbFFollow and a ProgressBar pbFLoading, with the root also
 * exposed as followUserIconsViews. bind resolves the same id names against a different layout
 * resource. The two binding types are distinct classes even though their fields match.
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

public final class FollowUserViewPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbFFollow;

  @NonNull
  public final FrameLayout followUserIconsViews;

  @NonNull
  public final ProgressBar pbFLoading;

  private FollowUserViewPlaybackBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbFFollow, @NonNull FrameLayout followUserIconsViews,
      @NonNull ProgressBar pbFLoading) {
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
  public static FollowUserViewPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUserViewPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the non-playback binding; the children that bind finds
    // come from whichever tree is passed in.
    View root = inflater.inflate(R.layout.follow_user_view_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUserViewPlaybackBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbFFollow;
      CheckBox cbFFollow = ViewBindings.findChildViewById(rootView, id);
      if (cbFFollow == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is the icons frame; a root of any other type
      // fails here with ClassCastException.
      FrameLayout followUserIconsViews = (FrameLayout) rootView;

      id = R.id.pbFLoading;
      ProgressBar pbFLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbFLoading == null) {
        break missingId;
      }

      return new FollowUserViewPlaybackBinding((FrameLayout) rootView, cbFFollow,
          followUserIconsViews, pbFLoading);
    }
    // The name is resolved through rootView's resources. For example, when the checkbox is absent
    // the message names cbFFollow, and pbFLoading is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
