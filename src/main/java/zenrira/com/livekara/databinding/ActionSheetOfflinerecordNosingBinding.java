/*
 * Binds R.layout.action_sheet_offlinerecord_nosing, a LinearLayout root with four required
 * LinearLayout children: btnReport, btnSave, btnShare and sendToFriend. Compared with the offline
 * record sheet it lacks btnDuet, btnSolo, btnFacebook and tvBlockUnblock. inflate builds the tree
 * and passes it to bind, which returns the holder or throws a NullPointerException naming the
 * first absent child.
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

public final class ActionSheetOfflinerecordNosingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout sendToFriend;

  private ActionSheetOfflinerecordNosingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnReport, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnShare, @NonNull LinearLayout sendToFriend) {
    this.rootView = rootView;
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

  /**
   * Delegates with a null parent and attachToParent false, so the root has no parent and no layout
   * parameters taken from one.
   */
  @NonNull
  public static ActionSheetOfflinerecordNosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetOfflinerecordNosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_sheet_offlinerecord_nosing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetOfflinerecordNosingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run btnReport, btnSave, btnShare, sendToFriend; for example, if btnSave and
    // sendToFriend are both missing, the break happens at btnSave and only that id is reported.
    missingId: {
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

      // Built only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActionSheetOfflinerecordNosingBinding((LinearLayout) rootView, btnReport, btnSave,
          btnShare, sendToFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
