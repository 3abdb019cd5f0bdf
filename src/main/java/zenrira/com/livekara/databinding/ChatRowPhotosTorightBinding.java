/*
 * Binds the chat_row_photos_toright layout: a LinearLayout root, also exposed as
 * cellRowPhotosToright, holding avatar, a chatStatus text view, framePhotos, lnPhotos, a
 * HorizontalScrollView and a user-name text view. inflate passes the new root to bind, which
 * resolves the six children in a fixed order. It returns an immutable holder, or throws naming the
 * first child ID that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ChatRowPhotosTorightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Points at the root view itself rather than at a separate child.
   */
  @NonNull
  public final LinearLayout cellRowPhotosToright;

  @NonNull
  public final TextView chatStatus;

  @NonNull
  public final FrameLayout framePhotos;

  @NonNull
  public final LinearLayout lnPhotos;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvUserName;

  private ChatRowPhotosTorightBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout cellRowPhotosToright, @NonNull TextView chatStatus,
      @NonNull FrameLayout framePhotos, @NonNull LinearLayout lnPhotos,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cellRowPhotosToright = cellRowPhotosToright;
    this.chatStatus = chatStatus;
    this.framePhotos = framePhotos;
    this.lnPhotos = lnPhotos;
    this.scrollView = scrollView;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowPhotosTorightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowPhotosTorightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.chat_row_photos_toright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowPhotosTorightBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // The lookup order fixes which ID an error reports: with avatar present but chat_status
    // absent, id is R.id.chat_status at the break, even if later views are missing too.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root carries this ID, so it is cast instead of looked up and cannot take the
      // missing-view path; a non-LinearLayout root throws ClassCastException.
      LinearLayout cellRowPhotosToright = (LinearLayout) rootView;

      // chat_status and tv_user_name are snake_case layout IDs bound to camelCase fields, so a
      // rename in the layout must be mirrored in these lookups.
      id = R.id.chat_status;
      TextView chatStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = R.id.framePhotos;
      FrameLayout framePhotos = ViewBindings.findChildViewById(rootView, id);
      if (framePhotos == null) {
        break missingId;
      }

      id = R.id.lnPhotos;
      LinearLayout lnPhotos = ViewBindings.findChildViewById(rootView, id);
      if (lnPhotos == null) {
        break missingId;
      }

      // The HorizontalScrollView is looked up under R.id.scrollView, so it must carry that ID and
      // be of that class.
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Runs only once all six lookups succeed; the root is cast again to fill the typed rootView
      // field.
      return new ChatRowPhotosTorightBinding((LinearLayout) rootView, avatar, cellRowPhotosToright,
          chatStatus, framePhotos, lnPhotos, scrollView, tvUserName);
    }
    // Converts the numeric ID left in id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
