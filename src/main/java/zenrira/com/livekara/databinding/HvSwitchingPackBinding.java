/*
 * Binds the hv_switching_pack layout to three TextView fields under a LinearLayout root. Both
 * inflate overloads funnel into bind. bind finds btnActivate, btnCancel and tvMessage in that
 * order among the root's descendants and builds the binding only if all three exist. The first
 * missing id ends the search and becomes a NullPointerException naming that id.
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

public final class HvSwitchingPackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnActivate;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvMessage;

  private HvSwitchingPackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnActivate,
      @NonNull TextView btnCancel, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnCancel = btnCancel;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvSwitchingPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvSwitchingPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout itself because attachToRoot is false; it is added to parent
    // afterward only on request, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.hv_switching_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvSwitchingPackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With btnCancel missing, id equals R.id.btnCancel at the break, so tvMessage is never looked
    // up and the message names btnCancel.
    missingId: {
      id = R.id.btnActivate;
      TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three children
      // exist.
      return new HvSwitchingPackBinding((LinearLayout) rootView, btnActivate, btnCancel, tvMessage);
    }
    // getResourceName gives the full name of the missing id; it throws NotFoundException if these
    // resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
