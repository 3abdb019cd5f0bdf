/*
 * Binds the seven required child views of liveroom_action_sheet_outside into final typed fields
 * under a LinearLayout root. Either inflate overload inflates without attaching, optionally adds
 * the root to the parent and hands it to bind. bind resolves the IDs in a fixed order and throws
 * for the first one that is absent.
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

public final class LiveroomActionSheetOutsideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnInvite;

  @NonNull
  public final LinearLayout btnNewsboard;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final LinearLayout buttonsFrame;

  @NonNull
  public final LinearLayout settingFrame;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSoundSetting;

  /**
   * Called only from bind, after each lookup has returned non-null.
   */
  private LiveroomActionSheetOutsideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnInvite, @NonNull LinearLayout btnNewsboard, @NonNull ImageView btnShare,
      @NonNull LinearLayout buttonsFrame, @NonNull LinearLayout settingFrame,
      @NonNull TextView tvSetting, @NonNull TextView tvSoundSetting) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnNewsboard = btnNewsboard;
    this.btnShare = btnShare;
    this.buttonsFrame = buttonsFrame;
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
  public static LiveroomActionSheetOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached; the caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveroomActionSheetOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, so bind
    // receives the view it casts to LinearLayout.
    View root = inflater.inflate(R.layout.liveroom_action_sheet_outside, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveroomActionSheetOutsideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the ID that came
      // back null. With btn_invite and btn_share both absent, only btn_invite is reported.
      id = R.id.btn_invite;
      // A view with this ID that is not an ImageView fails with ClassCastException at this
      // assignment.
      ImageView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_newsboard;
      LinearLayout btnNewsboard = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsboard == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFrame == null) {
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

      // The cast fails if the layout's root is not a LinearLayout.
      return new LiveroomActionSheetOutsideBinding((LinearLayout) rootView, btnInvite, btnNewsboard,
          btnShare, buttonsFrame, settingFrame, tvSetting, tvSoundSetting);
    }
    // Converts the numeric ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
