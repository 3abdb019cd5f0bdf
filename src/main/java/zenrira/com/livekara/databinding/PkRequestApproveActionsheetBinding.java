/*
 * Binds the pk_request_approve_actionsheet layout, giving typed access to the three approval
 * buttons, their enclosing button group, the quick-approve frame and the three request-count
 * texts. Both inflate overloads end in bind, which resolves the eight children one by one in a
 * fixed order inside a labelled block. Only when every lookup succeeds does it build the binding
 * around the FrameLayout root. The first missing ID ends the block and is reported by name in a
 * NullPointerException, so no partly filled binding is returned.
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

/**
 * A view binding class for the layout <code>pk_request_approve_actionsheet</code>
 */
public final class PkRequestApproveActionsheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The MC request button
   */
  @NonNull
  public final LinearLayout btnApproveMc;

  /**
   * Resolved from R.id.btn_approve_request and typed as LinearLayout, not a Button subclass.
   */
  @NonNull
  public final LinearLayout btnApproveRequest;

  @NonNull
  public final LinearLayout btnApproveResponse;

  /**
   * The button group
   */
  @NonNull
  public final LinearLayout buttonsFrame;

  /**
   * Resolved from R.id.quick_approve_frame; apart from the root it is the only view here typed as
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout quickApproveFrame;

  /**
   * The MC request count text
   */
  @NonNull
  public final TextView tvNumRequestMC;

  /**
   * The PK request count text
   */
  @NonNull
  public final TextView tvNumRequestPK;

  /**
   * The response request count text
   */
  @NonNull
  public final TextView tvNumRequestResponse;

  /**
   * Private so every field is known to be non-null: bind checks each lookup before calling it.
   */
  private PkRequestApproveActionsheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnApproveMc, @NonNull LinearLayout btnApproveRequest,
      @NonNull LinearLayout btnApproveResponse, @NonNull LinearLayout buttonsFrame,
      @NonNull FrameLayout quickApproveFrame, @NonNull TextView tvNumRequestMC,
      @NonNull TextView tvNumRequestPK, @NonNull TextView tvNumRequestResponse) {
    this.rootView = rootView;
    this.btnApproveMc = btnApproveMc;
    this.btnApproveRequest = btnApproveRequest;
    this.btnApproveResponse = btnApproveResponse;
    this.buttonsFrame = buttonsFrame;
    this.quickApproveFrame = quickApproveFrame;
    this.tvNumRequestMC = tvNumRequestMC;
    this.tvNumRequestPK = tvNumRequestPK;
    this.tvNumRequestResponse = tvNumRequestResponse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkRequestApproveActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkRequestApproveActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; with attachToRoot false the
    // returned view is the action sheet root itself, which bind needs.
    View root = inflater.inflate(R.layout.pk_request_approve_actionsheet, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkRequestApproveActionsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the constructor's argument order; id is set first so the error path can
      // name whichever one fails.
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

      id = R.id.btn_approve_response;
      LinearLayout btnApproveResponse = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveResponse == null) {
        break missingId;
      }

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFrame == null) {
        break missingId;
      }

      id = R.id.quick_approve_frame;
      FrameLayout quickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (quickApproveFrame == null) {
        break missingId;
      }

      // IDs here mix underscores and capitals, and the field names drop the underscores, so
      // tv_num_requestMC becomes tvNumRequestMC.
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

      id = R.id.tv_num_requestResponse;
      TextView tvNumRequestResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequestResponse == null) {
        break missingId;
      }

      return new PkRequestApproveActionsheetBinding((FrameLayout) rootView, btnApproveMc,
          btnApproveRequest, btnApproveResponse, buttonsFrame, quickApproveFrame, tvNumRequestMC,
          tvNumRequestPK, tvNumRequestResponse);
    }
    // getResourceName turns the failing int ID back into its resource name, so the message ends in
    // something like id/buttons_frame rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
