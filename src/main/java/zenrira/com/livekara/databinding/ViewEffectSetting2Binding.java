/*
 * Wraps one inflated settings panel of audio-effect controls and hands callers direct, typed
 * references to every control in it, so no code has to search the view tree by ID again. A caller
 * either inflates the panel through one of the inflate methods or passes an existing root to bind.
 * bind looks up each required child in a fixed order and builds the object only when every one is
 * present. If any child is absent it throws at once, naming the resource that was missing. After
 * construction, all fields are final and shared by reference with the view tree.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Each instance is immutable once built: the constructor is private, so bind is the only way to
 * create one, and it passes every reference only after checking it is non-null.
 */
public final class ViewEffectSetting2Binding implements ViewBinding {
  /**
   * The outermost layout of the panel, kept private and exposed only through getRoot so the
   * ViewBinding contract returns it as a LinearLayout without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ImageView controls for echo, equalizers and reverb are typed as plain images, so any
   * click handling must be attached by the caller.
   */
  @NonNull
  public final ImageView btnSettingEcho;

  @NonNull
  public final ImageView btnSettingEqualizers;

  @NonNull
  public final ImageView btnSettingReverb;

  /**
   * Declared as a FrameLayout rather than a Button, so a caller wiring a click listener works with
   * a container view and not a widget with its own text.
   */
  @NonNull
  public final FrameLayout buttonDone;

  @NonNull
  public final Button buttonResetDefault;

  /**
   * Each effect has an outer section and a separate content layout, which lets a caller show or
   * hide the content while keeping the section header on screen.
   */
  @NonNull
  public final LinearLayout sectionEcho;

  @NonNull
  public final LinearLayout sectionEchoContent;

  @NonNull
  public final LinearLayout sectionEqualizer;

  @NonNull
  public final LinearLayout sectionEqualizerContent;

  @NonNull
  public final LinearLayout sectionReverb;

  @NonNull
  public final LinearLayout sectionReverbContent;

  /**
   * From here each slider comes as a triple: the SeekBar itself, a TextView field ending in L, and
   * a TextView field ending in LValue, all looked up under matching IDs.
   */
  @NonNull
  public final SeekBar seekBarEchoDecay;

  @NonNull
  public final TextView seekBarEchoDecayL;

  @NonNull
  public final TextView seekBarEchoDecayLValue;

  @NonNull
  public final SeekBar seekBarEchoSpeed;

  @NonNull
  public final TextView seekBarEchoSpeedL;

  @NonNull
  public final TextView seekBarEchoSpeedLValue;

  @NonNull
  public final SeekBar seekBarEqHi;

  @NonNull
  public final TextView seekBarEqHiL;

  @NonNull
  public final TextView seekBarEqHiLValue;

  @NonNull
  public final SeekBar seekBarEqLo;

  @NonNull
  public final TextView seekBarEqLoL;

  @NonNull
  public final TextView seekBarEqLoLValue;

  @NonNull
  public final SeekBar seekBarEqMid;

  @NonNull
  public final TextView seekBarEqMidL;

  @NonNull
  public final TextView seekBarEqMidLValue;

  @NonNull
  public final SeekBar seekBarReverbDamp;

  @NonNull
  public final TextView seekBarReverbDampL;

  @NonNull
  public final TextView seekBarReverbDampLValue;

  @NonNull
  public final SeekBar seekBarReverbMix;

  @NonNull
  public final TextView seekBarReverbMixL;

  @NonNull
  public final TextView seekBarReverbMixLValue;

  @NonNull
  public final SeekBar seekBarReverbRoomsize;

  @NonNull
  public final TextView seekBarReverbRoomsizeL;

  @NonNull
  public final TextView seekBarReverbRoomsizeLValue;

  /**
   * The three volume sliders have matching volumeMicFrame, volumeMusicFrame and volumeSemiFrame
   * containers further down, which a caller can show or hide as whole rows.
   */
  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final TextView seekBarVolumeL;

  @NonNull
  public final TextView seekBarVolumeLValue;

  @NonNull
  public final SeekBar seekBarVolumeMusic;

  @NonNull
  public final TextView seekBarVolumeMusicL;

  @NonNull
  public final TextView seekBarVolumeMusicLValue;

  @NonNull
  public final SeekBar seekBarVolumeSemi;

  @NonNull
  public final TextView seekBarVolumeSemiL;

  @NonNull
  public final TextView seekBarVolumeSemiLValue;

