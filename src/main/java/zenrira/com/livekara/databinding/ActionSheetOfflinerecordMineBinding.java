/*
 * Binds R.layout.action_sheet_offlinerecord_mine to a holder of eleven required children under a
 * LinearLayout root. It shares btnDuet, btnFacebook, btnSave, btnShare, btnSolo, sendToFriend and
 * tvBlockUnblock with the offline record sheet, has no btnReport, and adds btnEdit, btnPin,
 * btnRemove and tvPinRecord. inflate builds the tree and calls bind, which resolves each child by
 * id in turn and either returns the holder or throws a NullPointerException naming the first
 * absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionSheetOfflinerecordMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDuet;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final LinearLayout btnPin;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnSolo;

  @NonNull
  public final LinearLayout sendToFriend;

  /**
   * tvBlockUnblock and tvPinRecord are the only TextView children and btnFacebook is the only
   * ImageView; every other child is a LinearLayout.
   */
  @NonNull
  public final TextView tvBlockUnblock;

  @NonNull
  public final TextView tvPinRecord;

  private ActionSheetOfflinerecordMineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDuet, @NonNull LinearLayout btnEdit, @NonNull ImageView btnFacebook,
      @NonNull LinearLayout btnPin, @NonNull LinearLayout btnRemove, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnShare, @NonNull LinearLayout btnSolo,
      @NonNull LinearLayout sendToFriend, @NonNull TextView tvBlockUnblock,
      @NonNull TextView tvPinRecord) {
    this.rootView = rootView;
    this.btnDuet = btnDuet;
    this.btnEdit = btnEdit;
    this.btnFacebook = btnFacebook;
    this.btnPin = btnPin;
    this.btnRemove = btnRemove;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnSolo = btnSolo;
    this.sendToFriend = sendToFriend;
    this.tvBlockUnblock = tvBlockUnblock;
    this.tvPinRecord = tvPinRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetOfflinerecordMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added to parent only when attachToParent is
   * true, so bind sees the same tree whichever way it is called.
   */
  @NonNull
  public static ActionSheetOfflinerecordMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_sheet_offlinerecord_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetOfflinerecordMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven lookups run in field order; the first one that returns null breaks out with id set to
    // that child's id, and no holder is ever built from a partial set.
    missingId: {
      id = R.id.btnDuet;
      LinearLayout btnDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnDuet == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      // Assigning to an ImageView local means a view with id btn_facebook of another type throws
      // ClassCastException rather than reaching the missing-view path.
      ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnPin;
      LinearLayout btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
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

      id = R.id.btnSolo;
      LinearLayout btnSolo = ViewBindings.findChildViewById(rootView, id);
      if (btnSolo == null) {
        break missingId;
      }

      id = R.id.sendToFriend;
      LinearLayout sendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (sendToFriend == null) {
        break missingId;
      }

      id = R.id.tv_block_unblock;
      TextView tvBlockUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockUnblock == null) {
        break missingId;
      }

      id = R.id.tvPinRecord;
      // Last lookup; if only tvPinRecord is missing, ten views were found and then discarded, and
      // the message names R.id.tvPinRecord.
      TextView tvPinRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPinRecord == null) {
        break missingId;
      }

      // The root itself is not searched for an id, only cast, so it must be a LinearLayout.
      return new ActionSheetOfflinerecordMineBinding((LinearLayout) rootView, btnDuet, btnEdit,
          btnFacebook, btnPin, btnRemove, btnSave, btnShare, btnSolo, sendToFriend, tvBlockUnblock,
          tvPinRecord);
    }
    // Only reached by a break, so id always holds the child that was not found rather than an
    // earlier one that was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
