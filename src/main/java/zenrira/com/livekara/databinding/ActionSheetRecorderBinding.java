/*
 * Binds the action_sheet_recorder layout's three LinearLayout children to fields. inflate creates
 * the views and passes the root to bind. bind returns a binding only when every child is present,
 * and otherwise throws for the first missing ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionSheetRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnContinue;

  @NonNull
  public final LinearLayout btnDiscard;

  @NonNull
  public final LinearLayout btnRestart;

  private ActionSheetRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContinue, @NonNull LinearLayout btnDiscard,
      @NonNull LinearLayout btnRestart) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDiscard = btnDiscard;
    this.btnRestart = btnRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.action_sheet_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetRecorderBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's ID. For example, a missing
    // btnDiscard skips the btnRestart lookup and is reported by name.
    missingId: {
      id = R.id.btnContinue;
      LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDiscard;
      LinearLayout btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      LinearLayout btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ActionSheetRecorderBinding((LinearLayout) rootView, btnContinue, btnDiscard,
          btnRestart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/btnDiscard".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
