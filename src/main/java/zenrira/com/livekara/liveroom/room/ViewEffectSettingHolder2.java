/*
 * Builds and drives a karaoke audio-effect settings panel whose gain, music volume, echo,
 * equalizer, reverb and speaker-out controls edit a VTDictionary and push each value straight into
 * an IAudioEffect engine. The static half loads that dictionary from a per-mode config file (or
 * from defaults) and replays it onto an engine with applyEffectValue. The instance half wires an
 * inflated layout to the same dictionary through checkboxes and sliders. A slider's value text
 * updates while dragging, but the dictionary and engine change only when the drag ends. The
 * dictionary reaches disk only through saveSetting.
 */
package zenrira.com.livekara.liveroom.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.IAudioEffect;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Holds one panel's state: the working effect dictionary, the root view that owns every looked-up
 * id, the engine that receives live changes, and an optional host callback.
 */
public class ViewEffectSettingHolder2 {
    /**
     * Working copy of the effect values; every toggle and slider writes here, and saveSetting
     * writes this whole dictionary to the config file.
     */
    VTDictionary effect;
    public View view;
    Context context;
    /**
     * Used without null checks by every listener, so callers must pass a live engine to either
     * constructor.
     */
    IAudioEffect audioEffect;
    /**
     * Host callbacks: the two has-methods decide which extra volume rows become visible, and
     * hideSetting is called by the done button.
     */
    public interface IEffectSetting {
        boolean hasSemiVolume();
        float getSemiVolume();
        void hideSetting();
        boolean hasMicVolume();
    }
    /**
     * May be null; then the done button is made invisible, the semi and mic volume rows are never
     * shown here, and the speaker-out row stays hidden.
     */
    IEffectSetting recorder;


