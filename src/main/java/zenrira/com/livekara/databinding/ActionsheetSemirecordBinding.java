/*
 * Wraps the action-sheet layout R.layout.actionsheet_semirecord in a holder with typed fields for
 * its FrameLayout root and four ImageView buttons. Both inflate overloads inflate the layout and
 * hand its root to bind. Callers with a view tree they already have can call bind directly. bind
 * finds every button before it builds the holder, so an instance never carries a null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionsheetSemirecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDuetInvite;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnRemoveRecord;

  @NonNull
  public final ImageView btnSangList;

  /**
   * Private, so an instance can only come from bind, after each of the four lookups has succeeded.
   */
  private ActionsheetSemirecordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDuetInvite, @NonNull ImageView btnEdit,
      @NonNull ImageView btnRemoveRecord, @NonNull ImageView btnSangList) {
    this.rootView = rootView;
    this.btnDuetInvite = btnDuetInvite;
    this.btnEdit = btnEdit;
    this.btnRemoveRecord = btnRemoveRecord;
    this.btnSangList = btnSangList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsheetSemirecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetSemirecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false so that it returns the layout's own root, not
    // parent, and bind needs that root. Attaching is done by hand below, and passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.actionsheet_semirecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetSemirecordBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnDuetInvite;
      ImageView btnDuetInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnDuetInvite == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnRemoveRecord;
      ImageView btnRemoveRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRecord == null) {
        break missingId;
      }

      id = R.id.btnSangList;
      ImageView btnSangList = ViewBindings.findChildViewById(rootView, id);
      if (btnSangList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActionsheetSemirecordBinding((FrameLayout) rootView, btnDuetInvite, btnEdit,
          btnRemoveRecord, btnSangList);
    }
    // If btnEdit is absent, the block is left with id set to R.id.btnEdit, and the message ends
    // with that id's full resource name, in the form package:id/btnEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
