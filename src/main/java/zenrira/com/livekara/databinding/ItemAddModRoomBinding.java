/*
 * Binds the two children of the item_add_mod_room layout, an image used as a button and a name
 * text, under a ConstraintLayout root. inflate creates the tree and bind resolves both views by
 * id, so a holder exists only when both are present.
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

public final class ItemAddModRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAddMod;

  @NonNull
  public final TextView tvModName;

  /**
   * Private; bind is the only caller and has checked both views for null.
   */
  private ItemAddModRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAddMod,
      @NonNull TextView tvModName) {
    this.rootView = rootView;
    this.btnAddMod = btnAddMod;
    this.tvModName = tvModName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddModRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddModRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done in the next step only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_add_mod_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddModRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btn_add_mod is searched first, so if both views are missing the exception names btn_add_mod.
    missingId: {
      id = R.id.btn_add_mod;
      ImageView btnAddMod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMod == null) {
        break missingId;
      }

      id = R.id.tv_mod_name;
      TextView tvModName = ViewBindings.findChildViewById(rootView, id);
      if (tvModName == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the given root is not a ConstraintLayout.
      return new ItemAddModRoomBinding((ConstraintLayout) rootView, btnAddMod, tvModName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
