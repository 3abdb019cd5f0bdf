/*
 * Binds the chat_row_photo_toright layout: a LinearLayout root, also exposed as
 * cellRowPhotoToright, holding avatar, a chatStatus text view, a thumbnail image, a loading
 * ProgressBar, thumbFrame, a user-name text view and visibleFrame. inflate hands the root to bind,
 * which resolves the seven children in a fixed order. It returns an immutable holder or throws
 * naming the first ID not found.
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

public final class ChatRowPhotoTorightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout cellRowPhotoToright;

  @NonNull
  public final TextView chatStatus;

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

  private ChatRowPhotoTorightBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout cellRowPhotoToright, @NonNull TextView chatStatus,
      @NonNull ImageView imgFThumbnailrecord, @NonNull ProgressBar loadingProgress,
      @NonNull FrameLayout thumbFrame, @NonNull TextView tvUserName,
      @NonNull LinearLayout visibleFrame) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cellRowPhotoToright = cellRowPhotoToright;
    this.chatStatus = chatStatus;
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
  public static ChatRowPhotoTorightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is detached and receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowPhotoTorightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent; attaching
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_row_photo_toright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowPhotoTorightBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // id tracks the lookup under way; e.g. with avatar present and chat_status missing, the break
    // leaves id at R.id.chat_status and the message names that ID.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root carries this ID, so it is cast without a lookup and cannot trigger the
      // missing-view path; a root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout cellRowPhotoToright = (LinearLayout) rootView;

      // chat_status, thumb_frame and tv_user_name are snake_case IDs mapped to camelCase fields,
      // so a layout rename must be matched here.
      id = R.id.chat_status;
      TextView chatStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = R.id.imgFThumbnailrecord;
      ImageView imgFThumbnailrecord = ViewBindings.findChildViewById(rootView, id);
      if (imgFThumbnailrecord == null) {
        break missingId;
      }

      // Each later lookup runs only if every earlier one succeeded, so at most one missing view is
      // reported per call.
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups found their views; the root is cast again for the
      // holder's typed rootView.
      return new ChatRowPhotoTorightBinding((LinearLayout) rootView, avatar, cellRowPhotoToright,
          chatStatus, imgFThumbnailrecord, loadingProgress, thumbFrame, tvUserName, visibleFrame);
    }
    // getResourceName turns the held numeric ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
