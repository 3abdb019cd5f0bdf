/*
 * Holds typed references to the views of the fragment_user_room layout, so callers can reach them
 * without repeated id lookups. Instances come only from bind. Callers either pass it a tree that
 * is already inflated, or use inflate, which inflates the layout and then hands the root to bind.
 * bind resolves every required view in a fixed order and stops at the first one it cannot find.
 * Three of the views are included layouts wrapped in their own binding types: one action bar and
 * two room cells of the same cell type.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentUserRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarSimpleBinding actionBarContainer;

  @NonNull
  public final ImageView bgActionBar;

  @NonNull
  public final LinearLayout frameJoining;

  @NonNull
  public final LinearLayout frameUserRoom;

  /**
   * roomJoining and roomOfUser share the ItemRoomCellBinding type but are two separate instances,
   * each bound to its own included view.
   */
  @NonNull
  public final ItemRoomCellBinding roomJoining;

  @NonNull
  public final ItemRoomCellBinding roomOfUser;

  @NonNull
  public final TextView tvRoomOfUser;

  private FragmentUserRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarSimpleBinding actionBarContainer, @NonNull ImageView bgActionBar,
      @NonNull LinearLayout frameJoining, @NonNull LinearLayout frameUserRoom,
      @NonNull ItemRoomCellBinding roomJoining, @NonNull ItemRoomCellBinding roomOfUser,
      @NonNull TextView tvRoomOfUser) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.bgActionBar = bgActionBar;
    this.frameJoining = frameJoining;
    this.frameUserRoom = frameUserRoom;
    this.roomJoining = roomJoining;
    this.roomOfUser = roomOfUser;
    this.tvRoomOfUser = tvRoomOfUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not resolved against any container,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned view
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_user_room, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRoomBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every lookup that returns null breaks out of this block while id still holds that lookup's
    // id, so the error names the first missing view in the order below. Example: if bgActionBar
    // and tvRoomOfUser are both absent, the break happens at bgActionBar and the later ids are
    // never checked.
    missingId: {
      id = R.id.action_bar_container;
      View actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }
      // The included action bar is wrapped in its own binding as soon as its view is found, before
      // the next lookup.
      ActionbarSimpleBinding binding_actionBarContainer = ActionbarSimpleBinding.bind(actionBarContainer);

      id = R.id.bgActionBar;
      ImageView bgActionBar = ViewBindings.findChildViewById(rootView, id);
      if (bgActionBar == null) {
        break missingId;
      }

      id = R.id.frameJoining;
      LinearLayout frameJoining = ViewBindings.findChildViewById(rootView, id);
      if (frameJoining == null) {
        break missingId;
      }

      id = R.id.frameUserRoom;
      LinearLayout frameUserRoom = ViewBindings.findChildViewById(rootView, id);
      if (frameUserRoom == null) {
        break missingId;
      }

      id = R.id.roomJoining;
      View roomJoining = ViewBindings.findChildViewById(rootView, id);
      if (roomJoining == null) {
        break missingId;
      }
      ItemRoomCellBinding binding_roomJoining = ItemRoomCellBinding.bind(roomJoining);

      id = R.id.roomOfUser;
      View roomOfUser = ViewBindings.findChildViewById(rootView, id);
      if (roomOfUser == null) {
        break missingId;
      }
      ItemRoomCellBinding binding_roomOfUser = ItemRoomCellBinding.bind(roomOfUser);

      id = R.id.tvRoomOfUser;
      TextView tvRoomOfUser = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomOfUser == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast requires the root to be a
      // ConstraintLayout, and any other root type throws ClassCastException.
      return new FragmentUserRoomBinding((ConstraintLayout) rootView, binding_actionBarContainer,
          bgActionBar, frameJoining, frameUserRoom, binding_roomJoining, binding_roomOfUser,
          tvRoomOfUser);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
