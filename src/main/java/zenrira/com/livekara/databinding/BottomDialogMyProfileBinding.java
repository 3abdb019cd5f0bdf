/*
 * Binds the bottom_dialog_my_profile layout, exposing its one named child, the btn_block_list
 * image, under a root ConstraintLayout. inflate builds the tree and calls bind. bind returns the
 * binding when that child exists and otherwise throws a NullPointerException naming it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class BottomDialogMyProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBlockList;

  private BottomDialogMyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBlockList) {
    this.rootView = rootView;
    this.btnBlockList = btnBlockList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate step after inflation. It happens only for attachToParent true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is checked, so the only failure the message can report is btn_block_list.
    missingId: {
      id = R.id.btn_block_list;
      ImageView btnBlockList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockList == null) {
        break missingId;
      }

      // bind expects a ConstraintLayout root. Any other type throws ClassCastException at this
      // cast.
      return new BottomDialogMyProfileBinding((ConstraintLayout) rootView, btnBlockList);
    }
    // getResourceName gives the package:type/name form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
