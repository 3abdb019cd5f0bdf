/*
 * Gives typed access to the views of the request_approve_actionsheet layout, whose root is a
 * FrameLayout. The bound children are three LinearLayouts and two TextViews. Both inflate methods
 * create the view tree and route it through bind, which looks up all five children by ID and
 * builds the binding only when every one is found. A layout lacking any of these IDs therefore
 * fails as soon as it is bound, not when a field is first used.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class RequestApproveActionsheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnApproveMc;

  @NonNull
  public final LinearLayout btnApproveRequest;

  @NonNull
  public final LinearLayout buttonsFrame;

  @NonNull
  public final TextView tvNumRequestMC;

  @NonNull
  public final TextView tvNumRequestPK;

  private RequestApproveActionsheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnApproveMc, @NonNull LinearLayout btnApproveRequest,
      @NonNull LinearLayout buttonsFrame, @NonNull TextView tvNumRequestMC,
      @NonNull TextView tvNumRequestPK) {
    this.rootView = rootView;
    this.btnApproveMc = btnApproveMc;
    this.btnApproveRequest = btnApproveRequest;
    this.buttonsFrame = buttonsFrame;
    this.tvNumRequestMC = tvNumRequestMC;
    this.tvNumRequestPK = tvNumRequestPK;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestApproveActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; without a parent, the root's layout_ attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestApproveActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.request_approve_actionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestApproveActionsheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding that
    // lookup's ID.
    missingId: {
      id = R.id.btn_approve_mc;
      LinearLayout btnApproveMc = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveMc == null) {
        break missingId;
      }

      id = R.id.btn_approve_request;
      LinearLayout btnApproveRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveRequest == null) {
        break missingId;
      }

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFrame == null) {
        break missingId;
      }

      id = R.id.tv_num_requestMC;
      TextView tvNumRequestMC = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequestMC == null) {
        break missingId;
      }

      id = R.id.tv_num_requestPK;
      TextView tvNumRequestPK = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequestPK == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the view is not a FrameLayout.
      return new RequestApproveActionsheetBinding((FrameLayout) rootView, btnApproveMc,
          btnApproveRequest, buttonsFrame, tvNumRequestMC, tvNumRequestPK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
