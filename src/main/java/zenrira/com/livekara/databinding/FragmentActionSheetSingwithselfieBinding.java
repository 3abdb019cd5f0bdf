/*
 * Exposes the two ImageViews of R.layout.fragment_action_sheet_singwithselfie, whose root is a
 * LinearLayout, as typed final fields. inflate builds the tree and hands it to bind. bind checks
 * btn_sing_cameraoff first, then btn_sing_cameraon, and constructs the binding only if both are
 * found.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentActionSheetSingwithselfieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSingCameraoff;

  @NonNull
  public final ImageView btnSingCameraon;

  private FragmentActionSheetSingwithselfieBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSingCameraoff, @NonNull ImageView btnSingCameraon) {
    this.rootView = rootView;
    this.btnSingCameraoff = btnSingCameraoff;
    this.btnSingCameraon = btnSingCameraon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetSingwithselfieBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetSingwithselfieBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, since that would make it return parent instead
    // of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_action_sheet_singwithselfie, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetSingwithselfieBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.btn_sing_cameraoff;
      ImageView btnSingCameraoff = ViewBindings.findChildViewById(rootView, id);
      if (btnSingCameraoff == null) {
        break missingId;
      }

      id = R.id.btn_sing_cameraon;
      // If the first lookup already failed, the block was left holding the first id. So a layout
      // missing both buttons reports btn_sing_cameraoff.
      ImageView btnSingCameraon = ViewBindings.findChildViewById(rootView, id);
      if (btnSingCameraon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentActionSheetSingwithselfieBinding((LinearLayout) rootView,
          btnSingCameraoff, btnSingCameraon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