    /**
     * Loads the stored effect profile itself, so the done button here saves before hiding.
     */
    public ViewEffectSettingHolder2(Context context, View view, IAudioEffect audioEffect, IEffectSetting r) {
        this.view = view;
        this.context = context;
        this.audioEffect = audioEffect;
        this.recorder = r;
        // The dictionary must exist before initUIValues, which reads every key from it.
        effect = loadEffectSetting();
        initUIValues();
        // Runs after initUIValues, whose final performClick shows the echo tab, so the panel opens
        // on the reverb tab instead.
        showSectionSetting(1);
        // With a host present, done persists the dictionary (subject to saveIfChanged) and then
        // asks the host to close the panel.
        if(recorder!= null) view.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting();
                recorder.hideSetting();
            }
        });
        else {
            view.findViewById(R.id.button_done).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.button_reset_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetConfirmDialog(audioEffect);
            }
        });
    }

    /**
     * Uses a caller-supplied dictionary, falling back to the stored profile when it is null; here
     * the done button only hides the panel and never calls saveSetting.
     */
    public ViewEffectSettingHolder2(Context context, View view, VTDictionary effect , IAudioEffect audioEffect, IEffectSetting r) {
        this.view = view;
        this.context = context;
        this.audioEffect = audioEffect;
        this.effect = effect;
        this.recorder = r;
        // Edits write into the caller's dictionary object itself, so the caller sees every change
        // made through the panel.
        if(effect == null)
            this.effect = loadEffectSetting();
        initUIValues();
        showSectionSetting(1);

        if(recorder!= null) view.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorder.hideSetting();
            }
        });
        else {
            view.findViewById(R.id.button_done).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.button_reset_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetConfirmDialog(audioEffect);
            }
        });
    }

    /**
     * Turning this off makes saveSetting a no-op, while edits still reach the dictionary and the
     * engine.
     */
    public void setSaveIfChanged(boolean saveIfChanged) {
        this.saveIfChanged = saveIfChanged;
    }

    boolean saveIfChanged = true;

    /**
     * The "soundcard" flag selects between two separate files, so each mode keeps its own stored
     * profile.
     */
    public static String getEffectConfigFile(){
        return Global.vars().objectForKeyAsBoolean("soundcard")? "effect_soundcard2.cfg" : "effect2.cfg" ;
    }
    /**
     * Reads the profile for the current mode. If readFileAsString returns null, the defaults for
     * that mode are used instead, and nothing is written back.
     */
    public static VTDictionary loadEffectSetting(){
        VTDictionary effect;
        String s = xFileManager.readFileAsString(Global.mAppFolder, getEffectConfigFile());
        if(s == null){
            effect = new VTDictionary();
            loadDefaults(effect);
        }
        else
            effect = VTDictionary.createDictionary(s);
        return effect;
    }

    /**
     * Resets only after the user confirms; cancel dismisses the dialog and changes nothing.
     */
    private void showResetConfirmDialog(final IAudioEffect coreAudio){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.do_you_want_to_reset);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetDefaultSetting(coreAudio);
            }
        });
        builder.create().show();
    }
    /**
     * Overwrites the dictionary with defaults, pushes them to the engine, then rebuilds the
     * controls. The rebuild leaves the echo tab showing and does not save the file.
     */
    private void resetDefaultSetting(IAudioEffect audioEffect){
        loadDefaults(effect);
        applyEffectValue(effect, audioEffect);
        // Old checkbox listeners are still attached during this rebuild, so any toggle whose state
        // changes fires once and writes the new default value to the dictionary and the engine
        // before its listener is replaced.
        initUIValues();
    }

    /**
     * Writes the dictionary only; the semi volume lives in Global.vars and speaker_out is saved
     * separately in the local config.
     */
    public void saveSetting(){
        if(saveIfChanged){
            effect.saveToFile(Global.mAppFolder, getEffectConfigFile());
        }
    }



    /**
     * Copies the default set for the current mode into the given dictionary, so keys that are not
     * in the defaults keep their old values.
     */
    static void loadDefaults(VTDictionary dic){
        boolean isSoundCard = Global.vars().objectForKeyAsBoolean("soundcard");
        dic.copyFromDictionary(Global.getEffectDefault(isSoundCard));
        // In soundcard mode the "ec", "re" and "eqe" entries are forced to false after the copy,
        // which overrides whatever the defaults held for them.
        if(Global.vars().objectForKeyAsBoolean("soundcard")){
            dic.setValueBool(false, "ec");
            dic.setValueBool(false, "re");
            dic.setValueBool(false, "eqe");
        }
        // Sets the flag in the shared local config rather than in the dictionary; applyEffectValue
        // later reads it from there.
        Global.localConfig().setValueBool(true, "autoEnhanceMic");
    }
    /**
     * Replays a dictionary onto an engine by slot and property: slot 6 takes mg at property 0 and
     * mv at property 1, slot 3 takes ece, ec and ecd, slot 2 takes eqe, eql, eqm and eqh, and slot
     * 0 takes re, rd, rm and rrs. This is the same mapping that _onSeekbarValueChange uses for
     * single edits.
     */
    public static void applyEffectValue(VTDictionary dic, IAudioEffect audioEffect){
        audioEffect.setEffectProperty(6, 0, (float) dic.objectForKeyAsDouble("mg"));

        // Music volume is pushed only while "music_on" is true (absent counts as true), so a muted
        // track is not raised by restoring settings.
        if(Global.vars().getValueBool("music_on", true))
            audioEffect.setEffectProperty(6, 1, (float) dic.objectForKeyAsDouble("mv"));


        audioEffect.setEffectEnable(3, dic.objectForKeyAsBoolean("ece"));
        audioEffect.setEffectProperty(3, 0, (float) dic.objectForKeyAsDouble("ec"));
        audioEffect.setEffectProperty(3, 1, (float) dic.objectForKeyAsDouble("ecd"));

        audioEffect.setEffectEnable(2, dic.objectForKeyAsBoolean("eqe"));
        audioEffect.setEffectProperty(2, 0, (float) dic.objectForKeyAsDouble("eql"));
        audioEffect.setEffectProperty(2, 1, (float) dic.objectForKeyAsDouble("eqm"));
        audioEffect.setEffectProperty(2, 2, (float) dic.objectForKeyAsDouble("eqh"));

        audioEffect.setEffectEnable(0, dic.objectForKeyAsBoolean("re"));
        audioEffect.setEffectProperty(0, 2, (float) dic.objectForKeyAsDouble("rd"));
        audioEffect.setEffectProperty(0, 0, (float) dic.objectForKeyAsDouble("rm"));
        audioEffect.setEffectProperty(0, 1, (float) dic.objectForKeyAsDouble("rrs"));

        // speaker out
        applySpeakerOut(audioEffect);
        // The auto-enhance flag comes from the local config with a default of true, not from the
        // dictionary.
        audioEffect.autoEnhanceMic(Global.localConfig().getValueBool("autoEnhanceMic", true));
    }
    /**
     * Picks speaker-out from the local config if the user has set it, otherwise from AAudio
     * support. It then forces the value off when no headset is reported, so a true preference only
     * survives while "headset" is true.
     */
    public static void applySpeakerOut(IAudioEffect audioEffect){
        // speaker out
        if(audioEffect == null) return;
        boolean speaker_out;
        // hasObject tells an explicit false apart from a missing key, which matters because the
        // fallback can be true.
        if(Global.localConfig().hasObject("speaker_out")){
            speaker_out = Global.localConfig().objectForKeyAsBoolean("speaker_out");
        }
        else {
            speaker_out = VTCoreAudio.isAAudioSupported();
        }
        boolean headset_on = Global.vars().getValueBool("headset", false);
        if(speaker_out && !headset_on)
            speaker_out = false;

        audioEffect.setEffectEnable(9, speaker_out);
        xUtils.trace("set speaker out = "+ speaker_out);
    }
    /**
     * Null effect means the stored profile for the current mode; any non-null dictionary is
     * applied as given.
     */
    public static void applySavedEffect(VTCoreAudio coreAudio, VTDictionary effect){
        if(effect==null) effect = loadEffectSetting();
        applyEffectValue(effect, coreAudio);
    }


    /**
     * Binds every control to the current dictionary values and ends on the echo tab. It is safe to
     * call again, as reset does, because each call replaces the listeners.
     */
    void initUIValues(){
        // These rows are only ever made visible here; the enableVolume methods are the way to hide
        // them again.
        if(recorder != null && recorder.hasSemiVolume()){
            view.findViewById(R.id.volumeSemiFrame).setVisibility(View.VISIBLE);
        }
        if(recorder != null && recorder.hasMicVolume()){
            view.findViewById(R.id.volumeMicFrame).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.btn_setting_echo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSectionSetting(0);
            }
        });
        view.findViewById(R.id.btn_setting_reverb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSectionSetting(1);
            }
        });
        view.findViewById(R.id.btn_setting_equalizers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSectionSetting(2);
            }
        });

        // Voice gain and music volume run over 0..1 from the dictionary; semi volume is read from
        // and written to Global.vars instead.
        initSlider2(R.id.seekBar_volume, R.id.seekBar_volumeL, R.id.seekBar_volumeL_value, R.string.volume_voice, effect.objectForKeyAsFloat("mg"), 0,  1);
        initSlider2(R.id.seekBar_volume_semi, R.id.seekBar_volumeSemiL, R.id.seekBar_volumeSemiL_value,  R.string.volume_semi, Global.vars().objectForKeyAsFloat("semi_volume"), 0, 1);
        initSlider2(R.id.seekBar_volumeMusic, R.id.seekBar_volumeMusicL, R.id.seekBar_volumeMusicL_value,  R.string.volume_music, effect.objectForKeyAsFloat("mv"), 0, 1);

        // speakerout
        if(Global.vars().getValueBool("headset", false) && recorder != null && recorder.hasMicVolume() && VTCoreAudio.isAAudioSupported()){
            // The speaker-out row shows only when a headset is reported, the host has a mic
            // volume, and AAudio is supported. Its checkbox shows the stored choice, or true when
            // the user has set none.
            view.findViewById(R.id.speakerOut).setVisibility(View.VISIBLE);
            boolean spOut;
            if(Global.localConfig().hasObject("speaker_out")){
                spOut = Global.localConfig().objectForKeyAsBoolean("speaker_out");
            }
            else {
                spOut = VTCoreAudio.isAAudioSupported();
            }
            CheckBox cbSpeakerOut = view.findViewById(R.id.toggleButton_speakerOut);
            cbSpeakerOut.setChecked(spOut);
            view.findViewById(R.id.toggleButton_speakerOut).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check = ((CheckBox)view.findViewById(R.id.toggleButton_speakerOut)).isChecked();
                    Global.localConfig().setValueBool(check, "speaker_out");
                    // The choice is saved to the local config right away, unlike slider edits, and
                    // it is enabled on slot 9 without the headset check that applySpeakerOut
                    // applies.
                    Global.saveLocalConfig();
                    effect.setValueBool(check, "speaker_out");
                    audioEffect.setEffectEnable(9, check);
                }
            });
        }
        else {
            view.findViewById(R.id.speakerOut).setVisibility(View.GONE);
        }


        // echo
        enableControl(R.id.toggleButton_echo, effect.objectForKeyAsBoolean("ece"));
        initSlider(R.id.seekBar_echo_speed, R.id.seekBar_echo_speedL, R.id.seekBar_echo_speedL_value,effect.objectForKeyAsFloat("ecd"), 0, 1);
        initSlider(R.id.seekBar_echo_decay, R.id.seekBar_echo_decayL, R.id.seekBar_echo_decayL_value, effect.objectForKeyAsFloat("ec"), 0, 1);

        //EQ
        enableControl(R.id.toggleButton_eq, effect.objectForKeyAsBoolean("eqe"));
        initSlider(R.id.seekBar_eq_lo, R.id.seekBar_eq_loL, R.id.seekBar_eq_loL_value, effect.objectForKeyAsFloat("eql"), -100, 100);
        initSlider(R.id.seekBar_eq_mid,R.id.seekBar_eq_midL, R.id.seekBar_eq_midL_value, effect.objectForKeyAsFloat("eqm"), -100, 100);
        initSlider(R.id.seekBar_eq_hi,R.id.seekBar_eq_hiL, R.id.seekBar_eq_hiL_value, effect.objectForKeyAsFloat("eqh"), -100, 100);

        // REVERB
        enableControl(R.id.toggleButton_reverb, effect.objectForKeyAsBoolean("re"));
        initSlider(R.id.seekBar_reverb_damp, R.id.seekBar_reverb_dampL, R.id.seekBar_reverb_dampL_value, effect.objectForKeyAsFloat("rd"), 0, 1);
        initSlider(R.id.seekBar_reverb_mix, R.id.seekBar_reverb_mixL, R.id.seekBar_reverb_mixL_value, effect.objectForKeyAsFloat("rm"), 0, 1);
        initSlider(R.id.seekBar_reverb_roomsize,R.id.seekBar_reverb_roomsizeL, R.id.seekBar_reverb_roomsizeL_value, effect.objectForKeyAsFloat("rrs"), 0, 1);
        // A click runs the echo tab listener just attached, so the echo section is left showing
        // when this returns.
        view.findViewById(R.id.btn_setting_echo).performClick();
    }
    /**
     * Tabs 0, 1 and 2 are echo, reverb and equalizer. Any other value clears all three tab
     * highlights but leaves the content sections as they were.
     */
    private void showSectionSetting(int section){
        View reverb = view.findViewById(R.id.btn_setting_reverb);
        View echo = view.findViewById(R.id.btn_setting_echo);
        View equalizers = view.findViewById(R.id.btn_setting_equalizers);
        View reverbContent = view.findViewById(R.id.section_reverb);
        View echoContent = view.findViewById(R.id.section_echo);
        View equalizersContent = view.findViewById(R.id.section_equalizer);
        reverb.setSelected(false);
        echo.setSelected(false);
        equalizers.setSelected(false);
        switch (section){
            case 0: {
                echo.setSelected(true);
                echoContent.setVisibility(View.VISIBLE);
                reverbContent.setVisibility(View.GONE);
                equalizersContent.setVisibility(View.GONE);
                break;
            }
            case 1:{
                reverb.setSelected(true);
                echoContent.setVisibility(View.GONE);
                reverbContent.setVisibility(View.VISIBLE);
                equalizersContent.setVisibility(View.GONE);
                break;
            }
            case 2:{
                equalizers.setSelected(true);
                echoContent.setVisibility(View.GONE);
                reverbContent.setVisibility(View.GONE);
                equalizersContent.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
    /**
     * Sets a toggle's state and the enabled state of its sliders and the visibility of its content
     * block. It then installs a listener that repeats the same UI changes and also writes the flag
     * to the dictionary and the engine.
     */
    void enableControl(final int controlID, boolean enable){
        final CheckBox cbControl = (CheckBox) view.findViewById(controlID);
        // This runs before the new listener is attached, so on the first call it does not write
        // anything back to the dictionary or the engine.
        cbControl.setChecked(enable);
        if(controlID == R.id.toggleButton_echo){
            view.findViewById(R.id.seekBar_echo_decay).setEnabled(enable);
            view.findViewById(R.id.seekBar_echo_speed).setEnabled(enable);
            view.findViewById(R.id.section_echo_content).setVisibility(enable?View.VISIBLE:View.GONE);
        }
        else if(controlID == R.id.toggleButton_eq){
            view.findViewById(R.id.seekBar_eq_lo).setEnabled(enable);
            view.findViewById(R.id.seekBar_eq_mid).setEnabled(enable);
            view.findViewById(R.id.seekBar_eq_hi).setEnabled(enable);
            view.findViewById(R.id.section_equalizer_content).setVisibility(enable?View.VISIBLE:View.GONE);
        }
        else if(controlID == R.id.toggleButton_reverb){
            view.findViewById(R.id.seekBar_reverb_mix).setEnabled(enable);
            view.findViewById(R.id.seekBar_reverb_roomsize).setEnabled(enable);
            view.findViewById(R.id.seekBar_reverb_damp).setEnabled(enable);
            view.findViewById(R.id.section_reverb_content).setVisibility(enable?View.VISIBLE:View.GONE);
        }
        // Each branch pairs a toggle with its key and engine slot: echo with "ece" and slot 3,
        // equalizer with "eqe" and slot 2, reverb with "re" and slot 0.
        cbControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(controlID == R.id.toggleButton_echo){
                    effect.setValueBool(isChecked, "ece");
                    audioEffect.setEffectEnable(3, isChecked);
                    view.findViewById(R.id.seekBar_echo_decay).setEnabled(isChecked);
                    view.findViewById(R.id.seekBar_echo_speed).setEnabled(isChecked);
                    view.findViewById(R.id.section_echo_content).setVisibility(isChecked?View.VISIBLE:View.GONE);
                }
                else if(controlID == R.id.toggleButton_eq){
                    effect.setValueBool(isChecked, "eqe");
                    audioEffect.setEffectEnable(2, isChecked);
                    view.findViewById(R.id.seekBar_eq_lo).setEnabled(isChecked);
                    view.findViewById(R.id.seekBar_eq_mid).setEnabled(isChecked);
                    view.findViewById(R.id.seekBar_eq_hi).setEnabled(isChecked);
                    view.findViewById(R.id.section_equalizer_content).setVisibility(isChecked?View.VISIBLE:View.GONE);
                }
                else if(controlID == R.id.toggleButton_reverb){
                    effect.setValueBool(isChecked, "re");
                    audioEffect.setEffectEnable(0, isChecked);
                    view.findViewById(R.id.seekBar_reverb_mix).setEnabled(isChecked);
                    view.findViewById(R.id.seekBar_reverb_roomsize).setEnabled(isChecked);
                    view.findViewById(R.id.seekBar_reverb_damp).setEnabled(isChecked);
                    view.findViewById(R.id.section_reverb_content).setVisibility(isChecked?View.VISIBLE:View.GONE);
                }
            }
        });


    }
    boolean isCheckboxChecked(int controlID){
        CheckBox cbControl = (CheckBox)view.findViewById(controlID);
        return cbControl.isChecked();
    }

    /**
     * The label text comes from the label view's tag, which must be a String or the cast fails.
     * The value text is printed with two decimals in the US locale, so it always uses a dot.
     */
    void initSlider(int seekBarID, int labelID, final int valueID, float defaultValue, float min, float max){
        SeekBar seekBar = (SeekBar) view.findViewById(seekBarID);
        SeekBarItem item = new SeekBarItem(seekBarID, min, max);
        // init
        TextView tvLabel = (TextView) view.findViewById(labelID);
        item.label = (String)tvLabel.getTag();
        seekBar.setTag(item);
        seekBar.setMax(item.MAX);
        // For the range -100..100, a value of 0 gives progress (0+100)*1000/200 = 500, the middle
        // of the bar.
        seekBar.setProgress(item.valueToProgress(defaultValue));
        tvLabel.setText(item.label);
        final TextView tvValue = (TextView) view.findViewById(valueID);
        tvValue.setText(String.format(Locale.US, "%.2f",defaultValue));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The SeekBarItem is read back from the bar's tag set above, so the text follows
                // the drag without touching the dictionary.
                Object tag = seekBar.getTag();
                tvValue.setText(String.format(Locale.US, "%.2f", ((SeekBarItem)tag).progressToValue(progress)));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Values commit only when the finger lifts; a setProgress call from code updates
                // the text but not the dictionary or the engine.
                _onSeekbarValueChange(seekBar);
            }
        });
    }
    /**
     * Works like initSlider, except the label comes from a string resource (labelID) and is shown
     * in the view found by tagID.
     */
    void initSlider2(int seekBarID, int tagID, final int valueID, int labelID, float defaultValue, float min, float max){
        SeekBar seekBar = (SeekBar) view.findViewById(seekBarID);
        SeekBarItem item = new SeekBarItem(seekBarID, min, max);
        // init
        TextView tvLabel = (TextView) view.findViewById(tagID);
        item.label = context.getString(labelID);
        seekBar.setTag(item);
        seekBar.setMax(item.MAX);
        seekBar.setProgress(item.valueToProgress(defaultValue));
        tvLabel.setText(item.label);
        final TextView tvValue = (TextView) view.findViewById(valueID);
        tvValue.setText(String.format(Locale.US, "%.2f",defaultValue));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Object tag = seekBar.getTag();
                tvValue.setText(String.format(Locale.US, "%.2f", ((SeekBarItem)tag).progressToValue(progress)));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                _onSeekbarValueChange(seekBar);
            }
        });
    }

    /**
     * Maps between a float range [min, max] and integer progress 0..1000; the bar's max is set
     * from MAX, so each step is (max-min)/1000.
     */
    class SeekBarItem{
        float min;
        float max;
        int MAX;
        int STEP;
        public String label;
        public int ID;
        public SeekBarItem(int id, float min, float max){
            this.ID = id;
            this.min = min;
            this.max = max;
            STEP = 1;
            MAX = 1000;
        }
        /**
         * Example: for -100..100, progress 750 gives -100 + 750*200/1000 = 50.0.
         */
        public float progressToValue(int progress){
            return min+progress*(max-min)/MAX;
        }
        /**
         * The cast truncates toward zero, so for 0..1 a value of 0.0009 gives 0.9 and therefore
         * progress 0; reading that back yields 0.0, not the stored value.
         */
        public int valueToProgress(float value){
            return (int)((value-min)*MAX/(max-min));
        }
    }

    /**
     * Looks up the range from the bar's tag and routes the value by bar id to both the dictionary
     * key and the engine slot and property.
     */
    void _onSeekbarValueChange(SeekBar seekBar){
        SeekBarItem item = (SeekBarItem) seekBar.getTag();
        float asValue = item.progressToValue(seekBar.getProgress());
        if(item.ID == R.id.seekBar_volume){
            effect.setValueDouble(asValue, "mg");
            audioEffect.setEffectProperty(6, 0, asValue);
        }

        // The semi volume goes to Global.vars and slot 6 property 2, so it is not part of the
        // saved effect file.
        if(item.ID == R.id.seekBar_volume_semi){
            Global.vars().setValueFloat(asValue, "semi_volume");
            audioEffect.setEffectProperty(6, 2, asValue);
        }

        // The value is always stored in the dictionary, but it reaches the engine only while
        // "music_on" is true (absent counts as true).
        if(item.ID == R.id.seekBar_volumeMusic){
            effect.setValueDouble(asValue, "mv");
            if(Global.vars().getValueBool("music_on", true))
                audioEffect.setEffectProperty(6, 1, asValue);
        }


        // Ids are distinct, so at most one branch of this chain or of the three ifs above it
        // matches a given bar.
        if(item.ID == R.id.seekBar_echo_decay){ // ec
            audioEffect.setEffectProperty(3, 0, asValue);
            effect.setValueDouble(asValue, "ec");
        }
        else if(item.ID == R.id.seekBar_echo_speed){ // ecd
            audioEffect.setEffectProperty(3, 1, asValue);
            effect.setValueDouble(asValue, "ecd");
        }
        else if(item.ID == R.id.seekBar_reverb_damp){ // rd
            audioEffect.setEffectProperty(0, 2, asValue);
            effect.setValueDouble(asValue, "rd");
        }
        else if(item.ID == R.id.seekBar_reverb_mix){ // rm
            audioEffect.setEffectProperty(0, 0, asValue);
            effect.setValueDouble(asValue, "rm");
        }
        else if(item.ID == R.id.seekBar_reverb_roomsize){ // rrs
            audioEffect.setEffectProperty(0, 1, asValue);
            effect.setValueDouble(asValue, "rrs");
        }
        else if(item.ID == R.id.seekBar_eq_lo){ // eql
            audioEffect.setEffectProperty(2, 0, asValue);
            effect.setValueDouble(asValue, "eql");
        }
        else if(item.ID == R.id.seekBar_eq_mid){ // eqm
            audioEffect.setEffectProperty(2, 1, asValue);
            effect.setValueDouble(asValue, "eqm");
        }
        else if(item.ID == R.id.seekBar_eq_hi){ // eqh
            audioEffect.setEffectProperty(2, 2, asValue);
            effect.setValueDouble(asValue, "eqh");
        }
    }

    /**
     * These setters can hide rows that initUIValues showed, or show rows it left alone; they leave
     * the underlying values unchanged.
     */
    public void enableVolumeMusics(boolean enable) {
        view.findViewById(R.id.volumeMusicFrame).setVisibility(enable?View.VISIBLE:View.GONE);
    }
    public void enableVolumeVocal(boolean enable) {
        view.findViewById(R.id.volumeMicFrame).setVisibility(enable?View.VISIBLE:View.GONE);
    }
    public void enableVolumeSemi(boolean enable) {
        view.findViewById(R.id.volumeSemiFrame).setVisibility(enable?View.VISIBLE:View.GONE);
    }
}
