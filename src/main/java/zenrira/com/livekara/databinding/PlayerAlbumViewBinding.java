/*
 * Binds the player_album_view layout: a FrameLayout root holding a default avatar ImageView and a
 * nested FrameLayout named playbackEffect. The inflate overloads create the tree and call bind,
 * which resolves both children by id in order and throws NullPointerException for the first one
 * missing.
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

public final class PlayerAlbumViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgDefaultAvatar;

  /**
   * A child FrameLayout found by id inside the root, not the root itself, which is held separately
   * in rootView.
   */
  @NonNull
  public final FrameLayout playbackEffect;

  private PlayerAlbumViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgDefaultAvatar, @NonNull FrameLayout playbackEffect) {
    this.rootView = rootView;
    this.imgDefaultAvatar = imgDefaultAvatar;
    this.playbackEffect = playbackEffect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; a requested attach
    // happens on the next line.
    View root = inflater.inflate(R.layout.player_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerAlbumViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // imgDefaultAvatar is checked before playbackEffect. If the avatar exists but playbackEffect
    // does not, id is left at R.id.playbackEffect for the message.
    missingId: {
      id = R.id.imgDefaultAvatar;
      ImageView imgDefaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDefaultAvatar == null) {
        break missingId;
      }

      id = R.id.playbackEffect;
      FrameLayout playbackEffect = ViewBindings.findChildViewById(rootView, id);
      if (playbackEffect == null) {
        break missingId;
      }

      // Both the root and playbackEffect are FrameLayouts, but only the root is obtained by cast;
      // the child comes from the lookup above.
      return new PlayerAlbumViewBinding((FrameLayout) rootView, imgDefaultAvatar, playbackEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
