/*
 * Binds the item_request_song layout: eight child views are located under a ConstraintLayout root
 * and held in final fields, one of them as a nested EffectAvatarSizeNormalBinding rather than a
 * raw view. The inflate overloads inflate the layout and hand its root to bind. bind performs
 * every lookup in a fixed order and constructs the holder only when all succeed. A missing id ends
 * binding with a NullPointerException carrying that id's resource name.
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

public final class ItemRequestSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnApprove;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView icUser;

  /**
   * Holds the binding returned by EffectAvatarSizeNormalBinding.bind for the view with id
   * img_user_avatar, instead of that view itself.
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

  private ItemRequestSongBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnApprove,
      @NonNull ImageView btnRemove, @NonNull ImageView icUser,
      @NonNull EffectAvatarSizeNormalBinding imgUserAvatar, @NonNull TextView tvOrder,
      @NonNull TextView tvSongName, @NonNull TextView tvUserName,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnRemove = btnRemove;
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
  public static ItemRequestSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the inflater returns the layout
    // root for bind. Attaching, if asked for, is done by the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_request_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestSongBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Checks run in field order from btn_approve to view_num_follow; if several views are absent,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_approve;
      ImageView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ic_user;
      ImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // Typed as a plain View; only the nested binding built from it below is stored.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // Runs only once img_user_avatar is found and before tv_order is checked, so anything thrown
      // inside the nested bind surfaces before the remaining ids are looked up.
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

      // The ConstraintLayout cast comes last, so a root of another class fails with
      // ClassCastException only after all children are found.
      return new ItemRequestSongBinding((ConstraintLayout) rootView, btnApprove, btnRemove, icUser,
          binding_imgUserAvatar, tvOrder, tvSongName, tvUserName, viewNumFollow);
    }
    // Example: if btn_approve, btn_remove and ic_user exist but img_user_avatar does not, the
    // message names img_user_avatar and the nested bind is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