  /**
   * A RelativeLayout grouping the speaker output row, paired with the toggleButtonSpeakerOut
   * CheckBox declared below.
   */
  @NonNull
  public final RelativeLayout speakerOut;

  /**
   * The effect switches are CheckBox widgets, so their on or off state is read through isChecked
   * and changed through setChecked or the checked-change listener.
   */
  @NonNull
  public final CheckBox toggleButtonEcho;

  @NonNull
  public final CheckBox toggleButtonEq;

  @NonNull
  public final CheckBox toggleButtonReverb;

  @NonNull
  public final CheckBox toggleButtonSpeakerOut;

  /**
   * The frame fields are the last lookups in bind, so a layout lacking only one of them still
   * fails after every earlier lookup has succeeded.
   */
  @NonNull
  public final LinearLayout volumeMicFrame;

  @NonNull
  public final LinearLayout volumeMusicFrame;

  @NonNull
  public final LinearLayout volumeSemiFrame;

  private ViewEffectSetting2Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnSettingEcho,
      @NonNull ImageView btnSettingEqualizers, @NonNull ImageView btnSettingReverb,
      @NonNull FrameLayout buttonDone, @NonNull Button buttonResetDefault,
      @NonNull LinearLayout sectionEcho, @NonNull LinearLayout sectionEchoContent,
      @NonNull LinearLayout sectionEqualizer, @NonNull LinearLayout sectionEqualizerContent,
      @NonNull LinearLayout sectionReverb, @NonNull LinearLayout sectionReverbContent,
      @NonNull SeekBar seekBarEchoDecay, @NonNull TextView seekBarEchoDecayL,
      @NonNull TextView seekBarEchoDecayLValue, @NonNull SeekBar seekBarEchoSpeed,
      @NonNull TextView seekBarEchoSpeedL, @NonNull TextView seekBarEchoSpeedLValue,
      @NonNull SeekBar seekBarEqHi, @NonNull TextView seekBarEqHiL,
      @NonNull TextView seekBarEqHiLValue, @NonNull SeekBar seekBarEqLo,
      @NonNull TextView seekBarEqLoL, @NonNull TextView seekBarEqLoLValue,
      @NonNull SeekBar seekBarEqMid, @NonNull TextView seekBarEqMidL,
      @NonNull TextView seekBarEqMidLValue, @NonNull SeekBar seekBarReverbDamp,
      @NonNull TextView seekBarReverbDampL, @NonNull TextView seekBarReverbDampLValue,
      @NonNull SeekBar seekBarReverbMix, @NonNull TextView seekBarReverbMixL,
      @NonNull TextView seekBarReverbMixLValue, @NonNull SeekBar seekBarReverbRoomsize,
      @NonNull TextView seekBarReverbRoomsizeL, @NonNull TextView seekBarReverbRoomsizeLValue,
      @NonNull SeekBar seekBarVolume, @NonNull TextView seekBarVolumeL,
      @NonNull TextView seekBarVolumeLValue, @NonNull SeekBar seekBarVolumeMusic,
      @NonNull TextView seekBarVolumeMusicL, @NonNull TextView seekBarVolumeMusicLValue,
      @NonNull SeekBar seekBarVolumeSemi, @NonNull TextView seekBarVolumeSemiL,
      @NonNull TextView seekBarVolumeSemiLValue, @NonNull RelativeLayout speakerOut,
      @NonNull CheckBox toggleButtonEcho, @NonNull CheckBox toggleButtonEq,
      @NonNull CheckBox toggleButtonReverb, @NonNull CheckBox toggleButtonSpeakerOut,
      @NonNull LinearLayout volumeMicFrame, @NonNull LinearLayout volumeMusicFrame,
      @NonNull LinearLayout volumeSemiFrame) {
    // Plain one-to-one assignments in declaration order; a field added to the class must be added
    // to the constructor signature, to this list and to the argument list in bind, or it stays
    // unset or fails to compile.
    this.rootView = rootView;
    this.btnSettingEcho = btnSettingEcho;
    this.btnSettingEqualizers = btnSettingEqualizers;
    this.btnSettingReverb = btnSettingReverb;
    this.buttonDone = buttonDone;
    this.buttonResetDefault = buttonResetDefault;
    this.sectionEcho = sectionEcho;
    this.sectionEchoContent = sectionEchoContent;
    this.sectionEqualizer = sectionEqualizer;
    this.sectionEqualizerContent = sectionEqualizerContent;
    this.sectionReverb = sectionReverb;
    this.sectionReverbContent = sectionReverbContent;
    this.seekBarEchoDecay = seekBarEchoDecay;
    this.seekBarEchoDecayL = seekBarEchoDecayL;
    this.seekBarEchoDecayLValue = seekBarEchoDecayLValue;
    this.seekBarEchoSpeed = seekBarEchoSpeed;
    this.seekBarEchoSpeedL = seekBarEchoSpeedL;
    this.seekBarEchoSpeedLValue = seekBarEchoSpeedLValue;
    this.seekBarEqHi = seekBarEqHi;
    this.seekBarEqHiL = seekBarEqHiL;
    this.seekBarEqHiLValue = seekBarEqHiLValue;
    this.seekBarEqLo = seekBarEqLo;
    this.seekBarEqLoL = seekBarEqLoL;
    this.seekBarEqLoLValue = seekBarEqLoLValue;
    this.seekBarEqMid = seekBarEqMid;
    this.seekBarEqMidL = seekBarEqMidL;
    this.seekBarEqMidLValue = seekBarEqMidLValue;
    this.seekBarReverbDamp = seekBarReverbDamp;
    this.seekBarReverbDampL = seekBarReverbDampL;
    this.seekBarReverbDampLValue = seekBarReverbDampLValue;
    this.seekBarReverbMix = seekBarReverbMix;
    this.seekBarReverbMixL = seekBarReverbMixL;
    this.seekBarReverbMixLValue = seekBarReverbMixLValue;
    this.seekBarReverbRoomsize = seekBarReverbRoomsize;
    this.seekBarReverbRoomsizeL = seekBarReverbRoomsizeL;
    this.seekBarReverbRoomsizeLValue = seekBarReverbRoomsizeLValue;
    this.seekBarVolume = seekBarVolume;
    this.seekBarVolumeL = seekBarVolumeL;
    this.seekBarVolumeLValue = seekBarVolumeLValue;
    this.seekBarVolumeMusic = seekBarVolumeMusic;
    this.seekBarVolumeMusicL = seekBarVolumeMusicL;
    this.seekBarVolumeMusicLValue = seekBarVolumeMusicLValue;
    this.seekBarVolumeSemi = seekBarVolumeSemi;
    this.seekBarVolumeSemiL = seekBarVolumeSemiL;
    this.seekBarVolumeSemiLValue = seekBarVolumeSemiLValue;
    this.speakerOut = speakerOut;
    this.toggleButtonEcho = toggleButtonEcho;
    this.toggleButtonEq = toggleButtonEq;
    this.toggleButtonReverb = toggleButtonReverb;
    this.toggleButtonSpeakerOut = toggleButtonSpeakerOut;
    this.volumeMicFrame = volumeMicFrame;
    this.volumeMusicFrame = volumeMusicFrame;
    this.volumeSemiFrame = volumeSemiFrame;
  }

  /**
   * Returns the same root that bind received, cast once to LinearLayout at construction, so
   * repeated calls yield the identical object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Layout parameters declared on the root element are
   * then not resolved against a parent, and the caller must add the returned root to a hierarchy
   * itself.
   */
  @NonNull
  public static ViewEffectSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is added to it
   * directly. When it is false, parent is used only to produce layout parameters for the root.
   */
  @NonNull
  public static ViewEffectSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachment is requested. With true the
    // inflater would return the parent instead of the panel root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.view_effect_setting2, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the panel itself while still
      // giving the caller an attached view.
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so a layout missing a required child fails here
    // with the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any View, but it must be a LinearLayout whose descendants carry every required ID.
   * Otherwise the call ends in the missing-ID exception or in a ClassCastException at the final
   * cast.
   */
  @NonNull
  public static ViewEffectSetting2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be turned into a readable name.
    int id;
    // The labeled block gives one exit for every failed lookup: any break jumps past the
    // constructor call straight to the exception code, avoiding a separate throw for each view.
    missingId: {
      // The ID is stored in id before each lookup, never after, which is what lets the error path
      // report exactly which view was missing.
      id = R.id.btn_setting_echo;
      // ViewBindings.findChildViewById searches beneath the given root and returns null when
      // nothing matches; the generic return lets the result land in the ImageView variable without
      // a cast.
      ImageView btnSettingEcho = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingEcho == null) {
        // Stops on the first missing view, so the exception names only that one. A layout missing
        // several controls reports the earliest in this order, and the fix must be repeated until
        // all are present.
        break missingId;
      }

      id = R.id.btn_setting_equalizers;
      ImageView btnSettingEqualizers = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingEqualizers == null) {
        break missingId;
      }

      id = R.id.btn_setting_reverb;
      ImageView btnSettingReverb = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingReverb == null) {
        break missingId;
      }

      id = R.id.button_done;
      FrameLayout buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // A missing control ends up typed as Button here. If the layout used a different widget
      // class under this ID, the assignment would fail with a ClassCastException rather than the
      // missing-ID exception.
      id = R.id.button_reset_default;
      Button buttonResetDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetDefault == null) {
        break missingId;
      }

      id = R.id.section_echo;
      LinearLayout sectionEcho = ViewBindings.findChildViewById(rootView, id);
      if (sectionEcho == null) {
        break missingId;
      }

      id = R.id.section_echo_content;
      LinearLayout sectionEchoContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionEchoContent == null) {
        break missingId;
      }

      id = R.id.section_equalizer;
      LinearLayout sectionEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (sectionEqualizer == null) {
        break missingId;
      }

      id = R.id.section_equalizer_content;
      LinearLayout sectionEqualizerContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionEqualizerContent == null) {
        break missingId;
      }

      id = R.id.section_reverb;
      LinearLayout sectionReverb = ViewBindings.findChildViewById(rootView, id);
      if (sectionReverb == null) {
        break missingId;
      }

      id = R.id.section_reverb_content;
      LinearLayout sectionReverbContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionReverbContent == null) {
        break missingId;
      }

      // The slider triples are looked up in the order SeekBar, L label, LValue label. For example,
      // if the layout lacks only seekBar_echo_decayL_value, the two lookups before it succeed and
      // the break then reports that third ID.
      id = R.id.seekBar_echo_decay;
      SeekBar seekBarEchoDecay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEchoDecay == null) {
        break missingId;
      }

      id = R.id.seekBar_echo_decayL;
      TextView seekBarEchoDecayL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEchoDecayL == null) {
        break missingId;
      }

      id = R.id.seekBar_echo_decayL_value;
      TextView seekBarEchoDecayLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEchoDecayLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_echo_speed;
      SeekBar seekBarEchoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEchoSpeed == null) {
        break missingId;
      }

      id = R.id.seekBar_echo_speedL;
      TextView seekBarEchoSpeedL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEchoSpeedL == null) {
        break missingId;
      }

      id = R.id.seekBar_echo_speedL_value;
      TextView seekBarEchoSpeedLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEchoSpeedLValue == null) {
        break missingId;
      }

      // Equalizer lookups run in the order high, low, mid, which is the order errors are reported
      // in, even though the frequency order would be low, mid, high.
      id = R.id.seekBar_eq_hi;
      SeekBar seekBarEqHi = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqHi == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_hiL;
      TextView seekBarEqHiL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqHiL == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_hiL_value;
      TextView seekBarEqHiLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqHiLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_lo;
      SeekBar seekBarEqLo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqLo == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_loL;
      TextView seekBarEqLoL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqLoL == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_loL_value;
      TextView seekBarEqLoLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqLoLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_mid;
      SeekBar seekBarEqMid = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqMid == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_midL;
      TextView seekBarEqMidL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqMidL == null) {
        break missingId;
      }

      id = R.id.seekBar_eq_midL_value;
      TextView seekBarEqMidLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEqMidLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_damp;
      SeekBar seekBarReverbDamp = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbDamp == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_dampL;
      TextView seekBarReverbDampL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbDampL == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_dampL_value;
      TextView seekBarReverbDampLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbDampLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_mix;
      SeekBar seekBarReverbMix = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbMix == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_mixL;
      TextView seekBarReverbMixL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbMixL == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_mixL_value;
      TextView seekBarReverbMixLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbMixLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_roomsize;
      SeekBar seekBarReverbRoomsize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbRoomsize == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_roomsizeL;
      TextView seekBarReverbRoomsizeL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbRoomsizeL == null) {
        break missingId;
      }

      id = R.id.seekBar_reverb_roomsizeL_value;
      TextView seekBarReverbRoomsizeLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReverbRoomsizeLValue == null) {
        break missingId;
      }

      // The volume group mixes naming styles: seekBar_volume_semi uses an underscore while its
      // labels use seekBar_volumeSemiL. A renamed ID in the layout must match these exact forms or
      // this lookup breaks out.
      id = R.id.seekBar_volume;
      SeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeL;
      TextView seekBarVolumeL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeL == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeL_value;
      TextView seekBarVolumeLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeMusic;
      SeekBar seekBarVolumeMusic = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeMusic == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeMusicL;
      TextView seekBarVolumeMusicL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeMusicL == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeMusicL_value;
      TextView seekBarVolumeMusicLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeMusicLValue == null) {
        break missingId;
      }

      id = R.id.seekBar_volume_semi;
      SeekBar seekBarVolumeSemi = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeSemi == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeSemiL;
      TextView seekBarVolumeSemiL = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeSemiL == null) {
        break missingId;
      }

      id = R.id.seekBar_volumeSemiL_value;
      TextView seekBarVolumeSemiLValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeSemiLValue == null) {
        break missingId;
      }

      // The speaker output row and its CheckBox are looked up separately, so the layout may nest
      // them however it likes, as long as both are descendants of the root.
      id = R.id.speakerOut;
      RelativeLayout speakerOut = ViewBindings.findChildViewById(rootView, id);
      if (speakerOut == null) {
        break missingId;
      }

      // These four toggle lookups must each resolve to a CheckBox. Any ToggleButton or Switch
      // under the same ID would fail on the assignment, not on the null check.
      id = R.id.toggleButton_echo;
      CheckBox toggleButtonEcho = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonEcho == null) {
        break missingId;
      }

      id = R.id.toggleButton_eq;
      CheckBox toggleButtonEq = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonEq == null) {
        break missingId;
      }

      id = R.id.toggleButton_reverb;
      CheckBox toggleButtonReverb = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonReverb == null) {
        break missingId;
      }

      id = R.id.toggleButton_speakerOut;
      CheckBox toggleButtonSpeakerOut = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSpeakerOut == null) {
        break missingId;
      }

      id = R.id.volumeMicFrame;
      LinearLayout volumeMicFrame = ViewBindings.findChildViewById(rootView, id);
      if (volumeMicFrame == null) {
        break missingId;
      }

      id = R.id.volumeMusicFrame;
      LinearLayout volumeMusicFrame = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicFrame == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means all fifty-one child references are
      // non-null and the constructor can run.
      id = R.id.volumeSemiFrame;
      LinearLayout volumeSemiFrame = ViewBindings.findChildViewById(rootView, id);
      if (volumeSemiFrame == null) {
        break missingId;
      }

      // The cast is safe only because the layout's root is declared as a LinearLayout; binding a
      // different root type throws ClassCastException here, after every child lookup has already
      // succeeded.
      return new ViewEffectSetting2Binding((LinearLayout) rootView, btnSettingEcho,
          btnSettingEqualizers, btnSettingReverb, buttonDone, buttonResetDefault, sectionEcho,
          sectionEchoContent, sectionEqualizer, sectionEqualizerContent, sectionReverb,
          sectionReverbContent, seekBarEchoDecay, seekBarEchoDecayL, seekBarEchoDecayLValue,
          seekBarEchoSpeed, seekBarEchoSpeedL, seekBarEchoSpeedLValue, seekBarEqHi, seekBarEqHiL,
          seekBarEqHiLValue, seekBarEqLo, seekBarEqLoL, seekBarEqLoLValue, seekBarEqMid,
          seekBarEqMidL, seekBarEqMidLValue, seekBarReverbDamp, seekBarReverbDampL,
          seekBarReverbDampLValue, seekBarReverbMix, seekBarReverbMixL, seekBarReverbMixLValue,
          seekBarReverbRoomsize, seekBarReverbRoomsizeL, seekBarReverbRoomsizeLValue, seekBarVolume,
          seekBarVolumeL, seekBarVolumeLValue, seekBarVolumeMusic, seekBarVolumeMusicL,
          seekBarVolumeMusicLValue, seekBarVolumeSemi, seekBarVolumeSemiL, seekBarVolumeSemiLValue,
          speakerOut, toggleButtonEcho, toggleButtonEq, toggleButtonReverb, toggleButtonSpeakerOut,
          volumeMicFrame, volumeMusicFrame, volumeSemiFrame);
    }
    // Reached only through a break, so id holds the failed lookup. getResourceName turns it into
    // the package:type/entry form, for example a name ending in id/seekBar_eq_mid, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning null, so callers never get a partly
    // built binding; views found before the failure are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
