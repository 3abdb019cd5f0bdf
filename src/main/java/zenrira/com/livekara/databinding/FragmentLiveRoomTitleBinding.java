/*
 * Holds typed references to the views of the fragment_live_room_title layout: an avatar with two
 * frame containers, three text views, a follow image, a close container, a LottieAnimationViewEx,
 * and containers named for users in the room. It is used alone through inflate and also nested,
 * where FragmentLiveRoomContentPkBinding calls bind on its included room_title view. bind checks
 * thirteen required children in a fixed order. The first absent one aborts the whole binding with
 * an exception naming it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class FragmentLiveRoomTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final LinearLayout avatarandname;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final ImageView btnFollow;

  /**
   * Typed as LottieAnimationViewEx, so the effect_anim lookup must yield that class; a plain view
   * under that id fails the assignment with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final TextView hostUsername;

  @NonNull
  public final FrameLayout listUsersInRoom;

  @NonNull
  public final LinearLayout lnUsers;

  /**
   * userInRoom (a TextView from user_in_room) and userinroom (a LinearLayout from userinroom) are
   * distinct views whose names differ only in case and underscore.
   */
  @NonNull
  public final TextView userInRoom;

  @NonNull
  public final TextView userRole;

  @NonNull
  public final LinearLayout userinroom;

  /**
   * Takes the root plus the thirteen children in the same order bind finds them; all are marked
   * non-null, matching bind's checks.
   */
  private FragmentLiveRoomTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarFrame, @NonNull RelativeLayout avatarFrame2,
      @NonNull LinearLayout avatarandname, @NonNull FrameLayout btnClose,
      @NonNull ImageView btnFollow, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull TextView hostUsername, @NonNull FrameLayout listUsersInRoom,
      @NonNull LinearLayout lnUsers, @NonNull TextView userInRoom, @NonNull TextView userRole,
      @NonNull LinearLayout userinroom) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.avatarandname = avatarandname;
    this.btnClose = btnClose;
    this.btnFollow = btnFollow;
    this.effectAnim = effectAnim;
    this.hostUsername = hostUsername;
    this.listUsersInRoom = listUsersInRoom;
    this.lnUsers = lnUsers;
    this.userInRoom = userInRoom;
    this.userRole = userRole;
    this.userinroom = userinroom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The returned view is the layout's
    // root, which bind needs, and addView attaches it afterwards only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_room_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Called either on a freshly inflated root or on the included room_title view inside the
   * content-pk layout; in both cases the lookups stay below rootView.
   */
  @NonNull
  public static FragmentLiveRoomTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Worked case: with btn_close absent, the first four checks pass, id becomes btn_close's value
    // and the lookup returns null. The break then skips every later lookup, so effect_anim and the
    // rest are never searched for.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
        break missingId;
      }

      id = R.id.avatarandname;
      LinearLayout avatarandname = ViewBindings.findChildViewById(rootView, id);
      if (avatarandname == null) {
        break missingId;
      }

      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      ImageView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.host_username;
      TextView hostUsername = ViewBindings.findChildViewById(rootView, id);
      if (hostUsername == null) {
        break missingId;
      }

      id = R.id.list_users_in_room;
      FrameLayout listUsersInRoom = ViewBindings.findChildViewById(rootView, id);
      if (listUsersInRoom == null) {
        break missingId;
      }

      id = R.id.ln_users;
      LinearLayout lnUsers = ViewBindings.findChildViewById(rootView, id);
      if (lnUsers == null) {
        break missingId;
      }

      id = R.id.user_in_room;
      TextView userInRoom = ViewBindings.findChildViewById(rootView, id);
      if (userInRoom == null) {
        break missingId;
      }

      id = R.id.user_role;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      id = R.id.userinroom;
      LinearLayout userinroom = ViewBindings.findChildViewById(rootView, id);
      if (userinroom == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; in the nested case that is the included room_title
      // view.
      return new FragmentLiveRoomTitleBinding((LinearLayout) rootView, avatar, avatarFrame, avatarFrame2,
          avatarandname, btnClose, btnFollow, effectAnim, hostUsername, listUsersInRoom, lnUsers,
          userInRoom, userRole, userinroom);
    }
    // The message gives the full name, such as package:id/btn_close, which is readable where the
    // raw int id is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
