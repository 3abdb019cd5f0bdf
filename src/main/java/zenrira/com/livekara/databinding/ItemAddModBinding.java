/*
 * Gives typed access to a checkbox, an avatar image, two text views and a container inside the
 * item_add_mod layout, whose root is a ConstraintLayout. The inflate overloads create the view
 * tree and pass it to bind. bind looks up the five children in a fixed order, stops at the first
 * one that is absent, and otherwise builds an immutable holder of those references plus the root.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemAddModBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAddMod;

  @NonNull
  public final ImageView imgModAvatar;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvModName;

  @NonNull
  public final LinearLayout viewNumFollow;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private ItemAddModBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAddMod,
      @NonNull ImageView imgModAvatar, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvModName, @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.cbAddMod = cbAddMod;
    this.imgModAvatar = imgModAvatar;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvModName = tvModName;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddModBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, returning a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; it is not attached here, so
    // attaching can happen once, below.
    View root = inflater.inflate(R.layout.item_add_mod, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddModBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The shared id variable is updated before each search. If cb_add_mod and img_mod_avatar exist
    // but tv_follower_number does not, the break leaves id set to tv_follower_number and the error
    // names that view.
    missingId: {
      id = R.id.cb_add_mod;
      CheckBox cbAddMod = ViewBindings.findChildViewById(rootView, id);
      if (cbAddMod == null) {
        break missingId;
      }

      id = R.id.img_mod_avatar;
      ImageView imgModAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgModAvatar == null) {
        break missingId;
      }

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
        break missingId;
      }

      id = R.id.tv_mod_name;
      TextView tvModName = ViewBindings.findChildViewById(rootView, id);
      if (tvModName == null) {
        break missingId;
      }

      id = R.id.view_num_follow;
      LinearLayout viewNumFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewNumFollow == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ItemAddModBinding((ConstraintLayout) rootView, cbAddMod, imgModAvatar,
          tvFollowerNumber, tvModName, viewNumFollow);
    }
    // The error path is reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
