/*
 * Binds the dialog_fb_signout layout, a LinearLayout root with three text views for cancel,
 * changing to email and signing out. inflate builds the tree and calls bind, which looks up
 * btnCancel, btnChangeToEmail and btnSignout in that order and only constructs the binding when
 * all three exist.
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

public final class DialogFbSignoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnChangeToEmail;

  @NonNull
  public final TextView btnSignout;

  private DialogFbSignoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnChangeToEmail, @NonNull TextView btnSignout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeToEmail = btnChangeToEmail;
    this.btnSignout = btnSignout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFbSignoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFbSignoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params still come from parent; the optional attach happens next,
    // and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_fb_signout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFbSignoutBinding bind(@NonNull View rootView) {
    int id;
    // Trace: with btnCancel and btnChangeToEmail present but btnSignout absent, id ends as
    // R.id.btnSignout and the thrown message names it.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChangeToEmail;
      TextView btnChangeToEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeToEmail == null) {
        break missingId;
      }

      id = R.id.btnSignout;
      TextView btnSignout = ViewBindings.findChildViewById(rootView, id);
      if (btnSignout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new DialogFbSignoutBinding((LinearLayout) rootView, btnCancel, btnChangeToEmail,
          btnSignout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
