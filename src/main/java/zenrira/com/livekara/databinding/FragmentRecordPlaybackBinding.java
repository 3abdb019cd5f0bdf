/*
 * Binds the recorded-playback screen layout to typed references: playback buttons, a seek bar with
 * elapsed and total time labels, several info TextViews, a VideoView and a nested binding for an
 * included avatar layout. The inflate overloads create the view tree from
 * R.layout.fragment_record_playback and pass its root to bind. bind looks up 23 children by id in
 * a fixed order. If all are found, bind builds the binding with the root cast to FrameLayout. On
 * the first missing id, bind throws a NullPointerException carrying that id's resource name. The
 * binding holds final references only, so it describes exactly one inflated tree for its whole
 * life.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * The constructor is private, so callers must obtain a binding through bind or inflate, which
 * guarantee that every field refers to a found view.
 */
public final class FragmentRecordPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRoomMore;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final ImageView igmClose;

  /**
   * Holds a binding object for the included layout, not a View; its own views are reached through
   * this nested binding.
   */
  @NonNull
  public final EffectAvatarSizeRoomFeedBinding imgUserAvatar;

  /**
   * Typed as a plain View because bind fetches it without a narrower type, so only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout playbackControls;

  @NonNull
  public final TextView progressElapsed;

  @NonNull
  public final TextView progressTotal;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final LinearLayout seekBarProgressFrame;

  @NonNull
  public final LinearLayout subInfo;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvNumFollowers;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvTitleRoom;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final LinearLayout usernameFrame;

  @NonNull
  public final LinearLayout vSendGift;

  @NonNull
  public final VideoView videoView;

  /**
   * Stores the 24 references exactly as given; null checks happen in bind before this call.
   */
  private FragmentRecordPlaybackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnRoomMore, @NonNull ImageView buttonBack, @NonNull ImageView buttonNext,
      @NonNull ImageView buttonPlay, @NonNull ImageView igmClose,
      @NonNull EffectAvatarSizeRoomFeedBinding imgUserAvatar, @NonNull View overlay,
      @NonNull LinearLayout playbackControls, @NonNull TextView progressElapsed,
      @NonNull TextView progressTotal, @NonNull SeekBar seekBarProgress,
      @NonNull LinearLayout seekBarProgressFrame, @NonNull LinearLayout subInfo,
      @NonNull TextView tvDatetime, @NonNull TextView tvGift, @NonNull TextView tvNumFollowers,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvTitleRoom, @NonNull TextView tvUserName,
      @NonNull TextView tvViewCount, @NonNull LinearLayout usernameFrame,
      @NonNull LinearLayout vSendGift, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnRoomMore = btnRoomMore;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonPlay = buttonPlay;
    this.igmClose = igmClose;
    this.imgUserAvatar = imgUserAvatar;
    this.overlay = overlay;
    this.playbackControls = playbackControls;
    this.progressElapsed = progressElapsed;
    this.progressTotal = progressTotal;
    this.seekBarProgress = seekBarProgress;
    this.seekBarProgressFrame = seekBarProgressFrame;
    this.subInfo = subInfo;
    this.tvDatetime = tvDatetime;
    this.tvGift = tvGift;
    this.tvNumFollowers = tvNumFollowers;
    this.tvRecordTitle = tvRecordTitle;
    this.tvTitleRoom = tvTitleRoom;
    this.tvUserName = tvUserName;
    this.tvViewCount = tvViewCount;
    this.usernameFrame = usernameFrame;
    this.vSendGift = vSendGift;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is free for the caller to
    // place, for example as a fragment's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; attachToRoot stays false so the
    // inflater itself never adds the view.
    View root = inflater.inflate(R.layout.fragment_record_playback, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand when requested, so a null parent with attachToParent set to
      // true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordPlaybackBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its resource id into id before the lookup, so a break leaves the failed id
    // behind. For example, if tvGift is absent, the lookups before it succeed, and the block exits
    // with id set to R.id.tvGift.
    missingId: {
      id = R.id.btn_room_more;
      ImageView btnRoomMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomMore == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      ImageView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.igmClose;
      ImageView igmClose = ViewBindings.findChildViewById(rootView, id);
      if (igmClose == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // The included layout is found as a plain View because it is used only as the root for the
      // nested binding built next.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups. If
      // a later id is missing, this binding is discarded along with the rest when the exception is
      // thrown.
      EffectAvatarSizeRoomFeedBinding binding_imgUserAvatar = EffectAvatarSizeRoomFeedBinding.bind(imgUserAvatar);

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.playbackControls;
      LinearLayout playbackControls = ViewBindings.findChildViewById(rootView, id);
      if (playbackControls == null) {
        break missingId;
      }

      id = R.id.progressElapsed;
      TextView progressElapsed = ViewBindings.findChildViewById(rootView, id);
      if (progressElapsed == null) {
        break missingId;
      }

      id = R.id.progressTotal;
      TextView progressTotal = ViewBindings.findChildViewById(rootView, id);
      if (progressTotal == null) {
        break missingId;
      }

      id = R.id.seekBar_progress;
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.seekBar_progressFrame;
      LinearLayout seekBarProgressFrame = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgressFrame == null) {
        break missingId;
      }

      id = R.id.subInfo;
      LinearLayout subInfo = ViewBindings.findChildViewById(rootView, id);
      if (subInfo == null) {
        break missingId;
      }

      id = R.id.tvDatetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvNumFollowers;
      TextView tvNumFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFollowers == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleRoom;
      TextView tvTitleRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRoom == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.username_frame;
      LinearLayout usernameFrame = ViewBindings.findChildViewById(rootView, id);
      if (usernameFrame == null) {
        break missingId;
      }

      id = R.id.vSendGift;
      LinearLayout vSendGift = ViewBindings.findChildViewById(rootView, id);
      if (vSendGift == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The last of the 23 lookups; passing it is the only way to reach the constructor call
      // below.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child was found, so a root of another
      // type fails with ClassCastException rather than the missing-view exception.
      return new FragmentRecordPlaybackBinding((FrameLayout) rootView, btnRoomMore, buttonBack,
          buttonNext, buttonPlay, igmClose, binding_imgUserAvatar, overlay, playbackControls,
          progressElapsed, progressTotal, seekBarProgress, seekBarProgressFrame, subInfo,
          tvDatetime, tvGift, tvNumFollowers, tvRecordTitle, tvTitleRoom, tvUserName, tvViewCount,
          usernameFrame, vSendGift, videoView);
    }
    // getResourceName turns the id left by the break into a package:type/entry name, so a missing
    // videoView produces a message ending in id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
