/*
 * Binds the item_room_cell layout by locating twenty-two child views under a ConstraintLayout root
 * and holding them in final fields for direct access. One field is a LottieAnimationViewEx from
 * the app's utils package, and the img_user_avatar view is kept only as an
 * EffectAvatarSizeRoomFeedBinding built from it. Both inflate overloads hand the inflated root to
 * bind, which looks up each id in field order and constructs the holder only when every lookup
 * succeeds. The first missing id aborts binding with a NullPointerException that carries its
 * resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class ItemRoomCellBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; it is the view passed to bind, not a child found by
   * id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRoomMore;

  @NonNull
  public final ImageView btnRoomNb;

  @NonNull
  public final LottieAnimationViewEx effectAnimRoom;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView imgRoomCover;

  /**
   * Holds the result of EffectAvatarSizeRoomFeedBinding.bind, a different binding class from the
   * one ItemRequestSongBinding and ItemResponsePkBinding use for their img_user_avatar view.
   */
  @NonNull
  public final EffectAvatarSizeRoomFeedBinding imgUserAvatar;

  @NonNull
  public final LinearLayout rightButtons;

  @NonNull
  public final FrameLayout roomCoverFrame;

  /**
   * Distinct from tvRoomFactorDkn: this field holds the FrameLayout with id room_factor_dkn, while
   * that one holds the TextView with id tv_room_factor_dkn. The Dyt pair below is split the same
   * way.
   */
  @NonNull
  public final FrameLayout roomFactorDkn;

  @NonNull
  public final FrameLayout roomFactorDyt;

  @NonNull
  public final TextView tvCountJoining;

  @NonNull
  public final TextView tvPKMode;

  @NonNull
  public final TextView tvRoomFactorDkn;

  @NonNull
  public final TextView tvRoomFactorDyt;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomPoint;

  @NonNull
  public final TextView tvUserName;

  /**
   * Despite the tv prefix, this field is a LinearLayout, bound to the id tv_user_name_frame.
   */
  @NonNull
  public final LinearLayout tvUserNameFrame;

  @NonNull
  public final LinearLayout viewRoomExpired;

  @NonNull
  public final LinearLayout viewRoomPoint;

  @NonNull
  public final LinearLayout viewRoomTemporarilyClose;

  @NonNull
  public final LinearLayout viewUserOnlineCount;

  /**
   * Private; bind calls it with all twenty-two views once each lookup has passed. It matches
   * arguments by position, and many share a type, so the argument order in bind must follow this
   * parameter list or views land in the wrong fields without a compile error.
   */
  private ItemRoomCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRoomMore,
      @NonNull ImageView btnRoomNb, @NonNull LottieAnimationViewEx effectAnimRoom,
      @NonNull ImageView iconLock, @NonNull ImageView imgRoomCover,
      @NonNull EffectAvatarSizeRoomFeedBinding imgUserAvatar,
      @NonNull LinearLayout rightButtons, @NonNull FrameLayout roomCoverFrame,
      @NonNull FrameLayout roomFactorDkn, @NonNull FrameLayout roomFactorDyt,
      @NonNull TextView tvCountJoining, @NonNull TextView tvPKMode,
      @NonNull TextView tvRoomFactorDkn, @NonNull TextView tvRoomFactorDyt,
      @NonNull TextView tvRoomName, @NonNull TextView tvRoomPoint, @NonNull TextView tvUserName,
      @NonNull LinearLayout tvUserNameFrame, @NonNull LinearLayout viewRoomExpired,
      @NonNull LinearLayout viewRoomPoint, @NonNull LinearLayout viewRoomTemporarilyClose,
      @NonNull LinearLayout viewUserOnlineCount) {
    this.rootView = rootView;
    this.btnRoomMore = btnRoomMore;
    this.btnRoomNb = btnRoomNb;
    this.effectAnimRoom = effectAnimRoom;
    this.iconLock = iconLock;
    this.imgRoomCover = imgRoomCover;
    this.imgUserAvatar = imgUserAvatar;
    this.rightButtons = rightButtons;
    this.roomCoverFrame = roomCoverFrame;
    this.roomFactorDkn = roomFactorDkn;
    this.roomFactorDyt = roomFactorDyt;
    this.tvCountJoining = tvCountJoining;
    this.tvPKMode = tvPKMode;
    this.tvRoomFactorDkn = tvRoomFactorDkn;
    this.tvRoomFactorDyt = tvRoomFactorDyt;
    this.tvRoomName = tvRoomName;
    this.tvRoomPoint = tvRoomPoint;
    this.tvUserName = tvUserName;
    this.tvUserNameFrame = tvUserNameFrame;
    this.viewRoomExpired = viewRoomExpired;
    this.viewRoomPoint = viewRoomPoint;
    this.viewRoomTemporarilyClose = viewRoomTemporarilyClose;
    this.viewUserOnlineCount = viewUserOnlineCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind casts to
    // ConstraintLayout; with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_room_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomCellBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Checks run in field order from btn_room_more to view_user_online_count, so if several views
    // are absent only the earliest in that order is named.
    missingId: {
      id = R.id.btn_room_more;
      ImageView btnRoomMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomMore == null) {
        break missingId;
      }

      id = R.id.btn_room_nb;
      ImageView btnRoomNb = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomNb == null) {
        break missingId;
      }

      id = R.id.effect_anim_room;
      // The generic lookup casts to LottieAnimationViewEx here, so a view of another class under
      // effect_anim_room throws ClassCastException rather than breaking out.
      LottieAnimationViewEx effectAnimRoom = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimRoom == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.img_room_cover;
      ImageView imgRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomCover == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // Kept as a plain View; only the binding built from it on the next line is stored.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // Runs between the img_user_avatar and right_buttons checks, so anything it throws surfaces
      // before the sixteen remaining ids are looked up.
      EffectAvatarSizeRoomFeedBinding binding_imgUserAvatar = EffectAvatarSizeRoomFeedBinding.bind(imgUserAvatar);

      id = R.id.right_buttons;
      LinearLayout rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
        break missingId;
      }

      id = R.id.room_cover_frame;
      FrameLayout roomCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverFrame == null) {
        break missingId;
      }

      id = R.id.room_factor_dkn;
      FrameLayout roomFactorDkn = ViewBindings.findChildViewById(rootView, id);
      if (roomFactorDkn == null) {
        break missingId;
      }

      id = R.id.room_factor_dyt;
      FrameLayout roomFactorDyt = ViewBindings.findChildViewById(rootView, id);
      if (roomFactorDyt == null) {
        break missingId;
      }

      id = R.id.tv_count_joining;
      TextView tvCountJoining = ViewBindings.findChildViewById(rootView, id);
      if (tvCountJoining == null) {
        break missingId;
      }

      id = R.id.tvPKMode;
      TextView tvPKMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPKMode == null) {
        break missingId;
      }

      id = R.id.tv_room_factor_dkn;
      TextView tvRoomFactorDkn = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFactorDkn == null) {
        break missingId;
      }

      id = R.id.tv_room_factor_dyt;
      TextView tvRoomFactorDyt = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFactorDyt == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_point;
      TextView tvRoomPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomPoint == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_frame;
      LinearLayout tvUserNameFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameFrame == null) {
        break missingId;
      }

      id = R.id.view_room_expired;
      LinearLayout viewRoomExpired = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomExpired == null) {
        break missingId;
      }

      id = R.id.view_room_point;
      LinearLayout viewRoomPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomPoint == null) {
        break missingId;
      }

      id = R.id.view_room_temporarily_close;
      LinearLayout viewRoomTemporarilyClose = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomTemporarilyClose == null) {
        break missingId;
      }

      id = R.id.view_user_online_count;
      LinearLayout viewUserOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (viewUserOnlineCount == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step and fails with ClassCastException for any other
      // root class, even though every child was found.
      return new ItemRoomCellBinding((ConstraintLayout) rootView, btnRoomMore, btnRoomNb,
          effectAnimRoom, iconLock, imgRoomCover, binding_imgUserAvatar, rightButtons,
          roomCoverFrame, roomFactorDkn, roomFactorDyt, tvCountJoining, tvPKMode, tvRoomFactorDkn,
          tvRoomFactorDyt, tvRoomName, tvRoomPoint, tvUserName, tvUserNameFrame, viewRoomExpired,
          viewRoomPoint, viewRoomTemporarilyClose, viewUserOnlineCount);
    }
    // Example: if every view up to tv_room_name exists but tv_room_point is missing, the break
    // leaves id at R.id.tv_room_point and the message ends in id/tv_room_point; nothing after it
    // is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
