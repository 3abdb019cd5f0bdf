/*
 * Binds the actionbar_common layout, a ConstraintLayout bar with a back image, a send text and a
 * title, to typed fields. inflate creates the views and hands the root to bind. bind fills the
 * fields or throws a NullPointerException for the first missing child ID.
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

public final class ActionbarCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so getRoot() and actionbar return one view.
   */
  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView tvTitle;

  private ActionbarCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack, @NonNull TextView btnSend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater. When attachToParent is true, the code below adds
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by a cast rather than a lookup, since findChildViewById searches only below rootView
      // and would not match the root itself.
      ConstraintLayout actionbar = (ConstraintLayout) rootView;

      // From here, each ID is stored in id before its lookup, so a break leaves the first missing
      // ID for the message.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after btnBack, btnSend and tvTitle were all found.
      return new ActionbarCommonBinding((ConstraintLayout) rootView, actionbar, btnBack, btnSend,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/tv_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
