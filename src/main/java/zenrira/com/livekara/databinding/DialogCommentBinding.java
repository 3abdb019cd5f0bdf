/*
 * Turns the dialog_comment layout, a LinearLayout holding a checkbox and a text field, into an
 * object with typed references to those views. Callers inflate through the two inflate overloads
 * or hand an already inflated view to bind; either way bind finds each required child by id and
 * stops at the first one absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbGlobalPrivateComment;

  @NonNull
  public final EditText edtComment;

  private DialogCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbGlobalPrivateComment, @NonNull EditText edtComment) {
    this.rootView = rootView;
    this.cbGlobalPrivateComment = cbGlobalPrivateComment;
    this.edtComment = edtComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the parent only supplies layout params;
    // attaching is done below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break leaves it naming the absent view for the message
    // after the block.
    missingId: {
      id = R.id.cb_global_private_comment;
      CheckBox cbGlobalPrivateComment = ViewBindings.findChildViewById(rootView, id);
      if (cbGlobalPrivateComment == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      return new DialogCommentBinding((LinearLayout) rootView, cbGlobalPrivateComment, edtComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
