/*
 * Gives typed access to the views of the activity_recorder layout, so callers use final fields
 * instead of repeated ID lookups. Both inflate methods build the view tree and pass it to bind.
 * bind can also be used on a tree inflated elsewhere. It looks up each required child in a fixed
 * order, throws at the first one it cannot find, and otherwise builds an immutable binding. The
 * root FrameLayout is returned by getRoot and is also exposed as playerRootWindow.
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

public final class ActivityRecorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * actionbarPos is not a raw View. It is the found child wrapped by its own binding class, so the
   * sub-layout's views are reached through that class.
   */
  @NonNull
  public final ViewPlayerMiniControlsBinding actionbarPos;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView playerBackgroundImage;

  @NonNull
  public final FrameLayout playerRootWindow;

  private ActivityRecorderBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPlayerMiniControlsBinding actionbarPos, @NonNull FrameLayout mainFrame,
      @NonNull ImageView playerBackgroundImage, @NonNull FrameLayout playerRootWindow) {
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
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still use the parent's
    // layout parameters. The real attach happens below, and only when asked for. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecorderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID being
    // searched for. For example, if actionbar_pos is found but main_frame is not, the exception
    // below names main_frame.
    missingId: {
      id = R.id.actionbar_pos;
      View actionbarPos = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPos == null) {
        break missingId;
      }
      ViewPlayerMiniControlsBinding binding_actionbarPos = ViewPlayerMiniControlsBinding.bind(actionbarPos);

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

      // findChildViewById searches only below the root, so the view for this field is the root
      // itself, taken by cast.
      FrameLayout playerRootWindow = (FrameLayout) rootView;

      return new ActivityRecorderBinding((FrameLayout) rootView, binding_actionbarPos, mainFrame,
          playerBackgroundImage, playerRootWindow);
    }
    // getResourceName turns the int ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
