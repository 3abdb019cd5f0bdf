/*
 * Binds the nb_comment_empty layout, whose LinearLayout root must contain one TextView,
 * comment_string0. inflate builds the tree and hands the root to bind, which either wraps both
 * views in a new instance or throws NullPointerException naming the missing ID.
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

public final class NbCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentString0;

  private NbCommentEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView commentString0) {
    this.rootView = rootView;
    this.commentString0 = commentString0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NbCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NbCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the returned View is the layout
    // root. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.nb_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NbCommentEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_string0;
      // The search covers views below rootView, not rootView itself.
      TextView commentString0 = ViewBindings.findChildViewById(rootView, id);
      if (commentString0 == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new NbCommentEmptyBinding((LinearLayout) rootView, commentString0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
