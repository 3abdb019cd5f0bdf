/*
 * Binds the actionsheet_newsboard layout's four LinearLayout rows to fields. inflate creates the
 * views and hands the root to bind. bind finds each row by ID in order and constructs the binding
 * only when all four exist, and otherwise throws a NullPointerException naming the first ID not
 * found.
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

public final class ActionsheetNewsboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnCancel;

  @NonNull
  public final LinearLayout lnCopy;

  @NonNull
  public final LinearLayout lnDelete;

  @NonNull
  public final LinearLayout lnEdit;

  /**
   * Private, so every instance comes from bind with all four rows already checked for null.
   */
  private ActionsheetNewsboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnCancel, @NonNull LinearLayout lnCopy, @NonNull LinearLayout lnDelete,
      @NonNull LinearLayout lnEdit) {
    this.rootView = rootView;
    this.lnCancel = lnCancel;
    this.lnCopy = lnCopy;
    this.lnDelete = lnDelete;
    this.lnEdit = lnEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsheetNewsboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetNewsboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent, if given, only supplies layout params until the optional
    // addView below, which then needs it non-null.
    View root = inflater.inflate(R.layout.actionsheet_newsboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetNewsboardBinding bind(@NonNull View rootView) {
    int id;
    // The order is lnCancel, lnCopy, lnDelete, lnEdit. For example, with lnCopy missing, the break
    // happens there, id holds R.id.lnCopy, and lnDelete and lnEdit are not searched.
    missingId: {
      id = R.id.lnCancel;
      LinearLayout lnCancel = ViewBindings.findChildViewById(rootView, id);
      if (lnCancel == null) {
        break missingId;
      }

      id = R.id.lnCopy;
      LinearLayout lnCopy = ViewBindings.findChildViewById(rootView, id);
      if (lnCopy == null) {
        break missingId;
      }

      id = R.id.lnDelete;
      LinearLayout lnDelete = ViewBindings.findChildViewById(rootView, id);
      if (lnDelete == null) {
        break missingId;
      }

      id = R.id.lnEdit;
      LinearLayout lnEdit = ViewBindings.findChildViewById(rootView, id);
      if (lnEdit == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout.
      return new ActionsheetNewsboardBinding((LinearLayout) rootView, lnCancel, lnCopy, lnDelete,
          lnEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/lnCopy".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
