/*
 * Gives typed access to the child views of the liveroom_action_sheet layout, so callers avoid
 * repeated lookups. Both inflate overloads end in bind. bind searches the inflated tree for
 * fifteen required IDs in a fixed order and then either builds the object through the private
 * constructor or throws, naming the first ID that is absent. Every reference is final and set
 * once, so rebinding to another tree needs a new call to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class LiveroomActionSheetBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so a root of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout becomeMc;

  @NonNull
  public final TextView becomeMcTitle;

  @NonNull
  public final LinearLayout btnEffect;

  @NonNull
  public final ImageView btnMcCameraOff;

  @NonNull
  public final LinearLayout btnNewsboard;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView btnSound;

  @NonNull
  public final LinearLayout buttonsFrame;

  @NonNull
  public final LinearLayout closeMcPlayer;

  @NonNull
  public final LinearLayout frameEffectAndNewws;

  /**
   * Typed as plain View, so the lookup accepts any view class registered under this ID.
   */
  @NonNull
  public final View frameEffectAndNewwsSep;

  @NonNull
  public final TextView mcTurnon;

  @NonNull
  public final LinearLayout settingFrame;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSoundSetting;

  /**
   * Stores the views exactly as bind resolved them and checks none of them, so only the null
   * checks in bind guarantee that every field is set.
   */
  private LiveroomActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout becomeMc, @NonNull TextView becomeMcTitle,
      @NonNull LinearLayout btnEffect, @NonNull ImageView btnMcCameraOff,
      @NonNull LinearLayout btnNewsboard, @NonNull ImageView btnSetting,
      @NonNull ImageView btnSound, @NonNull LinearLayout buttonsFrame,
      @NonNull LinearLayout closeMcPlayer, @NonNull LinearLayout frameEffectAndNewws,
      @NonNull View frameEffectAndNewwsSep, @NonNull TextView mcTurnon,
      @NonNull LinearLayout settingFrame, @NonNull TextView tvSetting,
      @NonNull TextView tvSoundSetting) {
    this.rootView = rootView;
    this.becomeMc = becomeMc;
    this.becomeMcTitle = becomeMcTitle;
    this.btnEffect = btnEffect;
    this.btnMcCameraOff = btnMcCameraOff;
    this.btnNewsboard = btnNewsboard;
    this.btnSetting = btnSetting;
    this.btnSound = btnSound;
    this.buttonsFrame = buttonsFrame;
    this.closeMcPlayer = closeMcPlayer;
    this.frameEffectAndNewws = frameEffectAndNewws;
    this.frameEffectAndNewwsSep = frameEffectAndNewwsSep;
    this.mcTurnon = mcTurnon;
    this.settingFrame = settingFrame;
    this.tvSetting = tvSetting;
    this.tvSoundSetting = tvSoundSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveroomActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveroomActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent; that keeps bind working on the view it
    // expects.
    View root = inflater.inflate(R.layout.liveroom_action_sheet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveroomActionSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block lets every failed check jump to the shared error path with a single break,
    // leaving id holding the ID whose lookup returned null.
    missingId: {
      // Each lookup first records its ID in id, so this assignment must stay before the find call
      // or the error message would name the wrong view.
      id = R.id.become_mc;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // throws ClassCastException here rather than reaching the missing-view error.
      LinearLayout becomeMc = ViewBindings.findChildViewById(rootView, id);
      if (becomeMc == null) {
        break missingId;
      }

      id = R.id.become_mc_title;
      TextView becomeMcTitle = ViewBindings.findChildViewById(rootView, id);
      if (becomeMcTitle == null) {
        break missingId;
      }

      id = R.id.btn_effect;
      LinearLayout btnEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btn_mc_camera_off;
      ImageView btnMcCameraOff = ViewBindings.findChildViewById(rootView, id);
      if (btnMcCameraOff == null) {
        break missingId;
      }

      id = R.id.btn_newsboard;
      LinearLayout btnNewsboard = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsboard == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_sound;
      ImageView btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFrame == null) {
        break missingId;
      }

      id = R.id.close_mc_player;
      LinearLayout closeMcPlayer = ViewBindings.findChildViewById(rootView, id);
      if (closeMcPlayer == null) {
        break missingId;
      }

      id = R.id.frameEffectAndNewws;
      LinearLayout frameEffectAndNewws = ViewBindings.findChildViewById(rootView, id);
      if (frameEffectAndNewws == null) {
        break missingId;
      }

      id = R.id.frameEffectAndNewwsSep;
      View frameEffectAndNewwsSep = ViewBindings.findChildViewById(rootView, id);
      if (frameEffectAndNewwsSep == null) {
        break missingId;
      }

      id = R.id.mc_turnon;
      TextView mcTurnon = ViewBindings.findChildViewById(rootView, id);
      if (mcTurnon == null) {
        break missingId;
      }

      id = R.id.setting_frame;
      LinearLayout settingFrame = ViewBindings.findChildViewById(rootView, id);
      if (settingFrame == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sound_setting;
      TextView tvSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundSetting == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast assumes the layout's root is a
      // LinearLayout.
      return new LiveroomActionSheetBinding((LinearLayout) rootView, becomeMc, becomeMcTitle,
          btnEffect, btnMcCameraOff, btnNewsboard, btnSetting, btnSound, buttonsFrame,
          closeMcPlayer, frameEffectAndNewws, frameEffectAndNewwsSep, mcTurnon, settingFrame,
          tvSetting, tvSoundSetting);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing btn_sound yields a name ending in id/btn_sound, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
