/*
 * Gives typed access to the dlg_hv_takepriority layout, a FrameLayout holding a button TextView
 * and two message TextViews. inflate produces the view tree and hands its root to bind. bind
 * resolves btnPush, tvMessage and tvMessageSub in that order and builds the binding only when all
 * three exist. If one is missing, bind throws a NullPointerException naming that ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DlgHvTakepriorityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A TextView rather than a Button, so the field exposes only TextView methods even though the ID
   * reads as a button.
   */
  @NonNull
  public final TextView btnPush;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageSub;

  /**
   * Stores the three verified views; the fields are final and never reassigned.
   */
  private DlgHvTakepriorityBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPush,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageSub) {
    this.rootView = rootView;
    this.btnPush = btnPush;
    this.tvMessage = tvMessage;
    this.tvMessageSub = tvMessageSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgHvTakepriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgHvTakepriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dlg_hv_takepriority, parent, false);
    // A true flag with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgHvTakepriorityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If tvMessageSub is missing, btnPush and tvMessage resolve first, id is left as
    // R.id.tvMessageSub, and that name appears in the exception.
    missingId: {
      id = R.id.btnPush;
      TextView btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageSub;
      TextView tvMessageSub = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new DlgHvTakepriorityBinding((FrameLayout) rootView, btnPush, tvMessage, tvMessageSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
