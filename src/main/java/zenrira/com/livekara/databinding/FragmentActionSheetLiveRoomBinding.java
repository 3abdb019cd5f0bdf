/*
 * Gives typed access to the six required child views of the fragment_action_sheet_live_room
 * layout, whose root is a ConstraintLayout. The inflate overloads build the layout and pass its
 * root to bind. bind finds each view by ID in order and throws on the first one missing, naming it
 * by resource name. An instance stores only these references.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentActionSheetLiveRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so a tree with any other
   * root class fails to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnInvite;

  /**
   * Typed as plain View, so a view of any class with ID sheet_divider satisfies the lookup.
   */
  @NonNull
  public final View sheetDivider;

  @NonNull
  public final TextView tvBlockUnblock;

  @NonNull
  public final TextView tvInvite;

  private FragmentActionSheetLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnFacebook, @NonNull ImageView btnInvite,
      @NonNull View sheetDivider, @NonNull TextView tvBlockUnblock, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFacebook = btnFacebook;
    this.btnInvite = btnInvite;
    this.sheetDivider = sheetDivider;
    this.tvBlockUnblock = tvBlockUnblock;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root even when a parent is
    // given. The parent only supplies layout parameters, and attachment follows below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_action_sheet_live_room, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break reports the last ID tried. For example, if btn_invite is
    // missing, the message names btn_invite and the later lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      ImageView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.sheet_divider;
      View sheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (sheetDivider == null) {
        break missingId;
      }

      id = R.id.tv_block_unblock;
      TextView tvBlockUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockUnblock == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new FragmentActionSheetLiveRoomBinding((ConstraintLayout) rootView, btnCancel,
          btnFacebook, btnInvite, sheetDivider, tvBlockUnblock, tvInvite);
    }
    // Resolves the failed numeric ID to its resource name through rootView's resources, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
