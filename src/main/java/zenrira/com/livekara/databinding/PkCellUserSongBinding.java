/*
 * Binds the pk_cell_user_song layout, rooted in a ConstraintLayout, to typed fields, one of which
 * is a nested binding for an included avatar layout. inflate creates the tree and calls bind. bind
 * finds seven children by id in a fixed order and throws, naming the first id not found. The
 * avatar child is found as a plain View and handed to EffectAvatarSizeNormalBinding.bind, so
 * callers reach the avatar through imgUserAvatar rather than through a view field.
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

public final class PkCellUserSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView icUser;

  /**
   * A nested binding built from the view with id img_user_avatar, not that view itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding imgUserAvatar;

  @NonNull
  public final LinearLayout rightButtons;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout viewNumFollow;

  private PkCellUserSongBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView icUser, @NonNull EffectAvatarSizeNormalBinding imgUserAvatar,
      @NonNull LinearLayout rightButtons, @NonNull TextView tvSongName,
      @NonNull TextView tvUserName, @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.icUser = icUser;
    this.imgUserAvatar = imgUserAvatar;
    this.rightButtons = rightButtons;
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
  public static PkCellUserSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and its XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCellUserSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs;
    // attaching happens next if requested.
    View root = inflater.inflate(R.layout.pk_cell_user_song, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCellUserSongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ic_user;
      ImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // Looked up as a plain View because the next step wraps the included layout in its own
      // binding.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. The nested binding is therefore built even when a later
      // id turns out to be missing and the whole call then throws.
      EffectAvatarSizeNormalBinding binding_imgUserAvatar = EffectAvatarSizeNormalBinding.bind(imgUserAvatar);

      id = R.id.right_buttons;
      LinearLayout rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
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

      // Passes the nested binding, not the raw avatar view, into the constructor.
      return new PkCellUserSongBinding((ConstraintLayout) rootView, btnMore, icUser,
          binding_imgUserAvatar, rightButtons, tvSongName, tvUserName, viewNumFollow);
    }
    // id holds the first id whose lookup returned null. For example, if btn_more and ic_user exist
    // but img_user_avatar does not, the message names img_user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
