/*
 * Gives typed access to the views of R.layout.fragment_forgot_password: a continue TextView, an
 * email EditText with its ImageView, a label TextView and two ConstraintLayout containers.
 * Creation runs through inflate into bind, which fetches all six children by ID before calling the
 * private constructor, so the public final fields are always non-null and fixed for the life of
 * the instance.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is private; callers reach it only through getRoot, which
   * narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final TextView tvForgetPasswordLabel;

  @NonNull
  public final ConstraintLayout viewState1;

  @NonNull
  public final ConstraintLayout viewState2;

  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull EditText edtEmail, @NonNull ImageView imgEmail,
      @NonNull TextView tvForgetPasswordLabel, @NonNull ConstraintLayout viewState1,
      @NonNull ConstraintLayout viewState2) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtEmail = edtEmail;
    this.imgEmail = imgEmail;
    this.tvForgetPasswordLabel = tvForgetPasswordLabel;
    this.viewState1 = viewState1;
    this.viewState2 = viewState2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); without a parent the inflater ignores the root's
    // layout_ attributes, so sizing is left to whatever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // parent is dereferenced only on this branch, so a null parent works as long as attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each lookup assigns id first; a null result breaks to the code below the block with id still
    // set to that view, so if edt_email is missing and btn_continue is present, edt_email is
    // reported and the later four are never looked up.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.tv_forget_password_label;
      TextView tvForgetPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPasswordLabel == null) {
        break missingId;
      }

      id = R.id.view_state_1;
      ConstraintLayout viewState1 = ViewBindings.findChildViewById(rootView, id);
      if (viewState1 == null) {
        break missingId;
      }

      id = R.id.view_state_2;
      ConstraintLayout viewState2 = ViewBindings.findChildViewById(rootView, id);
      if (viewState2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all six children have been found.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, btnContinue, edtEmail,
          imgEmail, tvForgetPasswordLabel, viewState1, viewState2);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: zenrira.com.livekara:id/btn_continue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
