/*
 * Binds the two image views of the fragment_action_sheet_mc layout, btn_mc_camera_off and
 * btn_mc_camera_on, under a FrameLayout root. inflate creates the tree and calls bind. bind looks
 * up both IDs in that order and throws a NullPointerException naming the first one it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentActionSheetMcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnMcCameraOff;

  @NonNull
  public final ImageView btnMcCameraOn;

  private FragmentActionSheetMcBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnMcCameraOff, @NonNull ImageView btnMcCameraOn) {
    this.rootView = rootView;
    this.btnMcCameraOff = btnMcCameraOff;
    this.btnMcCameraOn = btnMcCameraOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetMcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetMcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than parent. parent gets the
    // view through addView only if attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_action_sheet_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetMcBinding bind(@NonNull View rootView) {
    int id;
    // If btn_mc_camera_off is missing, the camera-on lookup never runs and id still holds the
    // first ID, so the message names that one.
    missingId: {
      id = R.id.btn_mc_camera_off;
      ImageView btnMcCameraOff = ViewBindings.findChildViewById(rootView, id);
      if (btnMcCameraOff == null) {
        break missingId;
      }

      id = R.id.btn_mc_camera_on;
      ImageView btnMcCameraOn = ViewBindings.findChildViewById(rootView, id);
      if (btnMcCameraOn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout. Otherwise a
      // ClassCastException replaces the usual missing-view error.
      return new FragmentActionSheetMcBinding((FrameLayout) rootView, btnMcCameraOff,
          btnMcCameraOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
