/*
 * Binds R.layout.action_sheet_hatthu, whose root is a FrameLayout, to a holder exposing two
 * LinearLayout children found by id. inflate and bind follow the same path as the other action
 * sheet bindings and fail with a NullPointerException that names the first absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionSheetHatthuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnGiongnam;

  @NonNull
  public final LinearLayout btnGiongnu;

  private ActionSheetHatthuBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnGiongnam, @NonNull LinearLayout btnGiongnu) {
    this.rootView = rootView;
    this.btnGiongnam = btnGiongnam;
    this.btnGiongnu = btnGiongnu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetHatthuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument inflate delegates here with a null parent and no attachment, so the view
   * gets no layout parameters from a parent.
   */
  @NonNull
  public static ActionSheetHatthuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_sheet_hatthu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetHatthuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btn_giongnam is checked before btn_giongnu, so when both are missing the error names
    // btn_giongnam.
    missingId: {
      id = R.id.btn_giongnam;
      LinearLayout btnGiongnam = ViewBindings.findChildViewById(rootView, id);
      if (btnGiongnam == null) {
        break missingId;
      }

      id = R.id.btn_giongnu;
      LinearLayout btnGiongnu = ViewBindings.findChildViewById(rootView, id);
      if (btnGiongnu == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the LinearLayout root of the comment sheet;
      // any other root type throws ClassCastException.
      return new ActionSheetHatthuBinding((FrameLayout) rootView, btnGiongnam, btnGiongnu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
