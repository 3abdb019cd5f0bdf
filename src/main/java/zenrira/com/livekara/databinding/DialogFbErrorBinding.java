/*
 * Wraps the dialog_fb_error layout, a LinearLayout with two text views, btnCancel and
 * btnChatToFanpage. inflate creates the views and hands them to bind, which finds both by id in
 * that order and names the first absent one in a NullPointerException.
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

public final class DialogFbErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnChatToFanpage;

  private DialogFbErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnChatToFanpage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChatToFanpage = btnChatToFanpage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFbErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attachment; the root's layout_ attributes are ignored
    // because there is no container to build params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFbErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fb_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFbErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btnCancel is absent the block exits here and btnChatToFanpage is never searched.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChatToFanpage;
      TextView btnChatToFanpage = ViewBindings.findChildViewById(rootView, id);
      if (btnChatToFanpage == null) {
        break missingId;
      }

      // Cast to LinearLayout; any other root type throws ClassCastException.
      return new DialogFbErrorBinding((LinearLayout) rootView, btnCancel, btnChatToFanpage);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
