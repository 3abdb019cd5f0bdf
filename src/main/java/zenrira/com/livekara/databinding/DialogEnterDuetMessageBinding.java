/*
 * Binds the dialog_enter_duet_message layout, a ConstraintLayout root with one EditText, exposing
 * that field as edtMessage. inflate produces the view tree and passes it to bind, which fails with
 * a NullPointerException naming edtMessage's id if the text field is absent.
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

public final class DialogEnterDuetMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtMessage;

  private DialogEnterDuetMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtMessage) {
    this.rootView = rootView;
    this.edtMessage = edtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterDuetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterDuetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand when attachToParent is true; a null parent
    // in that case throws at addView.
    View root = inflater.inflate(R.layout.dialog_enter_duet_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterDuetMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edtMessage;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogEnterDuetMessageBinding((ConstraintLayout) rootView, edtMessage);
    }
    // Only reached through the break, so id here is always R.id.edtMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
