/*
 * Binds the pk_penalty_cell layout, which holds a check icon and a penalty title inside a
 * FrameLayout root. bind looks up the two children in order, returns a binding only when both
 * exist, and otherwise throws with the name of the first missing ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout <code>pk_penalty_cell</code>
 */
public final class PkPenaltyCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from R.id.check; the lookup result is assigned to ImageView, so a different view
   * class under that ID fails in bind with ClassCastException.
   */
  @NonNull
  public final ImageView check;

  /**
   * Title for the penalty option
   */
  @NonNull
  public final TextView penaltyTitle;

  private PkPenaltyCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull TextView penaltyTitle) {
    this.rootView = rootView;
    this.check = check;
    this.penaltyTitle = penaltyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkPenaltyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkPenaltyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_penalty_cell, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkPenaltyCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.penaltyTitle;
      TextView penaltyTitle = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitle == null) {
        break missingId;
      }

      return new PkPenaltyCellBinding((FrameLayout) rootView, check, penaltyTitle);
    }
    // Reached only by a break, with id still set to the lookup that failed, for example
    // R.id.penaltyTitle when the check icon was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
