/*
 * Binds the special_mess_item_fullscreen layout, whose root must be a ConstraintLayout, to 21
 * typed fields. Two of those fields, imgAvatar and imgAvatarReceiver, are
 * AvatarEffectLayoutBinding objects rather than views. inflate builds the layout and passes its
 * root to bind. bind can also take a view inflated elsewhere, and it finds each child by id in the
 * same order the constructor takes its arguments. A missing child stops the lookup at once with a
 * NullPointerException that names that id. A successful bind yields an object whose fields all
 * refer to views under one root, fixed for the life of the object.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SpecialMessItemFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * dimView is typed as plain View, so the layout can use any view class under that id without
   * breaking bind.
   */
  @NonNull
  public final View dimView;

  @NonNull
  public final EditText edtReply;

  @NonNull
  public final EditText edtSpecialMessage;

  @NonNull
  public final FrameLayout effectFrame;

  /**
   * This field holds a nested binding for the avatar view, not the view itself. Callers reach that
   * view's own children through this object.
   */
  @NonNull
  public final AvatarEffectLayoutBinding imgAvatar;

  @NonNull
  public final ImageView imgAvatarAnonymous;

  /**
   * This is a second nested binding of the same type as imgAvatar, built from a different id. The
   * two must not be swapped when the constructor is called.
   */
  @NonNull
  public final AvatarEffectLayoutBinding imgAvatarReceiver;

  @NonNull
  public final ImageView imgQuote;

  @NonNull
  public final TextView tvReplyMessage;

  @NonNull
  public final TextView tvReplySpecialMess;

  @NonNull
  public final TextView tvSpecialMessage;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameReciever;

  @NonNull
  public final ConstraintLayout viewMessage;

  @NonNull
  public final ConstraintLayout viewReply;

  @NonNull
  public final LinearLayout viewTextBox;

  @NonNull
  public final LinearLayout viewTextBoxReply;

  @NonNull
  public final ConstraintLayout viewUserAnonymous;

  @NonNull
  public final ConstraintLayout viewUserName;

  @NonNull
  public final ConstraintLayout viewUserSender;

  /**
   * The constructor is private and called only from bind. Many neighbouring parameters share a
   * type, for example the five TextViews and the two AvatarEffectLayoutBinding objects. Swapping
   * two of them at the call site would still compile but would wire the fields to the wrong views.
   */
  private SpecialMessItemFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull View dimView, @NonNull EditText edtReply,
      @NonNull EditText edtSpecialMessage, @NonNull FrameLayout effectFrame,
      @NonNull AvatarEffectLayoutBinding imgAvatar, @NonNull ImageView imgAvatarAnonymous,
      @NonNull AvatarEffectLayoutBinding imgAvatarReceiver, @NonNull ImageView imgQuote,
      @NonNull TextView tvReplyMessage, @NonNull TextView tvReplySpecialMess,
      @NonNull TextView tvSpecialMessage, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNameReciever, @NonNull ConstraintLayout viewMessage,
      @NonNull ConstraintLayout viewReply, @NonNull LinearLayout viewTextBox,
      @NonNull LinearLayout viewTextBoxReply, @NonNull ConstraintLayout viewUserAnonymous,
      @NonNull ConstraintLayout viewUserName, @NonNull ConstraintLayout viewUserSender) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dimView = dimView;
    this.edtReply = edtReply;
    this.edtSpecialMessage = edtSpecialMessage;
    this.effectFrame = effectFrame;
    this.imgAvatar = imgAvatar;
    this.imgAvatarAnonymous = imgAvatarAnonymous;
    this.imgAvatarReceiver = imgAvatarReceiver;
    this.imgQuote = imgQuote;
    this.tvReplyMessage = tvReplyMessage;
    this.tvReplySpecialMess = tvReplySpecialMess;
    this.tvSpecialMessage = tvSpecialMessage;
    this.tvUserName = tvUserName;
    this.tvUserNameReciever = tvUserNameReciever;
    this.viewMessage = viewMessage;
    this.viewReply = viewReply;
    this.viewTextBox = viewTextBox;
    this.viewTextBoxReply = viewTextBoxReply;
    this.viewUserAnonymous = viewUserAnonymous;
    this.viewUserName = viewUserName;
    this.viewUserSender = viewUserSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialMessItemFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialMessItemFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind and getRoot
    // need. The parent still provides layout params.
    View root = inflater.inflate(R.layout.special_mess_item_fullscreen, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialMessItemFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view;
      // findChildViewById is generic in its return type, so this assignment casts the found view
      // to CardView. A view of another class under this id throws ClassCastException here rather
      // than returning null.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dim_view;
      // Declared as plain View, so unlike the typed lookups around it this one cannot fail on the
      // view's class, only on its absence.
      View dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.edt_reply;
      EditText edtReply = ViewBindings.findChildViewById(rootView, id);
      if (edtReply == null) {
        break missingId;
      }

      id = R.id.edt_special_message;
      EditText edtSpecialMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtSpecialMessage == null) {
        break missingId;
      }

      id = R.id.effect_frame;
      FrameLayout effectFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectFrame == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      // The avatar view is fetched as a plain View because only the nested binding, built just
      // below, uses it.
      View imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }
      // Built only after the null check, so AvatarEffectLayoutBinding.bind always gets a real
      // view.
      AvatarEffectLayoutBinding binding_imgAvatar = AvatarEffectLayoutBinding.bind(imgAvatar);

      id = R.id.img_avatar_anonymous;
      ImageView imgAvatarAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarAnonymous == null) {
        break missingId;
      }

      id = R.id.img_avatar_receiver;
      View imgAvatarReceiver = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarReceiver == null) {
        break missingId;
      }
      // A separate nested binding for the receiver avatar, made the same way as binding_imgAvatar
      // but from img_avatar_receiver.
      AvatarEffectLayoutBinding binding_imgAvatarReceiver = AvatarEffectLayoutBinding.bind(imgAvatarReceiver);

      id = R.id.img_quote;
      ImageView imgQuote = ViewBindings.findChildViewById(rootView, id);
      if (imgQuote == null) {
        break missingId;
      }

      id = R.id.tv_reply_message;
      TextView tvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tv_reply_special_mess;
      TextView tvReplySpecialMess = ViewBindings.findChildViewById(rootView, id);
      if (tvReplySpecialMess == null) {
        break missingId;
      }

      id = R.id.tv_special_message;
      TextView tvSpecialMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialMessage == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The id and field keep the spelling "reciever". A change to one spelling must be matched in
      // the layout's id, or this lookup fails.
      id = R.id.tv_user_name_reciever;
      TextView tvUserNameReciever = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameReciever == null) {
        break missingId;
      }

      id = R.id.view_message;
      ConstraintLayout viewMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewMessage == null) {
        break missingId;
      }

      id = R.id.view_reply;
      ConstraintLayout viewReply = ViewBindings.findChildViewById(rootView, id);
      if (viewReply == null) {
        break missingId;
      }

      id = R.id.view_text_box;
      LinearLayout viewTextBox = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBox == null) {
        break missingId;
      }

      id = R.id.view_text_box_reply;
      LinearLayout viewTextBoxReply = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBoxReply == null) {
        break missingId;
      }

      id = R.id.view_user_anonymous;
      ConstraintLayout viewUserAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (viewUserAnonymous == null) {
        break missingId;
      }

      id = R.id.view_user_name;
      ConstraintLayout viewUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserName == null) {
        break missingId;
      }

      id = R.id.view_user_sender;
      ConstraintLayout viewUserSender = ViewBindings.findChildViewById(rootView, id);
      if (viewUserSender == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. The cast requires the root passed to bind to be
      // a ConstraintLayout.
      return new SpecialMessItemFullscreenBinding((ConstraintLayout) rootView, cardView, dimView,
          edtReply, edtSpecialMessage, effectFrame, binding_imgAvatar, imgAvatarAnonymous,
          binding_imgAvatarReceiver, imgQuote, tvReplyMessage, tvReplySpecialMess, tvSpecialMessage,
          tvUserName, tvUserNameReciever, viewMessage, viewReply, viewTextBox, viewTextBoxReply,
          viewUserAnonymous, viewUserName, viewUserSender);
    }
    // id holds the first id that was not found. For example, if every lookup through tv_user_name
    // succeeds but tv_user_name_reciever is absent, the exception names tv_user_name_reciever, and
    // no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
