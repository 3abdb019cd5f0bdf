/*
 * Binds the actionsheet_join_or_create layout, whose LinearLayout root holds two ImageView
 * buttons, to typed fields. inflate builds the views and passes the root to bind, which either
 * returns a binding with both buttons set or throws a NullPointerException naming the first ID it
 * could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionsheetJoinOrCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCreateRoom;

  @NonNull
  public final ImageView btnJoinRoom;

  private ActionsheetJoinOrCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCreateRoom, @NonNull ImageView btnJoinRoom) {
    this.rootView = rootView;
    this.btnCreateRoom = btnCreateRoom;
    this.btnJoinRoom = btnJoinRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsheetJoinOrCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created with no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetJoinOrCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; that happens below when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.actionsheet_join_or_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetJoinOrCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each ID goes into id before its lookup, so a break carries the missing view's ID to the
    // message built below.
    missingId: {
      id = R.id.btn_create_room;
      ImageView btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.btn_join_room;
      ImageView btnJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinRoom == null) {
        break missingId;
      }

      return new ActionsheetJoinOrCreateBinding((LinearLayout) rootView, btnCreateRoom,
          btnJoinRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/btn_join_room".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
