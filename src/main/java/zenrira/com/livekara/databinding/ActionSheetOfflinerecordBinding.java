/*
 * Binds R.layout.action_sheet_offlinerecord, a LinearLayout root with eight required children: six
 * LinearLayouts, the ImageView btnFacebook and the TextView tvBlockUnblock. inflate hands the
 * inflated tree to bind. bind finds each child by id in a fixed order and either returns a holder
 * with all of them or throws a NullPointerException naming the first absent id.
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

public final class ActionSheetOfflinerecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDuet;

  /**
   * Found under R.id.btn_facebook; field names are the ids in camel case, so btn_facebook becomes
   * btnFacebook and tv_block_unblock becomes tvBlockUnblock.
   */
  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnSolo;

  @NonNull
  public final LinearLayout sendToFriend;

  @NonNull
  public final TextView tvBlockUnblock;

  private ActionSheetOfflinerecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDuet, @NonNull ImageView btnFacebook,
      @NonNull LinearLayout btnReport, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnShare, @NonNull LinearLayout btnSolo,
      @NonNull LinearLayout sendToFriend, @NonNull TextView tvBlockUnblock) {
    this.rootView = rootView;
    this.btnDuet = btnDuet;
    this.btnFacebook = btnFacebook;
    this.btnReport = btnReport;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnSolo = btnSolo;
    this.sendToFriend = sendToFriend;
    this.tvBlockUnblock = tvBlockUnblock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetOfflinerecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached, with parent used only for layout parameters; it is
   * added to parent afterwards only when attachToParent is true.
   */
  @NonNull
  public static ActionSheetOfflinerecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_sheet_offlinerecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetOfflinerecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, from btnDuet to tvBlockUnblock; the first null result
    // breaks out with id still holding that view's id, and any views found before it are
    // discarded.
    missingId: {
      id = R.id.btnDuet;
      LinearLayout btnDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnDuet == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      // The found view is assigned to an ImageView local, so a view with this id of another type
      // fails with ClassCastException instead of the missing-view error.
      ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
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

      // Reached only when all eight lookups succeed; the root cast requires a LinearLayout.
      return new ActionSheetOfflinerecordBinding((LinearLayout) rootView, btnDuet, btnFacebook,
          btnReport, btnSave, btnShare, btnSolo, sendToFriend, tvBlockUnblock);
    }
    // Example: if sendToFriend is absent, seven views were found, id holds R.id.sendToFriend, and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
