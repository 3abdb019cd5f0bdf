/*
 * Gives typed access to the two buttons and the message TextView of the
 * dialog_special_mess_anonymous layout. Both inflate overloads end in bind, and bind looks up the
 * three views under the root in a fixed order. It builds a binding only when all three are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID. The root is cast to LinearLayout, so the layout must have that root type.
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

public final class DialogSpecialMessAnonymousBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from ID btn_discard; the field names are camelCase forms of the snake_case layout IDs,
   * and bind pairs each one explicitly.
   */
  @NonNull
  public final TextView btnDiscard;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvDialogAnonymousMess;

  private DialogSpecialMessAnonymousBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDiscard, @NonNull TextView btnOk,
      @NonNull TextView tvDialogAnonymousMess) {
    this.rootView = rootView;
    this.btnDiscard = btnDiscard;
    this.btnOk = btnOk;
    this.tvDialogAnonymousMess = tvDialogAnonymousMess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecialMessAnonymousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecialMessAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; if the inflater
    // attached, it would return the parent and bind would search it instead.
    View root = inflater.inflate(R.layout.dialog_special_mess_anonymous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpecialMessAnonymousBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported. For example, if tv_dialog_anonymous_mess is
    // missing, both buttons resolve first, id ends as R.id.tv_dialog_anonymous_mess, and that is
    // the name in the exception.
    missingId: {
      id = R.id.btn_discard;
      TextView btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_anonymous_mess;
      TextView tvDialogAnonymousMess = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAnonymousMess == null) {
        break missingId;
      }

      return new DialogSpecialMessAnonymousBinding((LinearLayout) rootView, btnDiscard, btnOk,
          tvDialogAnonymousMess);
    }
    // Converts the numeric ID to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
