/*
 * Binds the chat_row_photos_toleft layout: a LinearLayout root, also exposed as
 * cellRowPhotosToleft, holding avatar, framePhotos, lnPhotos, a HorizontalScrollView and a
 * user-name text view. inflate passes the new root to bind, which looks up the five children in a
 * fixed order. It either returns the immutable holder or throws with the resource name of the
 * first child not found.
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

public final class ChatRowPhotosToleftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Same object as rootView, because the root itself bears this ID.
   */
  @NonNull
  public final LinearLayout cellRowPhotosToleft;

  @NonNull
  public final FrameLayout framePhotos;

  @NonNull
  public final LinearLayout lnPhotos;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvUserName;

  private ChatRowPhotosToleftBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout cellRowPhotosToleft, @NonNull FrameLayout framePhotos,
      @NonNull LinearLayout lnPhotos, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cellRowPhotosToleft = cellRowPhotosToleft;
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
  public static ChatRowPhotosToleftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowPhotosToleftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is what reaches bind; a true
    // attachToParent then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.chat_row_photos_toleft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowPhotosToleftBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // id is reassigned before each lookup, so with avatar and framePhotos found but lnPhotos
    // missing, the break leaves id at R.id.lnPhotos.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Cast from the root with no lookup and no null check, and id is not changed here; a root of
      // another type throws ClassCastException.
      LinearLayout cellRowPhotosToleft = (LinearLayout) rootView;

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

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The layout ID is tv_user_name but the field is tvUserName, so a layout rename must be
      // matched in this lookup.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, which makes every field of the holder
      // non-null.
      return new ChatRowPhotosToleftBinding((LinearLayout) rootView, avatar, cellRowPhotosToleft,
          framePhotos, lnPhotos, scrollView, tvUserName);
    }
    // getResourceName yields the package:type/entry name of the ID held in id, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
