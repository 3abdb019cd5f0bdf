/*
 * Holds typed references into the view_micout_setting layout: a LinearLayout root and twenty-one
 * required children, among them a done button, two checkboxes, four SeekBars with their TextViews,
 * a separator view and four LinearLayout frames. The inflate overloads inflate the layout and hand
 * the root to bind, which searches for every child by id in a fixed order. bind calls the private
 * constructor only when all twenty-one are found, so fields of a returned binding are never null.
 * The first missing id ends binding with a NullPointerException that names it, and the binding
 * sets no values on the views.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewMicoutSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by button_done, the same id ViewEffectTimesyncBinding uses, but the search stays
     * inside this root, so the two layouts do not interfere.
     */
    @NonNull
    public final FrameLayout buttonDone;

    /**
     * A FrameLayout, not a checkbox, and micoutCheck below is a separate view with its own id.
     */
    @NonNull
    public final FrameLayout micOutEnable;

    @NonNull
    public final CheckBox micoutCheck;

    @NonNull
    public final CheckBox micoutCheckIncreaseSensitive;

    /**
     * Each of the four SeekBars has two TextView fields whose ids extend the SeekBar's id, here
     * seekBar_syncVocalL and seekBar_syncVocalValueL.
     */
    @NonNull
    public final SeekBar seekBarSyncVocal;

    @NonNull
    public final TextView seekBarSyncVocalL;

    /**
     * Its id puts Value before L, unlike seekBar_volumeL_value, seekBar_volumeMusicL_value and
     * seekBar_volumeSemiL_value, so the layout ids must keep these exact spellings.
     */
    @NonNull
    public final TextView seekBarSyncVocalValueL;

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

    /**
     * Looked up as seekBar_volume_semi, with underscores, while its two TextViews use
     * seekBar_volumeSemiL and seekBar_volumeSemiL_value.
     */
    @NonNull
    public final SeekBar seekBarVolumeSemi;

    @NonNull
    public final TextView seekBarVolumeSemiL;

    @NonNull
    public final TextView seekBarVolumeSemiLValue;

    /**
     * Typed as plain View, so any view class at the seperator id satisfies bind, and the spelling
     * must match the id exactly as written.
     */
    @NonNull
    public final View seperator;

    /**
     * The four frames are the last lookups in bind, so they appear in the error only when every
     * earlier child was found.
     */
    @NonNull
    public final LinearLayout syncVocalFrame;

    @NonNull
    public final LinearLayout volumeMicFrame;

    @NonNull
    public final LinearLayout volumeMusicFrame;

    @NonNull
    public final LinearLayout volumeSemiFrame;

    /**
     * Takes the root and the twenty-one children in field order. bind is the only caller and
     * passes them by position. Because many neighbouring parameters share a type, such as the runs
     * of TextViews, a swapped argument would compile yet wire the wrong view to a field.
     */
    private ViewMicoutSettingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout buttonDone, @NonNull FrameLayout micOutEnable,
            @NonNull CheckBox micoutCheck, @NonNull CheckBox micoutCheckIncreaseSensitive,
            @NonNull SeekBar seekBarSyncVocal, @NonNull TextView seekBarSyncVocalL,
            @NonNull TextView seekBarSyncVocalValueL, @NonNull SeekBar seekBarVolume,
            @NonNull TextView seekBarVolumeL, @NonNull TextView seekBarVolumeLValue,
            @NonNull SeekBar seekBarVolumeMusic, @NonNull TextView seekBarVolumeMusicL,
            @NonNull TextView seekBarVolumeMusicLValue, @NonNull SeekBar seekBarVolumeSemi,
            @NonNull TextView seekBarVolumeSemiL, @NonNull TextView seekBarVolumeSemiLValue,
            @NonNull View seperator, @NonNull LinearLayout syncVocalFrame,
            @NonNull LinearLayout volumeMicFrame, @NonNull LinearLayout volumeMusicFrame,
            @NonNull LinearLayout volumeSemiFrame) {
        this.rootView = rootView;
        this.buttonDone = buttonDone;
        this.micOutEnable = micOutEnable;
        this.micoutCheck = micoutCheck;
        this.micoutCheckIncreaseSensitive = micoutCheckIncreaseSensitive;
        this.seekBarSyncVocal = seekBarSyncVocal;
        this.seekBarSyncVocalL = seekBarSyncVocalL;
        this.seekBarSyncVocalValueL = seekBarSyncVocalValueL;
        this.seekBarVolume = seekBarVolume;
        this.seekBarVolumeL = seekBarVolumeL;
        this.seekBarVolumeLValue = seekBarVolumeLValue;
        this.seekBarVolumeMusic = seekBarVolumeMusic;
        this.seekBarVolumeMusicL = seekBarVolumeMusicL;
        this.seekBarVolumeMusicLValue = seekBarVolumeMusicLValue;
        this.seekBarVolumeSemi = seekBarVolumeSemi;
        this.seekBarVolumeSemiL = seekBarVolumeSemiL;
        this.seekBarVolumeSemiLValue = seekBarVolumeSemiLValue;
        this.seperator = seperator;
        this.syncVocalFrame = syncVocalFrame;
        this.volumeMicFrame = volumeMicFrame;
        this.volumeMusicFrame = volumeMusicFrame;
        this.volumeSemiFrame = volumeSemiFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMicoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMicoutSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's LayoutParams without attaching it, and the addView below runs
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_micout_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMicoutSettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            // Lookups follow field order from buttonDone through volumeSemiFrame, so a layout
            // missing both micout_check and seperator is reported as missing micout_check, the
            // earlier of the two.
            id = R.id.button_done;
            FrameLayout buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.mic_out_enable;
            FrameLayout micOutEnable = ViewBindings.findChildViewById(rootView, id);
            if (micOutEnable == null) {
                break missingId;
            }

            id = R.id.micout_check;
            CheckBox micoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (micoutCheck == null) {
                break missingId;
            }

            id = R.id.micout_check_increase_sensitive;
            CheckBox micoutCheckIncreaseSensitive = ViewBindings.findChildViewById(rootView, id);
            if (micoutCheckIncreaseSensitive == null) {
                break missingId;
            }

            // The four SeekBar groups are looked up one after another, each SeekBar before its two
            // TextViews.
            id = R.id.seekBar_syncVocal;
            SeekBar seekBarSyncVocal = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSyncVocal == null) {
                break missingId;
            }

            id = R.id.seekBar_syncVocalL;
            TextView seekBarSyncVocalL = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSyncVocalL == null) {
                break missingId;
            }

            id = R.id.seekBar_syncVocalValueL;
            TextView seekBarSyncVocalValueL = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSyncVocalValueL == null) {
                break missingId;
            }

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

            id = R.id.seperator;
            View seperator = ViewBindings.findChildViewById(rootView, id);
            if (seperator == null) {
                break missingId;
            }

            id = R.id.syncVocalFrame;
            LinearLayout syncVocalFrame = ViewBindings.findChildViewById(rootView, id);
            if (syncVocalFrame == null) {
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

            id = R.id.volumeSemiFrame;
            LinearLayout volumeSemiFrame = ViewBindings.findChildViewById(rootView, id);
            if (volumeSemiFrame == null) {
                break missingId;
            }

            // Every local here has passed its null check, and the root must be a LinearLayout or
            // the cast throws ClassCastException before any binding exists.
            return new ViewMicoutSettingBinding((LinearLayout) rootView, buttonDone, micOutEnable,
                    micoutCheck, micoutCheckIncreaseSensitive, seekBarSyncVocal, seekBarSyncVocalL,
                    seekBarSyncVocalValueL, seekBarVolume, seekBarVolumeL, seekBarVolumeLValue,
                    seekBarVolumeMusic, seekBarVolumeMusicL, seekBarVolumeMusicLValue,
                    seekBarVolumeSemi, seekBarVolumeSemiL, seekBarVolumeSemiLValue, seperator,
                    syncVocalFrame, volumeMicFrame, volumeMusicFrame, volumeSemiFrame);
        }
        // The resource name has the package:type/entry form, so a missing volumeMicFrame gives a
        // message ending in id/volumeMicFrame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
