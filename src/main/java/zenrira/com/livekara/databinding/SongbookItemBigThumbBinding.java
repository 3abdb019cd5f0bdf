/*
 * Holds typed references to the views of one songbook_item_big_thumb layout: a nested avatar
 * binding, a username row, a rounded thumbnail and four text views. inflate builds the tree from
 * the layout and hands its root to bind, while bind can also wrap a tree the caller already has.
 * bind looks up each child by id in a fixed order and calls the private constructor only when all
 * of them are found, so no public field is ever null.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

public final class SongbookItemBigThumbBinding implements ViewBinding {
  /**
   * The top view of the tree. bind casts the view it receives to FrameLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding: bind finds the child with id frameAvatar and passes it to
   * EffectAvatarSizeSmallBinding.bind.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding frameAvatar;

  @NonNull
  public final LinearLayout frmUsername;

  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvSangCnt;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvUserName;

  private SongbookItemBigThumbBinding(@NonNull FrameLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding frameAvatar, @NonNull LinearLayout frmUsername,
      @NonNull RoundRectCornerImageView ivThumb, @NonNull TextView tvJoin,
      @NonNull TextView tvSangCnt, @NonNull TextView tvSongTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.frmUsername = frmUsername;
    this.ivThumb = ivThumb;
    this.tvJoin = tvJoin;
    this.tvSangCnt = tvSangCnt;
    this.tvSongTitle = tvSongTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongbookItemBigThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemBigThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets its layout params apply without adding the
    // view. The view is added below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.songbook_item_big_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemBigThumbBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id just searched, so the
    // exception names the first missing child in lookup order.
    missingId: {
      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      EffectAvatarSizeSmallBinding binding_frameAvatar = EffectAvatarSizeSmallBinding.bind(frameAvatar);

      id = R.id.frmUsername;
      LinearLayout frmUsername = ViewBindings.findChildViewById(rootView, id);
      if (frmUsername == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvSangCnt;
      TextView tvSangCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSangCnt == null) {
        break missingId;
      }

      id = R.id.tvSongTitle;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // The field tvUserName is filled from the id tv_user_name.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new SongbookItemBigThumbBinding((FrameLayout) rootView, binding_frameAvatar,
          frmUsername, ivThumb, tvJoin, tvSangCnt, tvSongTitle, tvUserName);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
