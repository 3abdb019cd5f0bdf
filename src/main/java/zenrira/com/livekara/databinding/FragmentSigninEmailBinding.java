/*
 * Gives typed access to the views of the fragment_signin_email layout: text inputs, text views, an
 * image, a frame and a card container. inflate turns the resource into a view tree and passes it
 * to bind. bind resolves eight children by ID in order and either returns a fully populated holder
 * or throws naming the first one it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSigninEmailBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and kept apart from the child fields, so callers add
   * this single view to their hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blockedForm;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final CardView cardViewContent;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ImageView imgSigninThumb;

  @NonNull
  public final TextView tvBlockedMessage;

  @NonNull
  public final TextView tvForgetPassword;

  private FragmentSigninEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockedForm, @NonNull TextView btnSignIn,
      @NonNull CardView cardViewContent, @NonNull EditText edtEmail, @NonNull EditText edtPassword,
      @NonNull ImageView imgSigninThumb, @NonNull TextView tvBlockedMessage,
      @NonNull TextView tvForgetPassword) {
    this.rootView = rootView;
    this.blockedForm = blockedForm;
    this.btnSignIn = btnSignIn;
    this.cardViewContent = cardViewContent;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.imgSigninThumb = imgSigninThumb;
    this.tvBlockedMessage = tvBlockedMessage;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the layout's own root; attaching is done by hand
    // afterwards so bind never gets the parent.
    View root = inflater.inflate(R.layout.fragment_signin_email, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninEmailBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id still holds the last ID tried, which is exactly the missing one.
    missingId: {
      id = R.id.blockedForm;
      FrameLayout blockedForm = ViewBindings.findChildViewById(rootView, id);
      if (blockedForm == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.card_view_content;
      CardView cardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContent == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.img_signin_thumb;
      ImageView imgSigninThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgSigninThumb == null) {
        break missingId;
      }

      // IDs in this layout mix camelCase and snake_case; each R.id name must match the layout
      // exactly, so tvBlockedMessage and tv_forget_password are looked up under those spellings.
      id = R.id.tvBlockedMessage;
      TextView tvBlockedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedMessage == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after all eight lookups succeed.
      return new FragmentSigninEmailBinding((ConstraintLayout) rootView, blockedForm, btnSignIn,
          cardViewContent, edtEmail, edtPassword, imgSigninThumb, tvBlockedMessage,
          tvForgetPassword);
    }
    // Example: if edt_password is absent, the first four lookups pass, id is left at edt_password,
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
