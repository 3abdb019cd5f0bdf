/*
 * Binds the view_player_recorder_subcontrols2 layout, whose root is a LinearLayout, to typed
 * fields for its control frames and their icons. inflate builds the tree and passes the root to
 * bind. bind finds each child id in order and stops at the first one missing. Unlike the other
 * children, recorderSubControls is not looked up; it is the root itself.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Each field is set once by the private constructor that bind calls, so a binding holds non-null
 * views from a single inflation.
 */
public final class ViewPlayerRecorderSubcontrols2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout recorderControlEffect;

  @NonNull
  public final ImageView recorderControlEffectIcon;

  @NonNull
  public final FrameLayout recorderControlPlay;

  @NonNull
  public final ImageView recorderControlPlayImgPause;

  @NonNull
  public final ImageView recorderControlPlayImgPlay;

  @NonNull
  public final ImageView recorderControlPlayImgRecord;

  @NonNull
  public final FrameLayout recorderControlVol;

  @NonNull
  public final ImageView recorderControlVolumeIcon;

  /**
   * Refers to the same object as rootView, so getRoot() and this field can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayout recorderSubControls;

  /**
   * Since many parameters share the type ImageView or FrameLayout, the order must match the call
   * in bind exactly, or fields will point at the wrong views.
   */
  private ViewPlayerRecorderSubcontrols2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout recorderControlEffect, @NonNull ImageView recorderControlEffectIcon,
      @NonNull FrameLayout recorderControlPlay, @NonNull ImageView recorderControlPlayImgPause,
      @NonNull ImageView recorderControlPlayImgPlay,
      @NonNull ImageView recorderControlPlayImgRecord, @NonNull FrameLayout recorderControlVol,
      @NonNull ImageView recorderControlVolumeIcon, @NonNull LinearLayout recorderSubControls) {
    this.rootView = rootView;
    this.recorderControlEffect = recorderControlEffect;
    this.recorderControlEffectIcon = recorderControlEffectIcon;
    this.recorderControlPlay = recorderControlPlay;
    this.recorderControlPlayImgPause = recorderControlPlayImgPause;
    this.recorderControlPlayImgPlay = recorderControlPlayImgPlay;
    this.recorderControlPlayImgRecord = recorderControlPlayImgRecord;
    this.recorderControlVol = recorderControlVol;
    this.recorderControlVolumeIcon = recorderControlVolumeIcon;
    this.recorderSubControls = recorderSubControls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent-specific LayoutParams.
   */
  @NonNull
  public static ViewPlayerRecorderSubcontrols2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerRecorderSubcontrols2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get LayoutParams suited to parent.
    // addView then attaches it if asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_player_recorder_subcontrols2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerRecorderSubcontrols2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // The block ends in a return, so control only leaves it through a break, with id set to the
    // lookup that found nothing.
    missingId: {
      id = R.id.recorder_control_effect;
      FrameLayout recorderControlEffect = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlEffect == null) {
        break missingId;
      }

      id = R.id.recorder_control_effect_icon;
      ImageView recorderControlEffectIcon = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlEffectIcon == null) {
        break missingId;
      }

      id = R.id.recorder_control_play;
      FrameLayout recorderControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlPlay == null) {
        break missingId;
      }

      id = R.id.recorder_control_play_img_pause;
      ImageView recorderControlPlayImgPause = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlPlayImgPause == null) {
        break missingId;
      }

      id = R.id.recorder_control_play_img_play;
      ImageView recorderControlPlayImgPlay = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlPlayImgPlay == null) {
        break missingId;
      }

      id = R.id.recorder_control_play_img_record;
      ImageView recorderControlPlayImgRecord = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlPlayImgRecord == null) {
        break missingId;
      }

      id = R.id.recorder_control_vol;
      FrameLayout recorderControlVol = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlVol == null) {
        break missingId;
      }

      id = R.id.recorder_control_volume_icon;
      ImageView recorderControlVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (recorderControlVolumeIcon == null) {
        break missingId;
      }

      // Here the root is reused instead of searched for. The layout's top view itself is this
      // control row, and findChildViewById looks only below rootView, so it would not match the
      // root. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout recorderSubControls = (LinearLayout) rootView;

      return new ViewPlayerRecorderSubcontrols2Binding((LinearLayout) rootView,
          recorderControlEffect, recorderControlEffectIcon, recorderControlPlay,
          recorderControlPlayImgPause, recorderControlPlayImgPlay, recorderControlPlayImgRecord,
          recorderControlVol, recorderControlVolumeIcon, recorderSubControls);
    }
    // Example: if recorder_control_vol is missing, the exception names that id, and
    // recorder_control_volume_icon is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
