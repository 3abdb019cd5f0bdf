/*
 * Binds the actionbar_simple layout, a ConstraintLayout bar with a back image, a right-side text
 * and a title, to typed fields. inflate builds the views and passes the root to bind. bind returns
 * a fully filled binding or throws a NullPointerException for the first child ID it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionbarSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind assigns rootView itself, so this field and getRoot() are the same view.
   */
  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView tvTitle;

  private ActionbarSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack, @NonNull TextView btnRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. Attaching happens below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast directly from rootView, because findChildViewById searches only the root's
      // descendants.
      ConstraintLayout actionbar = (ConstraintLayout) rootView;

      // Lookups follow field order, so a missing btnBack is reported even if btn_right and
      // tv_title are also absent.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The actionbar and root arguments are the same ConstraintLayout.
      return new ActionbarSimpleBinding((ConstraintLayout) rootView, actionbar, btnBack, btnRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/btn_right".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
