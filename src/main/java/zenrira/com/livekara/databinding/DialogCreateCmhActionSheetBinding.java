/*
 * Binds the dialog_create_cmh_action_sheet layout: a LinearLayout root with three action rows, a
 * cancel text and an icon, each exposed as a final field. inflate builds the hierarchy and
 * delegates to bind, which resolves the five children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class DialogCreateCmhActionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionCmhCommunity;

  @NonNull
  public final LinearLayout actionCmhFriend;

  @NonNull
  public final LinearLayout actionCmhRoom;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView iconIntroRoom;

  private DialogCreateCmhActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionCmhCommunity, @NonNull LinearLayout actionCmhFriend,
      @NonNull LinearLayout actionCmhRoom, @NonNull TextView btnCancel,
      @NonNull ImageView iconIntroRoom) {
    this.rootView = rootView;
    this.actionCmhCommunity = actionCmhCommunity;
    this.actionCmhFriend = actionCmhFriend;
    this.actionCmhRoom = actionCmhRoom;
    this.btnCancel = btnCancel;
    this.iconIntroRoom = iconIntroRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateCmhActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped; use the three-argument form when the result goes into a
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateCmhActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added here, so a null
    // parent with true throws at addView.
    View root = inflater.inflate(R.layout.dialog_create_cmh_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateCmhActionSheetBinding bind(@NonNull View rootView) {
    int id;
    // Example: if action_cmh_friend is absent, the check after action_cmh_community breaks out
    // with id still set to action_cmh_friend, so the message names that id and the later three
    // views are never looked up.
    missingId: {
      id = R.id.action_cmh_community;
      LinearLayout actionCmhCommunity = ViewBindings.findChildViewById(rootView, id);
      if (actionCmhCommunity == null) {
        break missingId;
      }

      id = R.id.action_cmh_friend;
      LinearLayout actionCmhFriend = ViewBindings.findChildViewById(rootView, id);
      if (actionCmhFriend == null) {
        break missingId;
      }

      id = R.id.action_cmh_room;
      LinearLayout actionCmhRoom = ViewBindings.findChildViewById(rootView, id);
      if (actionCmhRoom == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iconIntroRoom;
      ImageView iconIntroRoom = ViewBindings.findChildViewById(rootView, id);
      if (iconIntroRoom == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a LinearLayout.
      return new DialogCreateCmhActionSheetBinding((LinearLayout) rootView, actionCmhCommunity,
          actionCmhFriend, actionCmhRoom, btnCancel, iconIntroRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
