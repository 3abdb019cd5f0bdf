/*
 * Binds the dialog_select_effect layout: inflate loads it and hands the root to bind, which
 * resolves the three TextViews by ID and stores them together with the LinearLayout root. A
 * binding exists only once all three views are found, so none of its fields is ever null. A
 * missing view ends bind with a NullPointerException that names its ID.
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

public final class DialogSelectEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnEffectRoom;

  @NonNull
  public final TextView btnEffectUser;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private DialogSelectEffectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnEffectRoom, @NonNull TextView btnEffectUser) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEffectRoom = btnEffectRoom;
    this.btnEffectUser = btnEffectUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root, and bind searches
    // that root; the attach step is done separately below.
    View root = inflater.inflate(R.layout.dialog_select_effect, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectEffectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // After a break, id still holds the ID that failed. If btnEffectRoom is absent, btnCancel
    // resolves, id becomes R.id.btnEffectRoom, and the message reports that ID.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEffectRoom;
      TextView btnEffectRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnEffectRoom == null) {
        break missingId;
      }

      id = R.id.btnEffectUser;
      TextView btnEffectUser = ViewBindings.findChildViewById(rootView, id);
      if (btnEffectUser == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new DialogSelectEffectBinding((LinearLayout) rootView, btnCancel, btnEffectRoom,
          btnEffectUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
