/*
 * Binds R.layout.actionsheet_semirecord_user to a holder with typed fields for four ImageView
 * buttons and four LinearLayout containers under a FrameLayout root. Inflation and binding follow
 * one path. Either inflate overload inflates the layout without attaching, attaches the root to
 * the parent when asked, and then calls bind. bind checks all eight views before the private
 * constructor runs, so a holder exists only when the full set was found.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionsheetSemirecordUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCompleteDuet;

  @NonNull
  public final ImageView btnDuetInvite;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSangList;

  @NonNull
  public final LinearLayout frmSanglistButton;

  @NonNull
  public final LinearLayout viewInvite;

  @NonNull
  public final LinearLayout viewJoin;

  @NonNull
  public final LinearLayout viewReport;

  /**
   * Takes every bound view in field order. Only bind calls it, so no argument can be null here.
   */
  private ActionsheetSemirecordUserBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCompleteDuet, @NonNull ImageView btnDuetInvite,
      @NonNull ImageView btnReport, @NonNull ImageView btnSangList,
      @NonNull LinearLayout frmSanglistButton, @NonNull LinearLayout viewInvite,
      @NonNull LinearLayout viewJoin, @NonNull LinearLayout viewReport) {
    this.rootView = rootView;
    this.btnCompleteDuet = btnCompleteDuet;
    this.btnDuetInvite = btnDuetInvite;
    this.btnReport = btnReport;
    this.btnSangList = btnSangList;
    this.frmSanglistButton = frmSanglistButton;
    this.viewInvite = viewInvite;
    this.viewJoin = viewJoin;
    this.viewReport = viewReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsheetSemirecordUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetSemirecordUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view on the next lines keeps the return value as the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.actionsheet_semirecord_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetSemirecordUserBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in field order. When several views are missing, only the first one in this
      // order is named in the exception.
      id = R.id.btnCompleteDuet;
      ImageView btnCompleteDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteDuet == null) {
        break missingId;
      }

      id = R.id.btnDuetInvite;
      ImageView btnDuetInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnDuetInvite == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSangList;
      ImageView btnSangList = ViewBindings.findChildViewById(rootView, id);
      if (btnSangList == null) {
        break missingId;
      }

      // The four containers are looked up as LinearLayout. A view with one of these ids but a type
      // that is not a LinearLayout fails with ClassCastException at the assignment, not at the
      // null check.
      id = R.id.frmSanglistButton;
      LinearLayout frmSanglistButton = ViewBindings.findChildViewById(rootView, id);
      if (frmSanglistButton == null) {
        break missingId;
      }

      id = R.id.viewInvite;
      LinearLayout viewInvite = ViewBindings.findChildViewById(rootView, id);
      if (viewInvite == null) {
        break missingId;
      }

      id = R.id.viewJoin;
      LinearLayout viewJoin = ViewBindings.findChildViewById(rootView, id);
      if (viewJoin == null) {
        break missingId;
      }

      id = R.id.viewReport;
      LinearLayout viewReport = ViewBindings.findChildViewById(rootView, id);
      if (viewReport == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws before any holder is returned.
      return new ActionsheetSemirecordUserBinding((FrameLayout) rootView, btnCompleteDuet,
          btnDuetInvite, btnReport, btnSangList, frmSanglistButton, viewInvite, viewJoin,
          viewReport);
    }
    // If only viewJoin is missing, the first six lookups succeed and id ends at R.id.viewJoin.
    // getResourceName then turns it into a name such as package:id/viewJoin for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
