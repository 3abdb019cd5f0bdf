/*
 * Effect settings panel: it inflates its layout into itself, reads the effect set from the parser
 * as a dictionary, and hands that to a settings holder along with two callbacks. Edits from the
 * holder go to the native audio bridge, except one parameter that is routed to the player as music
 * volume. The dictionary is written back to the parser by applyChanged or saveSetting.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.room.ViewEffectSettingHolder2;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.karacore.IAudioEffect;
import zenrira.com.livekara.recorder.player.PlayerActivity;

public class ViewEffectSetting extends LinearLayout {
    ViewEffectSettingHolder2 viewHolder;
    /**
     * Tells the holder this panel has no semi or mic volume controls and a fixed semi volume of
     * 0.5; closing is delegated to the player.
     */
    ViewEffectSettingHolder2.IEffectSetting effectSetting = new ViewEffectSettingHolder2.IEffectSetting() {
        @Override
        public void hideSetting() {
            playerRecorder.get().hideEffectSettingControls();
        }

        @Override
        public boolean hasSemiVolume() {
            return false;
        }
        @Override
        public boolean hasMicVolume() {
            return false;
        }

        @Override
        public float getSemiVolume() {
            return 0.5f;
        }
    };

    /**
     * Held weakly, so the panel does not keep the player from being collected.
     */
    WeakReference<ViewPlayerBase> playerRecorder;
    EffectJsonParser effectJsonParser;
    BridgeToSuperpowered bridgeToSuperpowered;
    IAudioEffect audioEffect = new IAudioEffect() {

        @Override
        public void autoEnhanceMic(boolean autoEnhanceMic) {
            bridgeToSuperpowered.autoEnhanceMic(autoEnhanceMic);
        }

        @Override
        public void setEffectEnable(int effectID, boolean isOn) {
            bridgeToSuperpowered.onFxEnable(effectID, isOn);
        }

        @Override
        public void setEffectProperty(int effectID, int paramID, float paramValue) {
            // Effect 6 parameter 1 does not reach the bridge; it goes to the player's
            // onMusicVolumeChanged and is dropped if the player is gone.
            if(effectID==6 && paramID==1){
                try {
                    if (playerRecorder != null && playerRecorder.get()!=null) {
                        playerRecorder.get().onMusicVolumeChanged(paramValue);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }else {
                bridgeToSuperpowered.onFxValue(effectID, paramID, paramValue);
            }
        }
    };
    VTDictionary effectDict;

    public ViewEffectSetting(Context context, EffectJsonParser effectJsonParser, ViewPlayerBase playerRecorder) {
        super(context);
        this.playerRecorder = new WeakReference<>(playerRecorder);
        this.effectJsonParser = effectJsonParser;
        bridgeToSuperpowered =BridgeToSuperpowered.getInstance();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Needs PlayerActivity.getInstance() to be set, since that activity's inflater is used
        // rather than the passed context.
        PlayerActivity.getInstance().getLayoutInflater().inflate(R.layout.view_effect_setting2, this);
        // The same dictionary object given to the holder is what applyChanged and saveSetting
        // later pass back to the parser.
        effectDict = effectJsonParser.getEffectAsDictionary(true);
        viewHolder = new ViewEffectSettingHolder2(context, this,effectDict, audioEffect, effectSetting);
    }

    public void enableVolumeMusic(boolean enable){
        viewHolder.enableVolumeMusics(enable);
    }
    public void enableVolumeVocal(boolean enable){
        viewHolder.enableVolumeVocal(enable);
    }
    public void enableVolumeSemi(boolean enable){
        viewHolder.enableVolumeSemi(enable);
    }
    public void applyChanged() {
        effectJsonParser.setDictionary(effectDict);
    }

    public boolean onBackPressed(){return false;}

    /**
     * Writes the dictionary back before letting the holder save its own state; each step is
     * skipped if its object is null.
     */
    public void saveSetting(){
        if(effectJsonParser!=null)
            effectJsonParser.setDictionary(effectDict);
        if(viewHolder!=null)
            viewHolder.saveSetting();
    }
}
