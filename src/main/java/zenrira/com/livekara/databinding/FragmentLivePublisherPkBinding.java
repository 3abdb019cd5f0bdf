/*
 * Gives typed access to the views of the fragment_live_publisher_pk layout, so callers avoid
 * repeated id lookups. There are two ways in: inflate, which inflates that layout and hands its
 * root to bind, or bind alone, for a view tree that is already inflated. bind looks up each
 * required child by id in a fixed order, wraps four included sub-layouts in their own binding
 * classes, and passes everything to the private constructor. If any id is not found, the remaining
 * lookups stop and a NullPointerException names the missing id. Beyond these final references an
 * instance keeps no state.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.views.FlashingButton;
import zenrira.com.livekara.liveroom.views.ViewArc;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;
import zenrira.com.livekara.utils.view.FrameLayoutQuare;

/**
 * Instances can only be obtained through bind or inflate, because the constructor is private, so
 * every field below has passed bind's null check before it is stored.
 */
public final class FragmentLivePublisherPkBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. It is the exact view given to bind, cast to
   * FrameLayout there, so it is not one of the looked-up children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout commentFrame;

  @NonNull
  public final ListView commentListview;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final FrameLayout effectAnimFrame;

  @NonNull
  public final FrameLayout effectComboPresent;

  @NonNull
  public final ImageView flyIcon;

  @NonNull
  public final FrameLayout flyQuickApproveFrame;

  @NonNull
  public final FrameLayoutAspect frameSelfieFull;

  /**
   * This is a nested binding rather than a view. bind finds the included view with id
   * frmDefaultButtons and binds it with FragmentLiveRoomBottomControlsPublisherPkBinding, so its
   * own views are reached through this field.
   */
  @NonNull
  public final FragmentLiveRoomBottomControlsPublisherPkBinding frmDefaultButtons;

  @NonNull
  public final LinearLayout frmSchemeButtons;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgquickapprove;

  @NonNull
  public final LinearLayout inputCommentFrame;

  @NonNull
  public final FrameLayout introduceNextsongFrame;

  @NonNull
  public final ViewArc masterBorder;

  @NonNull
  public final ViewArc masterProcess;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Nested binding for the included view with id pk_progress, built by PkProgressBinding.bind.
   */
  @NonNull
  public final PkProgressBinding pkProgress;

  @NonNull
  public final TextView presentPoint1;

  @NonNull
  public final TextView presentPoint2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout quickApproveFrame;

  @NonNull
  public final FlashingButton registerSongFlashing;

  @NonNull
  public final FrameLayout registerSongFrame;

  @NonNull
  public final FrameLayout roomContentFrame;

  @NonNull
  public final FrameLayoutQuare stage;

  @NonNull
  public final TextView tvIntroduceNextSong;

  @NonNull
  public final TextView tvNumFreeFlying;

  @NonNull
  public final TextView tvNumRequest;

  @NonNull
  public final TextView tvPenaltyContent;

  @NonNull
  public final TextView tvUserJoinRoom;

  @NonNull
  public final FrameLayout user1;

  @NonNull
  public final ImageView user1GiftIcon;

  @NonNull
  public final FrameLayout user2;

  @NonNull
  public final ImageView user2GiftIcon;

  /**
   * Both this field and the next are nested bindings for included views, built by
   * UserJoinAnimBinding.bind and EffectUserJoinroomBinding.bind.
   */
  @NonNull
  public final UserJoinAnimBinding userJoinsRoom;

  @NonNull
  public final EffectUserJoinroomBinding userJoinsRoomEffect;

  @NonNull
  public final TextView userName1;

  @NonNull
  public final TextView userName2;

  @NonNull
  public final LinearLayout usernamePointFrame;

  /**
   * Called only from bind, in the same argument order as the fields. Many parameters share a type
   * (FrameLayout, TextView, ImageView), so swapping two of the same type would still compile but
   * would wire fields to the wrong views. Any new field has to be added here, to the field list
   * and to bind's call together.
   */
  private FragmentLivePublisherPkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull TextView btnSend,
      @NonNull FrameLayout commentFrame, @NonNull ListView commentListview,
      @NonNull EditText edtComment, @NonNull FrameLayout effectAnimFrame,
      @NonNull FrameLayout effectComboPresent, @NonNull ImageView flyIcon,
      @NonNull FrameLayout flyQuickApproveFrame, @NonNull FrameLayoutAspect frameSelfieFull,
      @NonNull FragmentLiveRoomBottomControlsPublisherPkBinding frmDefaultButtons,
      @NonNull LinearLayout frmSchemeButtons, @NonNull ImageView imgBackground,
      @NonNull ImageView imgquickapprove, @NonNull LinearLayout inputCommentFrame,
      @NonNull FrameLayout introduceNextsongFrame, @NonNull ViewArc masterBorder,
      @NonNull ViewArc masterProcess, @NonNull FrameLayout overlay,
      @NonNull PkProgressBinding pkProgress, @NonNull TextView presentPoint1,
      @NonNull TextView presentPoint2, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout quickApproveFrame, @NonNull FlashingButton registerSongFlashing,
      @NonNull FrameLayout registerSongFrame, @NonNull FrameLayout roomContentFrame,
      @NonNull FrameLayoutQuare stage, @NonNull TextView tvIntroduceNextSong,
      @NonNull TextView tvNumFreeFlying, @NonNull TextView tvNumRequest,
      @NonNull TextView tvPenaltyContent, @NonNull TextView tvUserJoinRoom,
      @NonNull FrameLayout user1, @NonNull ImageView user1GiftIcon,
      @NonNull FrameLayout user2, @NonNull ImageView user2GiftIcon,
      @NonNull UserJoinAnimBinding userJoinsRoom,
      @NonNull EffectUserJoinroomBinding userJoinsRoomEffect, @NonNull TextView userName1,
      @NonNull TextView userName2, @NonNull LinearLayout usernamePointFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.btnSend = btnSend;
    this.commentFrame = commentFrame;
    this.commentListview = commentListview;
    this.edtComment = edtComment;
    this.effectAnimFrame = effectAnimFrame;
    this.effectComboPresent = effectComboPresent;
    this.flyIcon = flyIcon;
    this.flyQuickApproveFrame = flyQuickApproveFrame;
    this.frameSelfieFull = frameSelfieFull;
    this.frmDefaultButtons = frmDefaultButtons;
    this.frmSchemeButtons = frmSchemeButtons;
    this.imgBackground = imgBackground;
    this.imgquickapprove = imgquickapprove;
    this.inputCommentFrame = inputCommentFrame;
    this.introduceNextsongFrame = introduceNextsongFrame;
    this.masterBorder = masterBorder;
    this.masterProcess = masterProcess;
    this.overlay = overlay;
    this.pkProgress = pkProgress;
    this.presentPoint1 = presentPoint1;
    this.presentPoint2 = presentPoint2;
    this.progressBar = progressBar;
    this.quickApproveFrame = quickApproveFrame;
    this.registerSongFlashing = registerSongFlashing;
    this.registerSongFrame = registerSongFrame;
    this.roomContentFrame = roomContentFrame;
    this.stage = stage;
    this.tvIntroduceNextSong = tvIntroduceNextSong;
    this.tvNumFreeFlying = tvNumFreeFlying;
    this.tvNumRequest = tvNumRequest;
    this.tvPenaltyContent = tvPenaltyContent;
    this.tvUserJoinRoom = tvUserJoinRoom;
    this.user1 = user1;
    this.user1GiftIcon = user1GiftIcon;
    this.user2 = user2;
    this.user2GiftIcon = user2GiftIcon;
    this.userJoinsRoom = userJoinsRoom;
    this.userJoinsRoomEffect = userJoinsRoomEffect;
    this.userName1 = userName1;
    this.userName2 = userName2;
    this.usernamePointFrame = usernamePointFrame;
  }

  /**
   * Satisfies ViewBinding; callers use this view as the fragment's content view or add it to a
   * container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching. With a null parent
   * LayoutInflater cannot build layout params for the root from its XML attributes, so whoever
   * later adds the view supplies them.
   */
  @NonNull
  public static FragmentLivePublisherPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePublisherPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. attachToRoot is
    // always false here, and attaching is done by hand below, so root is the inflated layout
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_live_publisher_pk, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null even though it is marked
    // @Nullable, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so every lookup stays inside this layout
    // even after it has been added to the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout, or the cast when building the result throws
   * ClassCastException after all lookups have succeeded. This method never returns null; either
   * every required view is found or it throws.
   */
  @NonNull
  public static FragmentLivePublisherPkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; its id is then reported below.
    int id;
    // The labelled block's only normal exit is the return at its end. Code after the block
    // therefore runs only when a break fires, and id then holds the id whose lookup failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. For example, if
      // bottom_frame is present but btn_send is absent, id is R.id.btn_send when the break
      // happens, and the exception names btn_send; later ids are never checked.
      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.comment_frame;
      FrameLayout commentFrame = ViewBindings.findChildViewById(rootView, id);
      if (commentFrame == null) {
        break missingId;
      }

      id = R.id.comment_listview;
      ListView commentListview = ViewBindings.findChildViewById(rootView, id);
      if (commentListview == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.effect_anim_frame;
      FrameLayout effectAnimFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimFrame == null) {
        break missingId;
      }

      id = R.id.effect_combo_present;
      FrameLayout effectComboPresent = ViewBindings.findChildViewById(rootView, id);
      if (effectComboPresent == null) {
        break missingId;
      }

      id = R.id.fly_icon;
      ImageView flyIcon = ViewBindings.findChildViewById(rootView, id);
      if (flyIcon == null) {
        break missingId;
      }

      id = R.id.fly_quick_approve_frame;
      FrameLayout flyQuickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (flyQuickApproveFrame == null) {
        break missingId;
      }

      id = R.id.frameSelfieFull;
      FrameLayoutAspect frameSelfieFull = ViewBindings.findChildViewById(rootView, id);
      if (frameSelfieFull == null) {
        break missingId;
      }

      id = R.id.frmDefaultButtons;
      // Included layouts are first found as plain View, because only the nested binding knows
      // their inner structure.
      View frmDefaultButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmDefaultButtons == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here. If a view inside the include is
      // missing, that nested bind throws its own exception naming the inner id, and this method
      // never reaches its own error path.
      FragmentLiveRoomBottomControlsPublisherPkBinding binding_frmDefaultButtons = FragmentLiveRoomBottomControlsPublisherPkBinding.bind(frmDefaultButtons);

      id = R.id.frmSchemeButtons;
      LinearLayout frmSchemeButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmSchemeButtons == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgquickapprove;
      ImageView imgquickapprove = ViewBindings.findChildViewById(rootView, id);
      if (imgquickapprove == null) {
        break missingId;
      }

      id = R.id.input_comment_frame;
      LinearLayout inputCommentFrame = ViewBindings.findChildViewById(rootView, id);
      if (inputCommentFrame == null) {
        break missingId;
      }

      id = R.id.introduce_nextsong_frame;
      FrameLayout introduceNextsongFrame = ViewBindings.findChildViewById(rootView, id);
      if (introduceNextsongFrame == null) {
        break missingId;
      }

      id = R.id.master_border;
      ViewArc masterBorder = ViewBindings.findChildViewById(rootView, id);
      if (masterBorder == null) {
        break missingId;
      }

      id = R.id.master_process;
      ViewArc masterProcess = ViewBindings.findChildViewById(rootView, id);
      if (masterProcess == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pk_progress;
      View pkProgress = ViewBindings.findChildViewById(rootView, id);
      if (pkProgress == null) {
        break missingId;
      }
      // Same pattern as frmDefaultButtons: a missing view inside pk_progress surfaces from
      // PkProgressBinding.bind.
      PkProgressBinding binding_pkProgress = PkProgressBinding.bind(pkProgress);

      id = R.id.present_point1;
      TextView presentPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (presentPoint1 == null) {
        break missingId;
      }

      id = R.id.present_point2;
      TextView presentPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (presentPoint2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quick_approve_frame;
      FrameLayout quickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (quickApproveFrame == null) {
        break missingId;
      }

      id = R.id.register_song_flashing;
      FlashingButton registerSongFlashing = ViewBindings.findChildViewById(rootView, id);
      if (registerSongFlashing == null) {
        break missingId;
      }

      id = R.id.register_song_frame;
      FrameLayout registerSongFrame = ViewBindings.findChildViewById(rootView, id);
      if (registerSongFrame == null) {
        break missingId;
      }

      id = R.id.room_content_frame;
      FrameLayout roomContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomContentFrame == null) {
        break missingId;
      }

      id = R.id.stage;
      FrameLayoutQuare stage = ViewBindings.findChildViewById(rootView, id);
      if (stage == null) {
        break missingId;
      }

      id = R.id.tvIntroduceNextSong;
      TextView tvIntroduceNextSong = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceNextSong == null) {
        break missingId;
      }

      id = R.id.tv_num_free_flying;
      TextView tvNumFreeFlying = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFreeFlying == null) {
        break missingId;
      }

      id = R.id.tv_num_request;
      TextView tvNumRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequest == null) {
        break missingId;
      }

      id = R.id.tvPenaltyContent;
      TextView tvPenaltyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyContent == null) {
        break missingId;
      }

      id = R.id.tvUserJoinRoom;
      TextView tvUserJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvUserJoinRoom == null) {
        break missingId;
      }

      id = R.id.user1;
      FrameLayout user1 = ViewBindings.findChildViewById(rootView, id);
      if (user1 == null) {
        break missingId;
      }

      id = R.id.user1_gift_icon;
      ImageView user1GiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (user1GiftIcon == null) {
        break missingId;
      }

      id = R.id.user2;
      FrameLayout user2 = ViewBindings.findChildViewById(rootView, id);
      if (user2 == null) {
        break missingId;
      }

      id = R.id.user2_gift_icon;
      ImageView user2GiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (user2GiftIcon == null) {
        break missingId;
      }

      id = R.id.user_joins_room;
      View userJoinsRoom = ViewBindings.findChildViewById(rootView, id);
      if (userJoinsRoom == null) {
        break missingId;
      }
      // Same nested-bind pattern; the next include, user_joins_room_effect, follows it too.
      UserJoinAnimBinding binding_userJoinsRoom = UserJoinAnimBinding.bind(userJoinsRoom);

      id = R.id.user_joins_room_effect;
      View userJoinsRoomEffect = ViewBindings.findChildViewById(rootView, id);
      if (userJoinsRoomEffect == null) {
        break missingId;
      }
      EffectUserJoinroomBinding binding_userJoinsRoomEffect = EffectUserJoinroomBinding.bind(userJoinsRoomEffect);

      id = R.id.user_name1;
      TextView userName1 = ViewBindings.findChildViewById(rootView, id);
      if (userName1 == null) {
        break missingId;
      }

      id = R.id.user_name2;
      TextView userName2 = ViewBindings.findChildViewById(rootView, id);
      if (userName2 == null) {
        break missingId;
      }

      id = R.id.username_point_frame;
      LinearLayout usernamePointFrame = ViewBindings.findChildViewById(rootView, id);
      if (usernamePointFrame == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast assumes the layout root is a FrameLayout,
      // and the order of arguments must match the constructor exactly.
      return new FragmentLivePublisherPkBinding((FrameLayout) rootView, bottomFrame, btnSend,
          commentFrame, commentListview, edtComment, effectAnimFrame, effectComboPresent, flyIcon,
          flyQuickApproveFrame, frameSelfieFull, binding_frmDefaultButtons, frmSchemeButtons,
          imgBackground, imgquickapprove, inputCommentFrame, introduceNextsongFrame, masterBorder,
          masterProcess, overlay, binding_pkProgress, presentPoint1, presentPoint2, progressBar,
          quickApproveFrame, registerSongFlashing, registerSongFrame, roomContentFrame, stage,
          tvIntroduceNextSong, tvNumFreeFlying, tvNumRequest, tvPenaltyContent, tvUserJoinRoom,
          user1, user1GiftIcon, user2, user2GiftIcon, binding_userJoinsRoom,
          binding_userJoinsRoomEffect, userName1, userName2, usernamePointFrame);
    }
    // getResourceName converts the numeric id into its resource name in package:type/entry form,
    // so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null binding, so callers
    // never receive a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
