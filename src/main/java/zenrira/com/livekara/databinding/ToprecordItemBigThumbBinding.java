/*
 * Holds direct references to every view of the toprecord_item_big_thumb layout, so a caller can
 * fill in a record item without repeated id lookups. Both inflate overloads inflate the layout and
 * then call bind; a caller that already has an inflated root can call bind directly. bind looks up
 * each required child by id in a fixed order and stops at the first missing one with a
 * NullPointerException. An instance therefore exists only when all eleven references are non-null.
 * The avatar area is held as its own nested binding rather than as a plain view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

public final class ToprecordItemBigThumbBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, returned by getRoot; this is the view a caller attaches
   * to its container.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding built by bind from the view with id frameAvatar, so the avatar's children are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding frameAvatar;

  @NonNull
  public final FrameLayout frmUsername;

  @NonNull
  public final ImageView ivDuetIcon;

  @NonNull
  public final ImageView ivRecordTypeM;

  @NonNull
  public final ImageView ivRecordTypeV;

  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvRecordTitle;

  /**
   * Filled from the id tv_user_name, so the layout id and this field name differ in form when
   * searching between them.
   */
  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ToprecordItemBigThumbBinding(@NonNull FrameLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding frameAvatar, @NonNull FrameLayout frmUsername,
      @NonNull ImageView ivDuetIcon, @NonNull ImageView ivRecordTypeM,
      @NonNull ImageView ivRecordTypeV, @NonNull RoundRectCornerImageView ivThumb,
      @NonNull TextView tvComment, @NonNull TextView tvGift, @NonNull TextView tvLike,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.frmUsername = frmUsername;
    this.ivDuetIcon = ivDuetIcon;
    this.ivRecordTypeM = ivRecordTypeM;
    this.ivRecordTypeV = ivRecordTypeV;
    this.ivThumb = ivThumb;
    this.tvComment = tvComment;
    this.tvGift = tvGift;
    this.tvLike = tvLike;
    this.tvRecordTitle = tvRecordTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout root has no container to resolve its layout parameters against
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ToprecordItemBigThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordItemBigThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies LayoutParams, and bind must receive
    // the layout's own root, whereas inflating with attachment would return parent itself.
    View root = inflater.inflate(R.layout.toprecord_item_big_thumb, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordItemBigThumbBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the return inside the block
    // runs only when every lookup has succeeded.
    missingId: {
      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before any of the later
      // ids are checked.
      EffectAvatarSizeSmallBinding binding_frameAvatar = EffectAvatarSizeSmallBinding.bind(frameAvatar);

      id = R.id.frmUsername;
      FrameLayout frmUsername = ViewBindings.findChildViewById(rootView, id);
      if (frmUsername == null) {
        break missingId;
      }

      id = R.id.ivDuetIcon;
      ImageView ivDuetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDuetIcon == null) {
        break missingId;
      }

      id = R.id.ivRecordTypeM;
      ImageView ivRecordTypeM = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTypeM == null) {
        break missingId;
      }

      id = R.id.ivRecordTypeV;
      ImageView ivRecordTypeV = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTypeV == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, and getRoot returns it with that
      // type.
      return new ToprecordItemBigThumbBinding((FrameLayout) rootView, binding_frameAvatar,
          frmUsername, ivDuetIcon, ivRecordTypeM, ivRecordTypeV, ivThumb, tvComment, tvGift,
          tvLike, tvRecordTitle, tvUserName);
    }
    // Example: if frmUsername is absent, id still holds R.id.frmUsername when the block is left,
    // so its full resource name goes into the message; the lookups after it never run, so only the
    // first missing view in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
