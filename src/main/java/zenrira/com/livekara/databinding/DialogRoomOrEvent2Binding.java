/*
 * Binds the dialog_room_or_event2 layout, which exposes three TextView buttons under a
 * LinearLayout root. inflate builds the tree and optionally attaches it. bind then finds the three
 * children in order and returns the binding, or throws naming the first missing one.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogRoomOrEvent2Binding implements ViewBinding {
  /**
   * LinearLayout root from getRoot; the cast in bind fixes this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOpenEvent;

  @NonNull
  public final TextView btnVisitRoom;

  private DialogRoomOrEvent2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOpenEvent, @NonNull TextView btnVisitRoom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOpenEvent = btnOpenEvent;
    this.btnVisitRoom = btnVisitRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomOrEvent2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomOrEvent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here; attachment is handled separately below.
    View root = inflater.inflate(R.layout.dialog_room_or_event2, parent, false);
    // parent must not be null when this is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomOrEvent2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Order is btnCancel, btnOpenEvent, btnVisitRoom. If only btnVisitRoom is missing, the first
    // two are found and id is R.id.btnVisitRoom at the break.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOpenEvent;
      TextView btnOpenEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEvent == null) {
        break missingId;
      }

      id = R.id.btnVisitRoom;
      TextView btnVisitRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitRoom == null) {
        break missingId;
      }

      return new DialogRoomOrEvent2Binding((LinearLayout) rootView, btnCancel, btnOpenEvent,
          btnVisitRoom);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
