/*
 * Binds the fragment_action_sheet layout, a ConstraintLayout with three image views and three text
 * views, to public fields. bind checks the children in a fixed order, the three images and then
 * the three texts, and stops at the first absent one. A binding therefore exists only when all six
 * were found in the given tree. No click handling or text is set here; callers reach the views
 * through the fields.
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

public final class FragmentActionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnInvite;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView tvBlockUnblock;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvReport;

  /**
   * Private, so the all-present guarantee from bind cannot be bypassed; the parameter order
   * matches the lookup order in bind.
   */
  private FragmentActionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFacebook, @NonNull ImageView btnInvite,
      @NonNull ImageView btnReport, @NonNull TextView tvBlockUnblock,
      @NonNull TextView tvInvite, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnInvite = btnInvite;
    this.btnReport = btnReport;
    this.tvBlockUnblock = tvBlockUnblock;
    this.tvInvite = tvInvite;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes to bind whether or not it was attached, so attaching never changes
    // which views the fields refer to.
    View root = inflater.inflate(R.layout.fragment_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_facebook;
      ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      ImageView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // Lookups switch here from ImageView to TextView targets. An id that exists but names a view
      // of another type fails at this assignment with ClassCastException, not with the
      // missing-view message.
      id = R.id.tv_block_unblock;
      TextView tvBlockUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockUnblock == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new FragmentActionSheetBinding((ConstraintLayout) rootView, btnFacebook, btnInvite,
          btnReport, tvBlockUnblock, tvInvite, tvReport);
    }
    // For example, a layout lacking only tv_invite passes four lookups and throws here naming
    // tv_invite; tv_report is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
