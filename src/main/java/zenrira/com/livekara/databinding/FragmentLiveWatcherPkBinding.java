/*
 * Inflates or wraps the fragment_live_watcher_pk layout and resolves each required view in it into
 * a final field, so callers get typed references without repeated lookups. Both inflate overloads
 * lead to bind, which looks up every id in a fixed order under the given root. Only after every
 * lookup succeeds does it call the private constructor, which just stores the views. Five of the
 * ids point at included sub-layouts, and those are wrapped in their own binding types rather than
 * kept as plain views. A missing view stops binding with a NullPointerException that names the
 * first absent id.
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
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.view.FrameLayoutQuare;

/**
 * Implements ViewBinding so that getRoot gives the layout's top view. Instances come only from
 * bind, because the constructor is private, and every field is final once built.
 */
public final class FragmentLiveWatcherPkBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the exact view handed to bind, already cast
   * to FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The NonNull marks on these fields hold because bind returns early with an exception on the
   * first null lookup. The constructor is therefore never reached with a missing view.
   */
  @NonNull
  public final FrameLayout avatar1Frame;

  @NonNull
  public final FrameLayout avatar2Frame;

  @NonNull
  public final TextView avatarUsername1;

  @NonNull
  public final TextView avatarUsername2;

  @NonNull
  public final ConstraintLayout avatarsFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout commentFrame;

  @NonNull
  public final ListView commentListview;

  @NonNull
  public final ViewPager contentPager;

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

  /**
   * Holds a nested binding rather than a raw view. Views inside the included block are reached
   * through this object's own fields.
   */
  @NonNull
  public final FragmentLiveRoomBottomControlsPkBinding frmDefaultButtons;

  @NonNull
  public final LinearLayout frmSchemeButtons;

  @NonNull
  public final ImageView giftCloseButton;

  @NonNull
  public final FrameLayout giftTutoAnimFrame;

  @NonNull
  public final FrameLayout giftTutoFrame;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgquickapprove;

  @NonNull
  public final LinearLayout inputCommentFrame;

  @NonNull
  public final FrameLayout introduceNextsongFrame;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout penalty1;

  @NonNull
  public final FrameLayout penalty2;

  @NonNull
  public final FrameLayout penaltyCountdownFrame;

  @NonNull
  public final LinearLayout penaltyFrame;

  @NonNull
  public final TextView penaltyReminder;

  /**
   * Another nested binding, built by passing the view found under R.id.pk_progress to
   * PkProgressBinding.bind.
   */
  @NonNull
  public final PkProgressBinding pkProgress;

  /**
   * Wraps the view found under R.id.pkWinnerAvatar in EffectAvatar122Binding. This is separate
   * from pkWinnerFrame and pkWinnerName, which are plain views.
   */
  @NonNull
  public final EffectAvatar122Binding pkWinnerAvatar;

  @NonNull
  public final FrameLayout pkWinnerFrame;

  @NonNull
  public final TextView pkWinnerName;

  @NonNull
  public final TextView presentPoint1;

  @NonNull
  public final TextView presentPoint2;

  @NonNull
  public final FrameLayout quickApproveFrame;

  @NonNull
  public final FrameLayout registerSongFrame;

  /**
   * Typed as the project's FrameLayoutQuare view. The lookup in bind fails with a
   * ClassCastException if the view under R.id.stage is of another class.
   */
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
  public final TextView tvPenaltyTimer;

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
   * Nested binding for the view under R.id.user_joins_room. userJoinsRoomEffect below is a
   * different binding type over a different id.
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

  @NonNull
  public final VideoView videoBackgroundView;

  @NonNull
  public final FrameLayout videoViewFrame;

  @NonNull
  public final LottieAnimationViewEx waitingAnimation;

  @NonNull
  public final LinearLayout waitingFrame;

  @NonNull
  public final TextView waitingTitle;

  /**
   * Takes every resolved view and nested binding in the same order bind passes them. Adding a view
   * to the layout means changing the fields, these parameters, the assignments and the call in
   * bind together.
   */
  private FragmentLiveWatcherPkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatar1Frame, @NonNull FrameLayout avatar2Frame,
      @NonNull TextView avatarUsername1, @NonNull TextView avatarUsername2,
      @NonNull ConstraintLayout avatarsFrame, @NonNull FrameLayout bottomFrame,
      @NonNull TextView btnSend, @NonNull FrameLayout commentFrame, @NonNull ListView commentListview,
      @NonNull ViewPager contentPager, @NonNull EditText edtComment,
      @NonNull FrameLayout effectAnimFrame, @NonNull FrameLayout effectComboPresent,
      @NonNull ImageView flyIcon, @NonNull FrameLayout flyQuickApproveFrame,
      @NonNull FragmentLiveRoomBottomControlsPkBinding frmDefaultButtons,
      @NonNull LinearLayout frmSchemeButtons, @NonNull ImageView giftCloseButton,
      @NonNull FrameLayout giftTutoAnimFrame, @NonNull FrameLayout giftTutoFrame,
      @NonNull ImageView imgBackground, @NonNull ImageView imgquickapprove,
      @NonNull LinearLayout inputCommentFrame, @NonNull FrameLayout introduceNextsongFrame,
      @NonNull FrameLayout overlay, @NonNull FrameLayout penalty1, @NonNull FrameLayout penalty2,
      @NonNull FrameLayout penaltyCountdownFrame, @NonNull LinearLayout penaltyFrame,
      @NonNull TextView penaltyReminder, @NonNull PkProgressBinding pkProgress,
      @NonNull EffectAvatar122Binding pkWinnerAvatar, @NonNull FrameLayout pkWinnerFrame,
      @NonNull TextView pkWinnerName, @NonNull TextView presentPoint1,
      @NonNull TextView presentPoint2, @NonNull FrameLayout quickApproveFrame,
      @NonNull FrameLayout registerSongFrame, @NonNull FrameLayoutQuare stage,
      @NonNull TextView tvIntroduceNextSong, @NonNull TextView tvNumFreeFlying,
      @NonNull TextView tvNumRequest, @NonNull TextView tvPenaltyContent,
      @NonNull TextView tvPenaltyTimer, @NonNull TextView tvUserJoinRoom,
      @NonNull FrameLayout user1, @NonNull ImageView user1GiftIcon, @NonNull FrameLayout user2,
      @NonNull ImageView user2GiftIcon, @NonNull UserJoinAnimBinding userJoinsRoom,
      @NonNull EffectUserJoinroomBinding userJoinsRoomEffect, @NonNull TextView userName1,
      @NonNull TextView userName2, @NonNull LinearLayout usernamePointFrame,
      @NonNull VideoView videoBackgroundView, @NonNull FrameLayout videoViewFrame,
      @NonNull LottieAnimationViewEx waitingAnimation, @NonNull LinearLayout waitingFrame,
      @NonNull TextView waitingTitle) {
    // Only assignments happen here, with no lookups or checks. Non-null values rely entirely on
    // bind having checked each one.
    this.rootView = rootView;
    this.avatar1Frame = avatar1Frame;
    this.avatar2Frame = avatar2Frame;
    this.avatarUsername1 = avatarUsername1;
    this.avatarUsername2 = avatarUsername2;
    this.avatarsFrame = avatarsFrame;
    this.bottomFrame = bottomFrame;
    this.btnSend = btnSend;
    this.commentFrame = commentFrame;
    this.commentListview = commentListview;
    this.contentPager = contentPager;
    this.edtComment = edtComment;
    this.effectAnimFrame = effectAnimFrame;
    this.effectComboPresent = effectComboPresent;
    this.flyIcon = flyIcon;
    this.flyQuickApproveFrame = flyQuickApproveFrame;
    this.frmDefaultButtons = frmDefaultButtons;
    this.frmSchemeButtons = frmSchemeButtons;
    this.giftCloseButton = giftCloseButton;
    this.giftTutoAnimFrame = giftTutoAnimFrame;
    this.giftTutoFrame = giftTutoFrame;
    this.imgBackground = imgBackground;
    this.imgquickapprove = imgquickapprove;
    this.inputCommentFrame = inputCommentFrame;
    this.introduceNextsongFrame = introduceNextsongFrame;
    this.overlay = overlay;
    this.penalty1 = penalty1;
    this.penalty2 = penalty2;
    this.penaltyCountdownFrame = penaltyCountdownFrame;
    this.penaltyFrame = penaltyFrame;
    this.penaltyReminder = penaltyReminder;
    this.pkProgress = pkProgress;
    this.pkWinnerAvatar = pkWinnerAvatar;
    this.pkWinnerFrame = pkWinnerFrame;
    this.pkWinnerName = pkWinnerName;
    this.presentPoint1 = presentPoint1;
    this.presentPoint2 = presentPoint2;
    this.quickApproveFrame = quickApproveFrame;
    this.registerSongFrame = registerSongFrame;
    this.stage = stage;
    this.tvIntroduceNextSong = tvIntroduceNextSong;
    this.tvNumFreeFlying = tvNumFreeFlying;
    this.tvNumRequest = tvNumRequest;
    this.tvPenaltyContent = tvPenaltyContent;
    this.tvPenaltyTimer = tvPenaltyTimer;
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
    this.videoBackgroundView = videoBackgroundView;
    this.videoViewFrame = videoViewFrame;
    this.waitingAnimation = waitingAnimation;
    this.waitingFrame = waitingFrame;
    this.waitingTitle = waitingTitle;
  }

  /**
   * Meets the ViewBinding contract by returning the root passed to bind. For an inflated binding,
   * that is the layout's own top view, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and never attaches. The root then gets no layout
   * parameters from a parent until someone adds it to one.
   */
  @NonNull
  public static FragmentLiveWatcherPkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false. The null parent is therefore never dereferenced in the overload
    // below.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. If attachToParent is true, parent must be non-null, because
   * addView is then called on it directly.
   */
  @NonNull
  public static FragmentLiveWatcherPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. LayoutInflater returns
    // the parent instead of the inflated view when attachToRoot is true, and bind needs the
    // layout's own root. A non-null parent is still passed so the root's layout parameters are
    // generated from it.
    View root = inflater.inflate(R.layout.fragment_live_watcher_pk, parent, false);
    // Attaching is done by hand after inflation. The root is added as the parent's last child
    // before any views are resolved.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. A missing view therefore throws while the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Resolves every required id under rootView in a fixed order and builds the binding. rootView
   * must itself be a FrameLayout, because it is cast only at the final constructor call, after all
   * lookups have passed.
   */
  @NonNull
  public static FragmentLiveWatcherPkBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    // The labeled block gives a single exit for failure. The success path returns from inside it,
    // so the code after the block runs only when some lookup broke out.
    missingId: {
      // id is assigned before each lookup, which keeps it in step with the view being searched.
      // For example, if both avatar1_frame and btn_send are absent, the break happens here with id
      // still R.id.avatar1_frame, so only that name is reported.
      id = R.id.avatar1_frame;
      // findChildViewById is generic. Assigning to a FrameLayout local makes the runtime check the
      // view's class, so a view of a different type under this id throws ClassCastException
      // instead of breaking out.
      FrameLayout avatar1Frame = ViewBindings.findChildViewById(rootView, id);
      if (avatar1Frame == null) {
        break missingId;
      }

      id = R.id.avatar2_frame;
      FrameLayout avatar2Frame = ViewBindings.findChildViewById(rootView, id);
      if (avatar2Frame == null) {
        break missingId;
      }

      id = R.id.avatar_username1;
      TextView avatarUsername1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarUsername1 == null) {
        break missingId;
      }

      id = R.id.avatar_username2;
      TextView avatarUsername2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarUsername2 == null) {
        break missingId;
      }

      id = R.id.avatars_frame;
      ConstraintLayout avatarsFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarsFrame == null) {
        break missingId;
      }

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

      id = R.id.content_pager;
      ViewPager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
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

      // Included layouts are looked up as plain View, since the nested binding's bind takes a
      // View. It is converted to the typed binding only after the null check.
      id = R.id.frmDefaultButtons;
      View frmDefaultButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmDefaultButtons == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups. If a later id is
      // missing, this object is simply dropped along with the exception.
      FragmentLiveRoomBottomControlsPkBinding binding_frmDefaultButtons = FragmentLiveRoomBottomControlsPkBinding.bind(frmDefaultButtons);

      id = R.id.frmSchemeButtons;
      LinearLayout frmSchemeButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmSchemeButtons == null) {
        break missingId;
      }

      id = R.id.giftCloseButton;
      ImageView giftCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (giftCloseButton == null) {
        break missingId;
      }

      id = R.id.giftTutoAnimFrame;
      FrameLayout giftTutoAnimFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftTutoAnimFrame == null) {
        break missingId;
      }

      id = R.id.giftTutoFrame;
      FrameLayout giftTutoFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftTutoFrame == null) {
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

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.penalty1;
      FrameLayout penalty1 = ViewBindings.findChildViewById(rootView, id);
      if (penalty1 == null) {
        break missingId;
      }

      id = R.id.penalty2;
      FrameLayout penalty2 = ViewBindings.findChildViewById(rootView, id);
      if (penalty2 == null) {
        break missingId;
      }

      id = R.id.penaltyCountdownFrame;
      FrameLayout penaltyCountdownFrame = ViewBindings.findChildViewById(rootView, id);
      if (penaltyCountdownFrame == null) {
        break missingId;
      }

      id = R.id.penaltyFrame;
      LinearLayout penaltyFrame = ViewBindings.findChildViewById(rootView, id);
      if (penaltyFrame == null) {
        break missingId;
      }

      id = R.id.penaltyReminder;
      TextView penaltyReminder = ViewBindings.findChildViewById(rootView, id);
      if (penaltyReminder == null) {
        break missingId;
      }

      // Same pattern as frmDefaultButtons: the raw included view is null-checked first, then
      // replaced by its binding, which is what the field stores.
      id = R.id.pk_progress;
      View pkProgress = ViewBindings.findChildViewById(rootView, id);
      if (pkProgress == null) {
        break missingId;
      }
      PkProgressBinding binding_pkProgress = PkProgressBinding.bind(pkProgress);

      // A separate lookup from pkWinnerFrame and pkWinnerName. Each of the three must be present
      // on its own, or binding fails at its id.
      id = R.id.pkWinnerAvatar;
      View pkWinnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pkWinnerAvatar == null) {
        break missingId;
      }
      EffectAvatar122Binding binding_pkWinnerAvatar = EffectAvatar122Binding.bind(pkWinnerAvatar);

      id = R.id.pkWinnerFrame;
      FrameLayout pkWinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (pkWinnerFrame == null) {
        break missingId;
      }

      id = R.id.pkWinnerName;
      TextView pkWinnerName = ViewBindings.findChildViewById(rootView, id);
      if (pkWinnerName == null) {
        break missingId;
      }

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

      id = R.id.quick_approve_frame;
      FrameLayout quickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (quickApproveFrame == null) {
        break missingId;
      }

      id = R.id.register_song_frame;
      FrameLayout registerSongFrame = ViewBindings.findChildViewById(rootView, id);
      if (registerSongFrame == null) {
        break missingId;
      }

      // The variable name stage matches the field. The resource name used for the error message
      // would come from R.id.stage if it were missing.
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

      id = R.id.tvPenaltyTimer;
      TextView tvPenaltyTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyTimer == null) {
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

      // The two user-join ids are resolved independently. Each is wrapped by a different binding
      // class, so they must point at views whose inner structure suits that class.
      id = R.id.user_joins_room;
      View userJoinsRoom = ViewBindings.findChildViewById(rootView, id);
      if (userJoinsRoom == null) {
        break missingId;
      }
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

      // Found and stored only. Nothing here starts playback or sets a source on this VideoView.
      id = R.id.videoBackgroundView;
      VideoView videoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (videoBackgroundView == null) {
        break missingId;
      }

      id = R.id.videoViewFrame;
      FrameLayout videoViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoViewFrame == null) {
        break missingId;
      }

      // Typed as the project's LottieAnimationViewEx, so the same class check applies here as for
      // stage.
      id = R.id.waitingAnimation;
      LottieAnimationViewEx waitingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (waitingAnimation == null) {
        break missingId;
      }

      id = R.id.waitingFrame;
      LinearLayout waitingFrame = ViewBindings.findChildViewById(rootView, id);
      if (waitingFrame == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every id in the sequence was
      // found with the expected type.
      id = R.id.waitingTitle;
      TextView waitingTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several neighbors
      // share a type, such as user1 and user2 or userName1 and userName2, so a swap would still
      // compile and would bind views to the wrong fields.
      return new FragmentLiveWatcherPkBinding((FrameLayout) rootView, avatar1Frame, avatar2Frame,
          avatarUsername1, avatarUsername2, avatarsFrame, bottomFrame, btnSend, commentFrame,
          commentListview, contentPager, edtComment, effectAnimFrame, effectComboPresent, flyIcon,
          flyQuickApproveFrame, binding_frmDefaultButtons, frmSchemeButtons, giftCloseButton,
          giftTutoAnimFrame, giftTutoFrame, imgBackground, imgquickapprove, inputCommentFrame,
          introduceNextsongFrame, overlay, penalty1, penalty2, penaltyCountdownFrame, penaltyFrame,
          penaltyReminder, binding_pkProgress, binding_pkWinnerAvatar, pkWinnerFrame, pkWinnerName,
          presentPoint1, presentPoint2, quickApproveFrame, registerSongFrame, stage,
          tvIntroduceNextSong, tvNumFreeFlying, tvNumRequest, tvPenaltyContent, tvPenaltyTimer,
          tvUserJoinRoom, user1, user1GiftIcon, user2, user2GiftIcon, binding_userJoinsRoom,
          binding_userJoinsRoomEffect, userName1, userName2, usernamePointFrame, videoBackgroundView,
          videoViewFrame, waitingAnimation, waitingFrame, waitingTitle);
    }
    // Reached only by a break. getResourceName turns the last id tried into its full resource
    // name, of the form package:type/entry, so the message identifies the missing view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying that resource name. Callers
    // can't get a partly bound object: binding either fully succeeds or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
