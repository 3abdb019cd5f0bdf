/*
 * Holds references to the six required views of the fragment_action_sheet_membermore layout: four
 * LinearLayouts and two TextViews beneath a FrameLayout root. Callers get an instance from either
 * inflate overload, which inflates the layout and delegates to bind, or call bind directly on an
 * already inflated tree. bind checks the IDs in declaration order and fails on the first missing
 * one with its resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentActionSheetMembermoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout appointMod;

  @NonNull
  public final LinearLayout cancelFrame;

  /**
   * Declared as a TextView, so the element with ID deAppointAsMod must be a TextView or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView deAppointAsMod;

  @NonNull
  public final LinearLayout removeFromGroup;

  @NonNull
  public final LinearLayout removeMod;

  @NonNull
  public final TextView tvAppointAsMod;

  /**
   * Private, so every instance comes from bind with all six views already checked non-null.
   */
  private FragmentActionSheetMembermoreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appointMod, @NonNull LinearLayout cancelFrame,
      @NonNull TextView deAppointAsMod, @NonNull LinearLayout removeFromGroup,
      @NonNull LinearLayout removeMod, @NonNull TextView tvAppointAsMod) {
    this.rootView = rootView;
    this.appointMod = appointMod;
    this.cancelFrame = cancelFrame;
    this.deAppointAsMod = deAppointAsMod;
    this.removeFromGroup = removeFromGroup;
    this.removeMod = removeMod;
    this.tvAppointAsMod = tvAppointAsMod;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetMembermoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetMembermoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root handed to bind is this layout's own FrameLayout even when
    // parent is given. Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_action_sheet_membermore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetMembermoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still holding that
    // view's ID. So if both removeMod and cancelFrame are absent, cancelFrame is reported.
    missingId: {
      id = R.id.appointMod;
      LinearLayout appointMod = ViewBindings.findChildViewById(rootView, id);
      if (appointMod == null) {
        break missingId;
      }

      id = R.id.cancelFrame;
      LinearLayout cancelFrame = ViewBindings.findChildViewById(rootView, id);
      if (cancelFrame == null) {
        break missingId;
      }

      id = R.id.deAppointAsMod;
      TextView deAppointAsMod = ViewBindings.findChildViewById(rootView, id);
      if (deAppointAsMod == null) {
        break missingId;
      }

      id = R.id.removeFromGroup;
      LinearLayout removeFromGroup = ViewBindings.findChildViewById(rootView, id);
      if (removeFromGroup == null) {
        break missingId;
      }

      id = R.id.removeMod;
      LinearLayout removeMod = ViewBindings.findChildViewById(rootView, id);
      if (removeMod == null) {
        break missingId;
      }

      id = R.id.tvAppointAsMod;
      TextView tvAppointAsMod = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointAsMod == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // FrameLayout.
      return new FragmentActionSheetMembermoreBinding((FrameLayout) rootView, appointMod,
          cancelFrame, deAppointAsMod, removeFromGroup, removeMod, tvAppointAsMod);
    }
    // Uses rootView's resources to turn the numeric ID into its full name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
