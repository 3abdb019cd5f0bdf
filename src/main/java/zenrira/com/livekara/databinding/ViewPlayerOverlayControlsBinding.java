/*
 * Gives typed access to the player overlay controls layout: an action bar with back, more and
 * title views, playback buttons for back, play, pause and next, a loading indicator, position and
 * duration texts, a playback progress view, and two seek bars with a shadow view. inflate builds
 * the tree from the layout and passes the root to bind. bind resolves nineteen children by ID one
 * after another and stores them, with the root, in final fields. If a lookup returns null, bind
 * stops there and throws an exception naming that ID, so a partly bound instance is never
 * returned.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;

/**
 * Instances come only from bind, since the constructor is private; once built, every field is
 * final and holds a view.
 */
public final class ViewPlayerOverlayControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionBarView;

  @NonNull
  public final ImageView actionbarBack;

  @NonNull
  public final ImageView actionbarMore;

  @NonNull
  public final HelveticaNeueLightTextView actionbarTitle;

  @NonNull
  public final ImageView overlayBack;

  @NonNull
  public final FrameLayout overlayBackgroundColor;

  @NonNull
  public final FrameLayout overlayButtons;

  /**
   * Not a child lookup: bind assigns the root view itself here, so overlayControls and getRoot
   * refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout overlayControls;

  @NonNull
  public final ProgressBar overlayLoading1;

  @NonNull
  public final ImageView overlayNext;

  @NonNull
  public final ImageView overlayPause;

  @NonNull
  public final ImageView overlayPlay;

  @NonNull
  public final PlaybackProgressView overlayProgress;

  @NonNull
  public final TextView overlayProgressDuration;

  @NonNull
  public final TextView overlayProgressPosition;

  @NonNull
  public final TextView overlaySeekingProgressPosition;

  @NonNull
  public final FrameLayout overlaySeekingProgressPositionFrame;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final SeekBar vocalSeekbar;

  /**
   * Declared as a plain View, so any view class under vocal_seekbar_shadow binds without a cast
   * failure.
   */
  @NonNull
  public final View vocalSeekbarShadow;

  /**
   * Parameters follow the same order as the call in bind; several share a type such as
   * FrameLayout, ImageView or TextView, so swapping two of them would still compile but put the
   * wrong view in a field.
   */
  private ViewPlayerOverlayControlsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionBarView, @NonNull ImageView actionbarBack,
      @NonNull ImageView actionbarMore, @NonNull HelveticaNeueLightTextView actionbarTitle,
      @NonNull ImageView overlayBack, @NonNull FrameLayout overlayBackgroundColor,
      @NonNull FrameLayout overlayButtons, @NonNull FrameLayout overlayControls,
      @NonNull ProgressBar overlayLoading1, @NonNull ImageView overlayNext,
      @NonNull ImageView overlayPause, @NonNull ImageView overlayPlay,
      @NonNull PlaybackProgressView overlayProgress, @NonNull TextView overlayProgressDuration,
      @NonNull TextView overlayProgressPosition,
      @NonNull TextView overlaySeekingProgressPosition,
      @NonNull FrameLayout overlaySeekingProgressPositionFrame, @NonNull SeekBar seekBarProgress,
      @NonNull SeekBar vocalSeekbar, @NonNull View vocalSeekbarShadow) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.actionbarBack = actionbarBack;
    this.actionbarMore = actionbarMore;
    this.actionbarTitle = actionbarTitle;
    this.overlayBack = overlayBack;
    this.overlayBackgroundColor = overlayBackgroundColor;
    this.overlayButtons = overlayButtons;
    this.overlayControls = overlayControls;
    this.overlayLoading1 = overlayLoading1;
    this.overlayNext = overlayNext;
    this.overlayPause = overlayPause;
    this.overlayPlay = overlayPlay;
    this.overlayProgress = overlayProgress;
    this.overlayProgressDuration = overlayProgressDuration;
    this.overlayProgressPosition = overlayProgressPosition;
    this.overlaySeekingProgressPosition = overlaySeekingProgressPosition;
    this.overlaySeekingProgressPositionFrame = overlaySeekingProgressPositionFrame;
    this.seekBarProgress = seekBarProgress;
    this.vocalSeekbar = vocalSeekbar;
    this.vocalSeekbarShadow = vocalSeekbarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerOverlayControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerOverlayControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build the root's layout params; the tree is added to parent below,
    // and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_player_overlay_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerOverlayControlsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order and each sets id first; the first view found missing ends the
    // block, so with both overlay_next and vocal_seekbar absent the message names overlay_next.
    missingId: {
      id = R.id.action_bar_view;
      FrameLayout actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.actionbar_back;
      ImageView actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_more;
      ImageView actionbarMore = ViewBindings.findChildViewById(rootView, id);
      if (actionbarMore == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      // The lookup result is assigned to the custom declared type, so a plain TextView under
      // actionbar_title fails with a ClassCastException rather than the missing-view exception.
      HelveticaNeueLightTextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.overlay_back;
      ImageView overlayBack = ViewBindings.findChildViewById(rootView, id);
      if (overlayBack == null) {
        break missingId;
      }

      id = R.id.overlay_background_color;
      FrameLayout overlayBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackgroundColor == null) {
        break missingId;
      }

      id = R.id.overlay_buttons;
      FrameLayout overlayButtons = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtons == null) {
        break missingId;
      }

      // Taken straight from the root with no ID check, so this step can never break out of the
      // block; a root of another type fails here with a ClassCastException instead.
      FrameLayout overlayControls = (FrameLayout) rootView;

      id = R.id.overlay_loading1;
      ProgressBar overlayLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (overlayLoading1 == null) {
        break missingId;
      }

      id = R.id.overlay_next;
      ImageView overlayNext = ViewBindings.findChildViewById(rootView, id);
      if (overlayNext == null) {
        break missingId;
      }

      id = R.id.overlay_pause;
      ImageView overlayPause = ViewBindings.findChildViewById(rootView, id);
      if (overlayPause == null) {
        break missingId;
      }

      id = R.id.overlay_play;
      ImageView overlayPlay = ViewBindings.findChildViewById(rootView, id);
      if (overlayPlay == null) {
        break missingId;
      }

      id = R.id.overlay_progress;
      // Same typing rule as the title: the view under overlay_progress must be a
      // PlaybackProgressView, or the assignment throws a ClassCastException.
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

      id = R.id.overlay_seeking_progress_position;
      TextView overlaySeekingProgressPosition = ViewBindings.findChildViewById(rootView, id);
      if (overlaySeekingProgressPosition == null) {
        break missingId;
      }

      id = R.id.overlay_seeking_progress_position_frame;
      FrameLayout overlaySeekingProgressPositionFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlaySeekingProgressPositionFrame == null) {
        break missingId;
      }

      id = R.id.seekBar_progress;
      // seekBar_progress and vocal_seekbar are both SeekBar, so only their distinct IDs keep them
      // apart; the compiler cannot catch the two being swapped.
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.vocal_seekbar;
      SeekBar vocalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (vocalSeekbar == null) {
        break missingId;
      }

      id = R.id.vocal_seekbar_shadow;
      View vocalSeekbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (vocalSeekbarShadow == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as overlayControls.
      return new ViewPlayerOverlayControlsBinding((FrameLayout) rootView, actionBarView,
          actionbarBack, actionbarMore, actionbarTitle, overlayBack, overlayBackgroundColor,
          overlayButtons, overlayControls, overlayLoading1, overlayNext, overlayPause, overlayPlay,
          overlayProgress, overlayProgressDuration, overlayProgressPosition,
          overlaySeekingProgressPosition, overlaySeekingProgressPositionFrame, seekBarProgress,
          vocalSeekbar, vocalSeekbarShadow);
    }
    // Only reached through a break, with id left at the failing lookup; getResourceName gives its
    // package:id/name form, for example ending in id/overlay_play when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
