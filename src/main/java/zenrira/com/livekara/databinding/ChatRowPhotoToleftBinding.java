/*
 * Binds the chat_row_photo_toleft layout: a LinearLayout root, also exposed as cellRowPhotoToleft,
 * holding avatar, a thumbnail image, a loading ProgressBar, thumbFrame, a user-name text view and
 * visibleFrame. inflate hands the new root to bind, which looks up each child in a fixed order. It
 * returns the holder only when all six children are found and otherwise throws with the first
 * missing ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ChatRowPhotoToleftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Same object as rootView, since the root itself carries this ID.
   */
  @NonNull
  public final LinearLayout cellRowPhotoToleft;

  @NonNull
  public final ImageView imgFThumbnailrecord;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout thumbFrame;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout visibleFrame;

  private ChatRowPhotoToleftBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout cellRowPhotoToleft, @NonNull ImageView imgFThumbnailrecord,
      @NonNull ProgressBar loadingProgress, @NonNull FrameLayout thumbFrame,
      @NonNull TextView tvUserName, @NonNull LinearLayout visibleFrame) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cellRowPhotoToleft = cellRowPhotoToleft;
    this.imgFThumbnailrecord = imgFThumbnailrecord;
    this.loadingProgress = loadingProgress;
    this.thumbFrame = thumbFrame;
    this.tvUserName = tvUserName;
    this.visibleFrame = visibleFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowPhotoToleftBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the returned root has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowPhotoToleftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_row_photo_toleft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowPhotoToleftBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // The lookup order decides which ID is reported: if avatar and imgFThumbnailrecord are found
    // but loadingProgress is not, id holds R.id.loadingProgress at the break.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Taken from the root directly with no lookup or null check, and placed between lookups
      // without touching id; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout cellRowPhotoToleft = (LinearLayout) rootView;

      id = R.id.imgFThumbnailrecord;
      ImageView imgFThumbnailrecord = ViewBindings.findChildViewById(rootView, id);
      if (imgFThumbnailrecord == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Layout IDs thumb_frame and tv_user_name differ in form from their fields thumbFrame and
      // tvUserName, so a rename in the layout must be matched in these lookups.
      id = R.id.thumb_frame;
      FrameLayout thumbFrame = ViewBindings.findChildViewById(rootView, id);
      if (thumbFrame == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.visibleFrame;
      LinearLayout visibleFrame = ViewBindings.findChildViewById(rootView, id);
      if (visibleFrame == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed, so every field of the new holder is non-null.
      return new ChatRowPhotoToleftBinding((LinearLayout) rootView, avatar, cellRowPhotoToleft,
          imgFThumbnailrecord, loadingProgress, thumbFrame, tvUserName, visibleFrame);
    }
    // Resolves the numeric ID held in id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
