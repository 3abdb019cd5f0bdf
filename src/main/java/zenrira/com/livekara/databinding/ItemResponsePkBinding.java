/*
 * Binds the item_response_pk layout: seven child views under a ConstraintLayout root are held in
 * final fields, with the view at img_user_avatar wrapped in an EffectAvatarSizeNormalBinding.
 * Inflation goes through bind, which looks up each id in turn and only then calls the private
 * constructor, so instances always carry every view. The first id not found stops binding with a
 * NullPointerException naming it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemResponsePkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnApprove;

  @NonNull
  public final ImageView icUser;

  /**
   * Stores what EffectAvatarSizeNormalBinding.bind returned for the img_user_avatar view; the view
   * itself is not kept in a field here.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding imgUserAvatar;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout viewNumFollow;

  private ItemResponsePkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnApprove,
      @NonNull ImageView icUser, @NonNull EffectAvatarSizeNormalBinding imgUserAvatar,
      @NonNull TextView tvOrder, @NonNull TextView tvSongName, @NonNull TextView tvUserName,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.icUser = icUser;
    this.imgUserAvatar = imgUserAvatar;
    this.tvOrder = tvOrder;
    this.tvSongName = tvSongName;
    this.tvUserName = tvUserName;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResponsePkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResponsePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is the layout root that bind
    // expects; addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_response_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResponsePkBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups follow field order, btn_approve first and view_num_follow last, so when several
    // views are absent the earliest one is reported.
    missingId: {
      id = R.id.btn_approve;
      ImageView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.ic_user;
      ImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // Called only after img_user_avatar is found; anything it throws leaves tv_order and the
      // later ids unchecked.
      EffectAvatarSizeNormalBinding binding_imgUserAvatar = EffectAvatarSizeNormalBinding.bind(imgUserAvatar);

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_num_follow;
      LinearLayout viewNumFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewNumFollow == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the cast fails with ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ItemResponsePkBinding((ConstraintLayout) rootView, btnApprove, icUser,
          binding_imgUserAvatar, tvOrder, tvSongName, tvUserName, viewNumFollow);
    }
    // Example: a root with btn_approve but no ic_user breaks out on the second check, so
    // getResourceName receives R.id.ic_user and the message ends in id/ic_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
