/*
 * Binds the activity_playback layout: inflate builds the tree, and bind checks that it holds
 * actionbar_pos, main_frame and player_background_image, then stores them with the root in public
 * final fields. A missing ID ends bind with a NullPointerException naming it, so a returned
 * binding has no null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View actionbarPos;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView playerBackgroundImage;

  @NonNull
  public final FrameLayout playerRootWindow;

  private ActivityPlaybackBinding(@NonNull FrameLayout rootView, @NonNull View actionbarPos,
      @NonNull FrameLayout mainFrame, @NonNull ImageView playerBackgroundImage,
      @NonNull FrameLayout playerRootWindow) {
    this.rootView = rootView;
    this.actionbarPos = actionbarPos;
    this.mainFrame = mainFrame;
    this.playerBackgroundImage = playerBackgroundImage;
    this.playerRootWindow = playerRootWindow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, and the root is added before bind
      // runs, so it stays in the parent even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // actionbar_pos is typed as plain View, so only View methods are available on it without a
      // cast.
      id = R.id.actionbar_pos;
      View actionbarPos = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPos == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.player_background_image;
      ImageView playerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (playerBackgroundImage == null) {
        break missingId;
      }

      // The root itself is playerRootWindow; it is taken by cast because findChildViewById
      // searches only below rootView, and a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout playerRootWindow = (FrameLayout) rootView;

      // rootView and playerRootWindow receive the same object, so getRoot() and playerRootWindow
      // are interchangeable.
      return new ActivityPlaybackBinding((FrameLayout) rootView, actionbarPos, mainFrame,
          playerBackgroundImage, playerRootWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
