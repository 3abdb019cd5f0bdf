/*
 * Binds the chat_dialog_leavegroup layout, a LinearLayout with two TextViews and a CheckBox, so a
 * dialog can reach them through typed fields. inflate always inflates detached and then adds the
 * root to the parent itself when asked. bind then resolves the three children in a fixed order:
 * buttonCancel, buttonLeave, cbPreventAdding. A layout lacking any of them makes bind throw with
 * that id's resource name, so callers never get a partly filled binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ChatDialogLeavegroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonLeave;

  @NonNull
  public final CheckBox cbPreventAdding;

  private ChatDialogLeavegroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonLeave,
      @NonNull CheckBox cbPreventAdding) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonLeave = buttonLeave;
    this.cbPreventAdding = cbPreventAdding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogLeavegroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogLeavegroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_dialog_leavegroup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null despite its
      // @Nullable mark, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogLeavegroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonLeave;
      TextView buttonLeave = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeave == null) {
        break missingId;
      }

      id = R.id.cbPreventAdding;
      CheckBox cbPreventAdding = ViewBindings.findChildViewById(rootView, id);
      if (cbPreventAdding == null) {
        break missingId;
      }

      // The root must be a LinearLayout here; a layout whose root is another type throws
      // ClassCastException even when all children were found.
      return new ChatDialogLeavegroupBinding((LinearLayout) rootView, buttonCancel, buttonLeave,
          cbPreventAdding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
