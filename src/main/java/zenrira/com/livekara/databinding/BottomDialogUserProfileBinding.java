/*
 * Binds the bottom_dialog_user_profile layout: two image buttons for blocking and reporting a
 * user, plus a text label for each, under a root ConstraintLayout. inflate creates the tree and
 * hands it to bind. bind resolves btn_block_user, btn_report_user, tv_block_unblock and tv_report
 * in that order. Construction happens only if all four are found. Otherwise the first gap is
 * reported by resource name.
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

public final class BottomDialogUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBlockUser;

  @NonNull
  public final ImageView btnReportUser;

  @NonNull
  public final TextView tvBlockUnblock;

  @NonNull
  public final TextView tvReport;

  private BottomDialogUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBlockUser, @NonNull ImageView btnReportUser,
      @NonNull TextView tvBlockUnblock, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnBlockUser = btnBlockUser;
    this.btnReportUser = btnReportUser;
    this.tvBlockUnblock = tvBlockUnblock;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. The tree is attached below, and only
    // with attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each updates id first, so only the earliest missing view is
    // reported. For example, if both tv_block_unblock and tv_report are absent, the message names
    // tv_block_unblock, because the break happens before tv_report is tried.
    missingId: {
      id = R.id.btn_block_user;
      // findChildViewById casts its result to the declared type without checking. A view of
      // another type at this ID throws ClassCastException here, not NullPointerException.
      ImageView btnBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockUser == null) {
        break missingId;
      }

      id = R.id.btn_report_user;
      ImageView btnReportUser = ViewBindings.findChildViewById(rootView, id);
      if (btnReportUser == null) {
        break missingId;
      }

      id = R.id.tv_block_unblock;
      TextView tvBlockUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockUnblock == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A non-ConstraintLayout root throws
      // ClassCastException.
      return new BottomDialogUserProfileBinding((ConstraintLayout) rootView, btnBlockUser,
          btnReportUser, tvBlockUnblock, tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
