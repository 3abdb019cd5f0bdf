/*
 * Binds the item_show_myinvited_semi layout: a FrameLayout root with one ImageView child,
 * img_mp3_song. Both inflate overloads funnel into bind, which looks up that child by id. bind
 * either returns the binding or throws a NullPointerException carrying the missing id's resource
 * name.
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

public final class ItemShowMyinvitedSemiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgMp3Song;

  private ItemShowMyinvitedSemiBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgMp3Song) {
    this.rootView = rootView;
    this.imgMp3Song = imgMp3Song;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowMyinvitedSemiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached, and attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowMyinvitedSemiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, the parent must be non-null for addView
    // to succeed.
    View root = inflater.inflate(R.layout.item_show_myinvited_semi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowMyinvitedSemiBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.img_mp3_song;
      // A view under img_mp3_song that is not an ImageView throws ClassCastException at this
      // assignment.
      ImageView imgMp3Song = ViewBindings.findChildViewById(rootView, id);
      if (imgMp3Song == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, which getRoot then returns unchanged.
      return new ItemShowMyinvitedSemiBinding((FrameLayout) rootView, imgMp3Song);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
