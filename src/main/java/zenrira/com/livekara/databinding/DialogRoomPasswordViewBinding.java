/*
 * Binds the dialog_room_password_view layout, giving typed access to its single EditText under a
 * ConstraintLayout root. inflate builds the tree, and bind either finds the EditText or throws
 * naming its id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogRoomPasswordViewBinding implements ViewBinding {
  /**
   * ConstraintLayout root; the cast in bind requires this root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPassword;

  private DialogRoomPasswordViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtPassword) {
    this.rootView = rootView;
    this.edtPassword = edtPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off here, so a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_room_password_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomPasswordViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // With a single lookup, the break can only come from edt_password, so id is always
    // R.id.edt_password when the throw below runs.
    missingId: {
      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      return new DialogRoomPasswordViewBinding((ConstraintLayout) rootView, edtPassword);
    }
    // The resource name of edt_password goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
