/*
 * Wraps the action_sheet_onlinerecord_mine layout in typed fields, so callers reach its eight
 * child views without looking them up themselves. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each required child by ID in a fixed order and creates the
 * binding only when all of them exist, so a binding never holds a null field.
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

public final class ActionSheetOnlinerecordMineBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so a layout with any
   * other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final LinearLayout btnPin;

  @NonNull
  public final LinearLayout btnRemove;

  /**
   * The only ImageView among the fields. The others are LinearLayout rows, except tvPinRecord,
   * which is a TextView.
   */
  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout saveFrame;

  @NonNull
  public final LinearLayout sendToFriend;

  @NonNull
  public final TextView tvPinRecord;

  private ActionSheetOnlinerecordMineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnEdit, @NonNull LinearLayout btnPin,
      @NonNull LinearLayout btnRemove, @NonNull ImageView btnSave,
      @NonNull LinearLayout btnShare, @NonNull LinearLayout saveFrame,
      @NonNull LinearLayout sendToFriend, @NonNull TextView tvPinRecord) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnPin = btnPin;
    this.btnRemove = btnRemove;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.saveFrame = saveFrame;
    this.sendToFriend = sendToFriend;
    this.tvPinRecord = tvPinRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetOnlinerecordMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetOnlinerecordMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent lets it build layout params for
    // the root, and the attaching happens below instead.
    View root = inflater.inflate(R.layout.action_sheet_onlinerecord_mine, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetOnlinerecordMineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup and breaks out of this block on null. The
    // code after the block therefore names the first missing ID, and later IDs are never searched.
    missingId: {
      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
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
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.save_frame;
      LinearLayout saveFrame = ViewBindings.findChildViewById(rootView, id);
      if (saveFrame == null) {
        break missingId;
      }

      id = R.id.sendToFriend;
      LinearLayout sendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (sendToFriend == null) {
        break missingId;
      }

      id = R.id.tvPinRecord;
      TextView tvPinRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPinRecord == null) {
        break missingId;
      }

      return new ActionSheetOnlinerecordMineBinding((LinearLayout) rootView, btnEdit, btnPin,
          btnRemove, btnSave, btnShare, saveFrame, sendToFriend, tvPinRecord);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // zenrira.com.livekara:id/btnEdit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
