/*
 * Holds typed references to the player playback layout: a root frame that contains frames for the
 * overlay, player info, video and master video. inflate builds the tree and hands the root to
 * bind, which finds the four children by ID in that order and reuses the root as playbackRoot. If
 * a child is missing, bind throws naming the first missing ID, so callers get either every frame
 * or no instance.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final FrameLayout framePlayerInfo;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final FrameLayout masterVideo;

  /**
   * Bound to the root view itself rather than to a child, so it is the same FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout playbackRoot;

  /**
   * All six parameters are FrameLayout, so only their order, matched to the call in bind, decides
   * which view lands in which field.
   */
  private ViewPlayerPlaybackBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameOverlay, @NonNull FrameLayout framePlayerInfo,
      @NonNull FrameLayout frameVideo, @NonNull FrameLayout masterVideo,
      @NonNull FrameLayout playbackRoot) {
    this.rootView = rootView;
    this.frameOverlay = frameOverlay;
    this.framePlayerInfo = framePlayerInfo;
    this.frameVideo = frameVideo;
    this.masterVideo = masterVideo;
    this.playbackRoot = playbackRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here; the view joins parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_player_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The order of lookups decides the error: if frameVideo and master_video are both absent, the
    // message names frameVideo, since the block is left at the first null.
    missingId: {
      id = R.id.frameOverlay;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.frame_player_info;
      FrameLayout framePlayerInfo = ViewBindings.findChildViewById(rootView, id);
      if (framePlayerInfo == null) {
        break missingId;
      }

      id = R.id.frameVideo;
      FrameLayout frameVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameVideo == null) {
        break missingId;
      }

      id = R.id.master_video;
      FrameLayout masterVideo = ViewBindings.findChildViewById(rootView, id);
      if (masterVideo == null) {
        break missingId;
      }

      // Cast from the root with no ID check, so this step can only fail with a ClassCastException,
      // never through the missing-view path.
      FrameLayout playbackRoot = (FrameLayout) rootView;

      return new ViewPlayerPlaybackBinding((FrameLayout) rootView, frameOverlay, framePlayerInfo,
          frameVideo, masterVideo, playbackRoot);
    }
    // id still holds the ID of the failed lookup here, because every path into this line is a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
