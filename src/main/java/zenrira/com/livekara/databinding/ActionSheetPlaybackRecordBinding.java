/*
 * Binds the action_sheet_playback_record layout, whose five child rows are all LinearLayouts, to
 * public fields. inflate creates the views and calls bind. bind either returns a binding with
 * every field set or throws a NullPointerException naming the first child ID it could not find.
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

public final class ActionSheetPlaybackRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout sendToFriend;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ActionSheetPlaybackRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnReport,
      @NonNull LinearLayout btnSave, @NonNull LinearLayout btnShare,
      @NonNull LinearLayout sendToFriend) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnReport = btnReport;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.sendToFriend = sendToFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetPlaybackRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetPlaybackRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true, root is added to parent
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.action_sheet_playback_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetPlaybackRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if btnReport is absent, id still holds
    // R.id.btnReport when the break leaves the block, and btnSave through sendToFriend are not
    // searched.
    missingId: {
      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.sendToFriend;
      LinearLayout sendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (sendToFriend == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views.
      return new ActionSheetPlaybackRecordBinding((LinearLayout) rootView, btnDelete, btnReport,
          btnSave, btnShare, sendToFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/btnReport".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
