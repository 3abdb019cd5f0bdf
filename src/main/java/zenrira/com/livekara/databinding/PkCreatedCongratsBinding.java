/*
 * Binds the pk_created_congrats layout, a FrameLayout root holding a done button and a penalty
 * title text. inflate parses the layout and passes its root to bind, which resolves both children
 * by ID in order and throws, naming the first ID it cannot find, before any binding object is
 * built.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout <code>pk_created_congrats</code>
 */
public final class PkCreatedCongratsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The done button
   */
  @NonNull
  public final TextView btnDone;

  /**
   * The penalty title text
   */
  @NonNull
  public final TextView penaltyTitle;

  /**
   * Private so instances exist only after bind has checked both children for null.
   */
  private PkCreatedCongratsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDone,
      @NonNull TextView penaltyTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.penaltyTitle = penaltyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCreatedCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCreatedCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the call returns the root itself; the parent,
    // when given, supplies layout params and receives the view below through addView, which
    // requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pk_created_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCreatedCongratsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.penaltyTitle;
      TextView penaltyTitle = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitle == null) {
        break missingId;
      }

      return new PkCreatedCongratsBinding((FrameLayout) rootView, btnDone, penaltyTitle);
    }
    // Reached only through a break; with btnDone checked first, a layout missing both children
    // reports btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
