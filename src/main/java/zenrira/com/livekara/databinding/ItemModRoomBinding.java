/*
 * Binds the item_mod_room layout to its three children btn_remove, img_mod_avatar and tv_mod_name,
 * found by id under a ConstraintLayout root. bind returns the populated binding or throws a
 * NullPointerException naming the first child not found.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemModRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView imgModAvatar;

  @NonNull
  public final TextView tvModName;

  /**
   * Private, so a binding exists only after bind has confirmed all three references are non-null.
   */
  private ItemModRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRemove,
      @NonNull ImageView imgModAvatar, @NonNull TextView tvModName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imgModAvatar = imgModAvatar;
    this.tvModName = tvModName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the same bind path runs whether
    // or not the root was attached.
    View root = inflater.inflate(R.layout.item_mod_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btn_remove, img_mod_avatar, tv_mod_name; the first null breaks out with
      // its id recorded.
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, R.id.btn_remove);
      if (btnRemove == null) {
        id = R.id.btn_remove;
        break missingId;
      }

      ImageView imgModAvatar = ViewBindings.findChildViewById(rootView, R.id.img_mod_avatar);
      if (imgModAvatar == null) {
        id = R.id.img_mod_avatar;
        break missingId;
      }

      TextView tvModName = ViewBindings.findChildViewById(rootView, R.id.tv_mod_name);
      if (tvModName == null) {
        id = R.id.tv_mod_name;
        break missingId;
      }

      return new ItemModRoomBinding((ConstraintLayout) rootView, btnRemove, imgModAvatar,
          tvModName);
    }
    // Reached only by a break from missingId, because the successful path returns inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
