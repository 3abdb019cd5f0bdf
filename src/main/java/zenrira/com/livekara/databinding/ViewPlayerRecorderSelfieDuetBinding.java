/*
 * Binds the view_player_recorder_selfie_duet layout to one typed field per view it names. Either
 * inflate method builds the view tree from that layout and hands the root to bind. bind looks up
 * each child id below the root in a fixed order, then passes the results to the private
 * constructor. The first id that finds no view stops the lookups and ends in an exception that
 * names that id, so a binding object exists only when every view was found. All fields are final
 * and set once, so a binding refers to the one tree it was built from.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;
import zenrira.com.livekara.utils.FrameLayoutScale;
import zenrira.com.livekara.utils.image.RoundImageView;

/**
 * Because the constructor is private and only bind calls it, every field here has already passed a
 * null check. Callers can therefore use the fields without their own checks, and a field never
 * points at a view from a different inflation.
 */
public final class ViewPlayerRecorderSelfieDuetBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts it to FrameLayout only after every
   * child lookup succeeds. A root of another class therefore fails with ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final RoundImageView avatar1;

  @NonNull
  public final RoundImageView avatar2;

  @NonNull
  public final FrameLayout frameAvatar1;

  @NonNull
  public final FrameLayout frameAvatar2;

  @NonNull
  public final FrameLayout frameMp3Decoporate;

  @NonNull
  public final FrameLayout frameSelfie;

  @NonNull
  public final FrameLayout frameSelfieBlackcover;

  @NonNull
  public final FrameLayout frameTipsNoSelfie;

  @NonNull
  public final FrameLayout frameTipsSelfie;

  /**
   * Typed as the app's FrameLayoutScale, so the view carrying frame_video in the layout must be
   * that class or a subclass. Otherwise the assignment in bind fails.
   */
  @NonNull
  public final FrameLayoutScale frameVideo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout overlayControls;

  @NonNull
  public final TextView overlayDuetCaution;

  @NonNull
  public final TextView overlayDuetCautionNoselfie;

  @NonNull
  public final ProgressBar overlayLoading;

  @NonNull
  public final PlaybackProgressView overlayProgress;

  @NonNull
  public final TextView overlayProgressDuration;

  @NonNull
  public final TextView overlayProgressPosition;

  @NonNull
  public final LinearLayout selfiesContainer;

  @NonNull
  public final FrameLayout user1Selfie;

  @NonNull
  public final FrameLayout user1SelfieFrame;

  @NonNull
  public final FrameLayout user2Selfie;

  @NonNull
  public final ImageView user2SelfieDefault;

  @NonNull
  public final FrameLayout user2SelfieFrame;

  /**
   * Declared as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View user2SelfieRightCover;

  @NonNull
  public final FrameLayout viewBelowPlayer;

  @NonNull
  public final LinearLayout youtubeSelfieFrame;

  /**
   * Stores references and does nothing else. The argument order must match the call at the end of
   * bind. Since most parameters share the type FrameLayout, swapping two of them would still
   * compile but would wire each field to the wrong view.
   */
  private ViewPlayerRecorderSelfieDuetBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView avatar, @NonNull RoundImageView avatar1,
      @NonNull RoundImageView avatar2, @NonNull FrameLayout frameAvatar1,
      @NonNull FrameLayout frameAvatar2, @NonNull FrameLayout frameMp3Decoporate,
      @NonNull FrameLayout frameSelfie, @NonNull FrameLayout frameSelfieBlackcover,
      @NonNull FrameLayout frameTipsNoSelfie, @NonNull FrameLayout frameTipsSelfie,
      @NonNull FrameLayoutScale frameVideo, @NonNull ImageView imageView,
      @NonNull FrameLayout overlayControls, @NonNull TextView overlayDuetCaution,
      @NonNull TextView overlayDuetCautionNoselfie, @NonNull ProgressBar overlayLoading,
      @NonNull PlaybackProgressView overlayProgress,
      @NonNull TextView overlayProgressDuration, @NonNull TextView overlayProgressPosition,
      @NonNull LinearLayout selfiesContainer, @NonNull FrameLayout user1Selfie,
      @NonNull FrameLayout user1SelfieFrame, @NonNull FrameLayout user2Selfie,
      @NonNull ImageView user2SelfieDefault, @NonNull FrameLayout user2SelfieFrame,
      @NonNull View user2SelfieRightCover, @NonNull FrameLayout viewBelowPlayer,
      @NonNull LinearLayout youtubeSelfieFrame) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.frameAvatar1 = frameAvatar1;
    this.frameAvatar2 = frameAvatar2;
    this.frameMp3Decoporate = frameMp3Decoporate;
    this.frameSelfie = frameSelfie;
    this.frameSelfieBlackcover = frameSelfieBlackcover;
    this.frameTipsNoSelfie = frameTipsNoSelfie;
    this.frameTipsSelfie = frameTipsSelfie;
    this.frameVideo = frameVideo;
    this.imageView = imageView;
    this.overlayControls = overlayControls;
    this.overlayDuetCaution = overlayDuetCaution;
    this.overlayDuetCautionNoselfie = overlayDuetCautionNoselfie;
    this.overlayLoading = overlayLoading;
    this.overlayProgress = overlayProgress;
    this.overlayProgressDuration = overlayProgressDuration;
    this.overlayProgressPosition = overlayProgressPosition;
    this.selfiesContainer = selfiesContainer;
    this.user1Selfie = user1Selfie;
    this.user1SelfieFrame = user1SelfieFrame;
    this.user2Selfie = user2Selfie;
    this.user2SelfieDefault = user2SelfieDefault;
    this.user2SelfieFrame = user2SelfieFrame;
    this.user2SelfieRightCover = user2SelfieRightCover;
    this.viewBelowPlayer = viewBelowPlayer;
    this.youtubeSelfieFrame = youtubeSelfieFrame;
  }

  /**
   * Returns the same object that bind received. When attachToParent was false, this is the view
   * the caller still has to add to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no LayoutParams built for any container and
   * is not attached, so the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ViewPlayerRecorderSelfieDuetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerRecorderSelfieDuetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build LayoutParams of the parent's
    // type from the layout's attributes without adding the view. The addView below then attaches
    // it with those params. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_player_recorder_selfie_duet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a child is missing, the exception comes after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewPlayerRecorderSelfieDuetBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // The block always ends in a return, so code after it runs only through a break. When it does,
    // id still holds the id whose lookup just failed.
    missingId: {
      id = R.id.avatar;
      // Looks the id up among the views below rootView. The declared type of the variable fixes
      // the expected class, so a view of another class under this id throws ClassCastException
      // here instead of giving null.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar1;
      RoundImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      RoundImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.frame_avatar_1;
      FrameLayout frameAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar1 == null) {
        break missingId;
      }

      id = R.id.frame_avatar_2;
      FrameLayout frameAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar2 == null) {
        break missingId;
      }

      id = R.id.frame_mp3_decoporate;
      FrameLayout frameMp3Decoporate = ViewBindings.findChildViewById(rootView, id);
      if (frameMp3Decoporate == null) {
        break missingId;
      }

      id = R.id.frame_selfie;
      FrameLayout frameSelfie = ViewBindings.findChildViewById(rootView, id);
      if (frameSelfie == null) {
        break missingId;
      }

      id = R.id.frame_selfie_blackcover;
      FrameLayout frameSelfieBlackcover = ViewBindings.findChildViewById(rootView, id);
      if (frameSelfieBlackcover == null) {
        break missingId;
      }

      id = R.id.frameTipsNoSelfie;
      FrameLayout frameTipsNoSelfie = ViewBindings.findChildViewById(rootView, id);
      if (frameTipsNoSelfie == null) {
        break missingId;
      }

      id = R.id.frameTipsSelfie;
      FrameLayout frameTipsSelfie = ViewBindings.findChildViewById(rootView, id);
      if (frameTipsSelfie == null) {
        break missingId;
      }

      // Example: if frame_video is absent, id equals R.id.frame_video when the break runs. The
      // lookups from imageView onward never happen, and the exception names frame_video. Only the
      // first missing view in this order is ever reported.
      id = R.id.frame_video;
      FrameLayoutScale frameVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameVideo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.overlay_controls;
      FrameLayout overlayControls = ViewBindings.findChildViewById(rootView, id);
      if (overlayControls == null) {
        break missingId;
      }

      id = R.id.overlay_duet_caution;
      TextView overlayDuetCaution = ViewBindings.findChildViewById(rootView, id);
      if (overlayDuetCaution == null) {
        break missingId;
      }

      id = R.id.overlay_duet_caution_noselfie;
      TextView overlayDuetCautionNoselfie = ViewBindings.findChildViewById(rootView, id);
      if (overlayDuetCautionNoselfie == null) {
        break missingId;
      }

      id = R.id.overlay_loading;
      ProgressBar overlayLoading = ViewBindings.findChildViewById(rootView, id);
      if (overlayLoading == null) {
        break missingId;
      }

      id = R.id.overlay_progress;
      PlaybackProgressView overlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (overlayProgress == null) {
        break missingId;
      }

      id = R.id.overlay_progress_duration;
      TextView overlayProgressDuration = ViewBindings.findChildViewById(rootView, id);
      if (overlayProgressDuration == null) {
        break missingId;
      }

      id = R.id.overlay_progress_position;
      TextView overlayProgressPosition = ViewBindings.findChildViewById(rootView, id);
      if (overlayProgressPosition == null) {
        break missingId;
      }

      id = R.id.selfies_container;
      LinearLayout selfiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfiesContainer == null) {
        break missingId;
      }

      id = R.id.user1_selfie;
      FrameLayout user1Selfie = ViewBindings.findChildViewById(rootView, id);
      if (user1Selfie == null) {
        break missingId;
      }

      id = R.id.user1_selfie_frame;
      FrameLayout user1SelfieFrame = ViewBindings.findChildViewById(rootView, id);
      if (user1SelfieFrame == null) {
        break missingId;
      }

      id = R.id.user2_selfie;
      FrameLayout user2Selfie = ViewBindings.findChildViewById(rootView, id);
      if (user2Selfie == null) {
        break missingId;
      }

      id = R.id.user2_selfie_default;
      ImageView user2SelfieDefault = ViewBindings.findChildViewById(rootView, id);
      if (user2SelfieDefault == null) {
        break missingId;
      }

      id = R.id.user2_selfie_frame;
      FrameLayout user2SelfieFrame = ViewBindings.findChildViewById(rootView, id);
      if (user2SelfieFrame == null) {
        break missingId;
      }

      id = R.id.user2_selfie_right_cover;
      View user2SelfieRightCover = ViewBindings.findChildViewById(rootView, id);
      if (user2SelfieRightCover == null) {
        break missingId;
      }

      id = R.id.view_below_player;
      FrameLayout viewBelowPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowPlayer == null) {
        break missingId;
      }

      id = R.id.youtube_selfie_frame;
      LinearLayout youtubeSelfieFrame = ViewBindings.findChildViewById(rootView, id);
      if (youtubeSelfieFrame == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, with rootView cast to the
      // root type first.
      return new ViewPlayerRecorderSelfieDuetBinding((FrameLayout) rootView, avatar, avatar1,
          avatar2, frameAvatar1, frameAvatar2, frameMp3Decoporate, frameSelfie,
          frameSelfieBlackcover, frameTipsNoSelfie, frameTipsSelfie, frameVideo, imageView,
          overlayControls, overlayDuetCaution, overlayDuetCautionNoselfie, overlayLoading,
          overlayProgress, overlayProgressDuration, overlayProgressPosition, selfiesContainer,
          user1Selfie, user1SelfieFrame, user2Selfie, user2SelfieDefault, user2SelfieFrame,
          user2SelfieRightCover, viewBelowPlayer, youtubeSelfieFrame);
    }
    // Turns the int id back into its full package:type/entry name, for example one ending in
    // id/frame_video. The message therefore shows a readable name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
