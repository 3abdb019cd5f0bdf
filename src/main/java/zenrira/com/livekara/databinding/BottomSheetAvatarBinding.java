/*
 * Binds the bottom_sheet_avatar layout, a LinearLayout root holding two LinearLayout rows for
 * choosing a camera or a library source. inflate builds the tree and calls bind. bind finds
 * ln_choose_camera and then ln_choose_library, and throws naming the first that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class BottomSheetAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and lnChooseLibrary share the root's type, but both are found by ID below the root
   * and are never the root itself.
   */
  @NonNull
  public final LinearLayout lnChooseCamera;

  @NonNull
  public final LinearLayout lnChooseLibrary;

  private BottomSheetAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnChooseCamera, @NonNull LinearLayout lnChooseLibrary) {
    this.rootView = rootView;
    this.lnChooseCamera = lnChooseCamera;
    this.lnChooseLibrary = lnChooseLibrary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step and done only on request. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id unchanged. If ln_choose_camera is found but
    // ln_choose_library is not, the message names ln_choose_library.
    missingId: {
      id = R.id.ln_choose_camera;
      LinearLayout lnChooseCamera = ViewBindings.findChildViewById(rootView, id);
      if (lnChooseCamera == null) {
        break missingId;
      }

      id = R.id.ln_choose_library;
      LinearLayout lnChooseLibrary = ViewBindings.findChildViewById(rootView, id);
      if (lnChooseLibrary == null) {
        break missingId;
      }

      // bind needs a LinearLayout root. Another type throws ClassCastException at this cast.
      return new BottomSheetAvatarBinding((LinearLayout) rootView, lnChooseCamera, lnChooseLibrary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
