/*
 * Builds a settings panel with four 0-to-1 sliders (voice, semi, music and vocal sync) plus
 * mic-out and mic-sensitivity toggles. initViews seeds each slider from the effect dictionary or
 * the Global stores. Each slider keeps a SeekBarItem in its tag that maps integer progress to a
 * float. While dragging, only the value label changes; on release, _onSeekbarValueChange writes
 * the value to its store and pushes it to the audio engine or the player. Effect-dictionary values
 * reach disk only when saveSetting is called, while the mic-out toggle is saved at once.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.plist.NSNumber;

import java.util.Locale;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.liveroom.room.ViewEffectSettingHolder2;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;

public class ViewVolumeSetting extends LinearLayout {

    /**
     * Callbacks to the host: one reports the mic-out toggle, the other is fired by the done
     * button.
     */
    public interface IMicoutSetting {
        public void onMicOutEnable(boolean enable);
        public void hideMicOutSetting();
    }

    /**
     * Maps a float range onto integer seek bar progress 0..MAX; with min 0, max 1 and MAX 1000,
     * value 0.5 gives progress 500 and progress 250 gives 0.25.
     */
    class SeekBarItem {
        public int ID;
        public String label;
        float min = 0.0f;
        float max = 1.0f;
        int MAX = 1000;
        int STEP = 1;

        public SeekBarItem(int seekBarID, float minV, float maxV){
            ID = seekBarID;
            min = minV;
            max = maxV;
            STEP = 1;
            MAX = 1000;
        }

        public float progressToValue(int progress){
            return min + progress * (max - min) / MAX;
        }

        public int valueToProgress(float value){
            // The cast truncates, so 0.1237 gives progress 123 rather than 124; max must differ
            // from min.
            return (int) ((value - min) * MAX / (max - min));
        }
    }

    ViewPlayerBase playerRecorder;
    EffectJsonParser effectJsonParser;
    VTDictionary effect;
    IMicoutSetting _listener;
    boolean _micout;
    boolean _micIncreaseSensitive;
    boolean shouldSave = false;

    public ViewVolumeSetting(ViewPlayerBase player, EffectJsonParser jsonParser, Context context, boolean enableMicOut, IMicoutSetting listener) {
        super(context);

        _listener = listener;
        playerRecorder = player;
        effectJsonParser = jsonParser;

        // With no stored choice, increased mic sensitivity starts switched on.
        if(Global.vars().hasObject("increaseMicSensitive")){
            _micIncreaseSensitive = Global.vars().getValueBool("increaseMicSensitive", false);
        }
        else{
            _micIncreaseSensitive = true;
        }

        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        LayoutInflater.from(context).inflate(R.layout.view_micout_setting, this);

        View micout = findViewById(R.id.mic_out_enable);
        boolean enableMicout;
        // With no saved speaker_out entry, mic-out defaults to whether AAudio is supported;
        // otherwise the saved choice wins.
        if(!Global.localConfig().hasObject("speaker_out"))
            enableMicout = VTCoreAudio.isAAudioSupported();
        else
            enableMicout = Global.localConfig().objectForKeyAsBoolean("speaker_out");

        _micout = enableMicout;
        micout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle, persist to the local config right away, tell the listener, then sync the
                // checkbox to the new state.
                _micout = !_micout;
                Global.localConfig().setValueBool(_micout, "speaker_out");
                Global.saveLocalConfig();
                _listener.onMicOutEnable(_micout);
                CheckBox ckb = (CheckBox) findViewById(R.id.micout_check);
                ckb.setChecked(_micout);
            }
        });

        CheckBox ckb = (CheckBox) findViewById(R.id.micout_check);
        ckb.setChecked(enableMicout);

        findViewById(R.id.button_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.hideMicOutSetting();
            }
        });

        findViewById(R.id.micout_check_increase_sensitive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in Global.vars only; unlike the mic-out toggle, no save call follows
                // here.
                _micIncreaseSensitive = !_micIncreaseSensitive;
                Global.vars().setValue(new NSNumber(_micIncreaseSensitive), "increaseMicSensitive");
                CheckBox ckb = (CheckBox) findViewById(R.id.micout_check_increase_sensitive);
                ckb.setChecked(_micIncreaseSensitive);
            }
        });

        CheckBox ckb2 = (CheckBox) findViewById(R.id.micout_check_increase_sensitive);
        ckb2.setChecked(_micIncreaseSensitive);

        // Sliders are set up after the toggles; initViews also loads the effect dictionary that
        // saveSetting later writes.
        initViews();
    }

    public void showSyncVocal(boolean show) {
        View v = findViewById(R.id.syncVocalFrame);
        v.setVisibility(show ? View.VISIBLE : GONE);
    }

    public void hideVocalSetting() {
        View v = findViewById(R.id.volumeMicFrame);
        v.setVisibility(GONE);
    }

    public void enableSemiVolume(boolean bEnable) {
        View v = findViewById(R.id.volumeSemiFrame);
        v.setVisibility(bEnable ? View.VISIBLE : GONE);
    }


    public void initViews() {
        // Voice and music volumes come from keys mg and mv in this dictionary; semi volume and
        // vocal sync come from Global.vars and Global.data, with defaults 0.5 and 0.1.
        effect = effectJsonParser.getEffectAsDictionary(true);
        initSlider2(R.id.seekBar_volume, R.id.seekBar_volumeL, R.id.seekBar_volumeL_value,
                R.string.volume_voice, effect.objectForKeyAsFloat("mg"), 0.0f, 1.0f);

        initSlider2(R.id.seekBar_volume_semi, R.id.seekBar_volumeSemiL, R.id.seekBar_volumeSemiL_value,
                R.string.volume_semi, Global.vars().getValueFloat("semi_volume", 0.5f), 0.0f, 1.0f);

        initSlider2(R.id.seekBar_volumeMusic, R.id.seekBar_volumeMusicL, R.id.seekBar_volumeMusicL_value,
                R.string.volume_music, effect.objectForKeyAsFloat("mv"), 0.0f, 1.0f);

        float syncVocalValue = Global.data().getValueFloat("sync_vocal", 0.1f);
        initSlider2(R.id.seekBar_syncVocal, R.id.seekBar_syncVocalL, R.id.seekBar_syncVocalValueL,
                R.string.sync_vocal, syncVocalValue, 0.0f, 1.0f);
    }


    void initSlider2(int idSeekBar, int idTitle, int idValue, int valTitle, float defValue, float minValue, float maxValue) {
        SeekBar seekBar = (SeekBar) findViewById(idSeekBar);
        SeekBarItem seekBarItem = new SeekBarItem(idSeekBar, minValue, maxValue);
        TextView textViewTitle = (TextView) findViewById(idTitle);
        seekBarItem.label = getContext().getString(valTitle);
        // The tag carries the range mapping so the listener callbacks can turn progress back into
        // a value.
        seekBar.setTag(seekBarItem);
        seekBar.setMax(seekBarItem.MAX);
        // Set before the listener is attached, so this initial progress fires no callback; the
        // value label is filled directly below instead.
        seekBar.setProgress(seekBarItem.valueToProgress(defValue));
        textViewTitle.setText(seekBarItem.label);

        TextView tvValue = (TextView) findViewById(idValue);
        // Locale.US keeps a dot as the decimal separator, giving text such as 0.50.
        tvValue.setText(String.format(Locale.US, "%.2f", defValue));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                SeekBarItem item = (SeekBarItem) seekBar.getTag();
                float value = item.progressToValue(i);
                tvValue.setText(String.format(Locale.US, "%.2f", value));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is applied only on release, so each drag gesture applies the value
                // once rather than on every progress step.
                _onSeekbarValueChange(seekBar);
            }
        });
    }

    public void saveSetting() {
        // Hands the edited dictionary back to the parser, writes it to the effect config file in
        // the app folder, then saves the global store.
        effectJsonParser.setDictionary(effect);
        effect.saveToFile(Global.mAppFolder, ViewEffectSettingHolder2.getEffectConfigFile());
        Global.saveGlobal();
    }

    void _onSeekbarValueChange(SeekBar seekBar) {
        SeekBarItem seekBarItem = (SeekBarItem) seekBar.getTag();
        float value = seekBarItem.progressToValue(seekBar.getProgress());

        // Routes by the seek bar ID stored in the tag: voice and semi go to the audio engine as
        // effect properties, music goes to the player, and vocal sync reaches only a
        // ViewPlayerRecorder3.
        if (seekBarItem.ID == R.id.seekBar_volume) {
            effect.setValueDouble(value, "mg");
            BridgeToSuperpowered.getInstance().setEffectProperty(6, 0, value);
        } else if (seekBarItem.ID == R.id.seekBar_volume_semi) {
            Global.vars().setValueFloat(value, "semi_volume");
            BridgeToSuperpowered.getInstance().setEffectProperty(6, 2, value);
        } else if (seekBarItem.ID == R.id.seekBar_volumeMusic) {
            effect.setValueDouble(value, "mv");
            playerRecorder.onMusicVolumeChanged(value);
            Global.vars().getValueBool("music_on", true);
        } else if (seekBarItem.ID == R.id.seekBar_syncVocal) {
            Global.data().setValueFloat(value, "sync_vocal");
            if(playerRecorder instanceof ViewPlayerRecorder3){
                ((ViewPlayerRecorder3)playerRecorder).setVocalStartTime(value);
            }
        }

    }

}
