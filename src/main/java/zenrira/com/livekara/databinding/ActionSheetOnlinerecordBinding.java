/*
 * Binds R.layout.action_sheet_onlinerecord, whose root is a FrameLayout, to a holder of nine
 * required children: five ImageViews, two LinearLayouts and two TextViews. inflate hands the
 * inflated tree to bind. bind resolves each child by id in a fixed order and returns the holder,
 * or throws a NullPointerException naming the first id it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionSheetOnlinerecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.btn_report, not the R.id.btnReport used by the offline record sheets, and
   * typed as an ImageView rather than a LinearLayout.
   */
  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView recordSaved;

  @NonNull
  public final LinearLayout saveFrame;

  /**
   * Shares R.id.sendToFriend with the offline record sheets but is an ImageView here; each binding
   * types its fields by its own layout, so the same id can map to different view classes.
   */
  @NonNull
  public final ImageView sendToFriend;

  @NonNull
  public final TextView tvBlockUnblock;

  @NonNull
  public final LinearLayout tvInvite;

  @NonNull
  public final TextView tvReport;

  private ActionSheetOnlinerecordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnReport, @NonNull ImageView btnSave, @NonNull ImageView btnShare,
      @NonNull ImageView recordSaved, @NonNull LinearLayout saveFrame,
      @NonNull ImageView sendToFriend, @NonNull TextView tvBlockUnblock,
      @NonNull LinearLayout tvInvite, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.recordSaved = recordSaved;
    this.saveFrame = saveFrame;
    this.sendToFriend = sendToFriend;
    this.tvBlockUnblock = tvBlockUnblock;
    this.tvInvite = tvInvite;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetOnlinerecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetOnlinerecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only supplying layout parameters; addView then
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.action_sheet_onlinerecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetOnlinerecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in field order; the first null result breaks out with id holding that
    // child's id, discarding any views already found.
    missingId: {
      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.record_saved;
      ImageView recordSaved = ViewBindings.findChildViewById(rootView, id);
      if (recordSaved == null) {
        break missingId;
      }

      id = R.id.save_frame;
      // A LinearLayout local, so a view with id save_frame of another type throws
      // ClassCastException at this assignment.
      LinearLayout saveFrame = ViewBindings.findChildViewById(rootView, id);
      if (saveFrame == null) {
        break missingId;
      }

      id = R.id.sendToFriend;
      ImageView sendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (sendToFriend == null) {
        break missingId;
      }

      id = R.id.tv_block_unblock;
      TextView tvBlockUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockUnblock == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      LinearLayout tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the root must be a FrameLayout, so inflating
      // a layout with another root type throws ClassCastException here.
      return new ActionSheetOnlinerecordBinding((FrameLayout) rootView, btnReport, btnSave, btnShare,
          recordSaved, saveFrame, sendToFriend, tvBlockUnblock, tvInvite, tvReport);
    }
    // Example: with tv_invite absent, eight views were found, id is R.id.tv_invite, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
