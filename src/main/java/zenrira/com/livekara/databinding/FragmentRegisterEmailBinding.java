/*
 * Binds the ten views of the fragment_register_email layout under a ConstraintLayout root: three
 * ImageViews, four EditTexts, two TextViews and a CardView. The inflate overloads build the view
 * tree and hand it to bind. bind looks up every view by id in a fixed order and creates the holder
 * only if all ten are found. A missing view aborts with a NullPointerException naming its
 * resource. The fields are public and final, so callers read the views directly and cannot rebind
 * them.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentRegisterEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView btnAddPhoto;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final CardView cardViewContent;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPasswordVerify;

  @NonNull
  public final EditText edtUserName;

  @NonNull
  public final ImageView imgBubbleAvatar;

  @NonNull
  public final TextView tvPrivacyAndTerm;

  /**
   * The constructor is private, so instances come only from bind after every lookup has returned
   * non-null. The fields never change after construction.
   */
  private FragmentRegisterEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView btnAddPhoto, @NonNull TextView btnRegister,
      @NonNull CardView cardViewContent, @NonNull EditText edtEmail, @NonNull EditText edtPassword,
      @NonNull EditText edtPasswordVerify, @NonNull EditText edtUserName,
      @NonNull ImageView imgBubbleAvatar, @NonNull TextView tvPrivacyAndTerm) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnAddPhoto = btnAddPhoto;
    this.btnRegister = btnRegister;
    this.cardViewContent = cardViewContent;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtPasswordVerify = edtPasswordVerify;
    this.edtUserName = edtUserName;
    this.imgBubbleAvatar = imgBubbleAvatar;
    this.tvPrivacyAndTerm = tvPrivacyAndTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater take layout params from parent
    // without adding the root to it. The addView below then attaches the root, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a check breaks out of this block, id holds the
    // first view that was not found. For example, if edt_password is absent, the search stops
    // there and edt_password_verify and the later views are never looked up.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_add_photo;
      ImageView btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.edt_password_verify;
      EditText edtPasswordVerify = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordVerify == null) {
        break missingId;
      }

      id = R.id.edt_user_name;
      EditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.img_bubble_avatar;
      ImageView imgBubbleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgBubbleAvatar == null) {
        break missingId;
      }

      id = R.id.tv_privacy_and_term;
      TextView tvPrivacyAndTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAndTerm == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all ten lookups succeed. So a wrong root
      // type shows up as a ClassCastException, not as the missing-view error.
      return new FragmentRegisterEmailBinding((ConstraintLayout) rootView, avatar, btnAddPhoto,
          btnRegister, cardViewContent, edtEmail, edtPassword, edtPasswordVerify, edtUserName,
          imgBubbleAvatar, tvPrivacyAndTerm);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
