/*
 * Holds the views of one row of the item_block_list layout: an unblock control that is a TextView,
 * a user avatar, follower-count and name text, and a follower container, all under a
 * ConstraintLayout root. inflate produces the tree and bind resolves the five children in order,
 * so a holder is built only when all five exist.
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

public final class ItemBlockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView even though it is named as a button, so the layout element must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView btnUnblock;

  @NonNull
  public final ImageView imgUserAvatar;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout viewNumFollow;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ItemBlockListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnUnblock,
      @NonNull ImageView imgUserAvatar, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvUserName, @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnUnblock = btnUnblock;
    this.imgUserAvatar = imgUserAvatar;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvUserName = tvUserName;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; addView below needs a non-null parent
    // when attaching is requested.
    View root = inflater.inflate(R.layout.item_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is btn_unblock, img_user_avatar, tv_follower_number, tv_user_name,
    // view_num_follow, and id tracks the current one. If only tv_user_name is missing, the
    // exception names it and view_num_follow is skipped.
    missingId: {
      id = R.id.btn_unblock;
      TextView btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      ImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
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

      // The cast requires a ConstraintLayout root.
      return new ItemBlockListBinding((ConstraintLayout) rootView, btnUnblock, imgUserAvatar,
          tvFollowerNumber, tvUserName, viewNumFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
