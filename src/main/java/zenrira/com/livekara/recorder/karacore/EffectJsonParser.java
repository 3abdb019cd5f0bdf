/*
 * Holds one set of karaoke effect settings as public fields: voice and music volume, echo, reverb,
 * three-band EQ and voice start time. It reads them from a VTDictionary and writes them back as a
 * dictionary or JSON. Both constructors load the global defaults for the current sound-card state
 * and then overwrite the fields from the input. When writing out, getDefaultEffectAsDictionary
 * puts the known fields, a recorder tag and an optional singer flag into the dictionary. It also
 * carries over the keys of the original JSON string that this class does not know and adds the
 * global play_effect value.
 */
package zenrira.com.livekara.recorder.karacore;

import com.dd.plist.NSNumber;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class EffectJsonParser {
    /**
     * Original JSON text, set only when the string constructor parses it; it is the source of the
     * carried-over keys and stays null when the object is built from a dictionary.
     */
    String effectString;
    public void initDefaultValues(){
        // The defaults depend on whether the sound card is on at the moment of the call.
        VTDictionary dic = Global.getEffectDefault(Global.isSoundCardOn());

        setDictionary(dic);
    }
    /**
     * A null dictionary gives false for every flag, and getEffectValue gives 0 for every value.
     */
    private boolean isEffectEnable(VTDictionary dict, String sEffectID){
        if (dict!=null){
            return dict.objectForKeyAsBoolean(sEffectID);
        }else return false;
    }
    private float getEffectValue(VTDictionary dict, String sEffectID){
        if (dict!=null){
            return dict.objectForKeyAsFloat(sEffectID);
        }else return 0;
    }

    public EffectJsonParser(String js_effects){
        // Defaults come first, so if parsing throws, the error is swallowed, effectString stays
        // null and the fields keep the values they had.
        initDefaultValues();
        if (js_effects!=null && js_effects.length()>0){
            try{
                setDictionary(new VTDictionary(js_effects));
                effectString = js_effects;
            }
            catch (Throwable T){}
        }
    }
    public EffectJsonParser(VTDictionary dic){
        // effectString is not set here, so no unknown keys are carried over when saving.
        initDefaultValues();
        setDictionary(dic);
    }
    public VTDictionary toDictionary(){
        // Round-trips through JSON with dueto_save_stream true, so the singer key is not added
        // here.
        return VTDictionary.createDictionary(getEffectAsJsonString(true));
    }
    public void setDictionary(VTDictionary dict){
        // Every field is overwritten from dict, so defaults do not survive this call; a null dict
        // sets all values to 0 and all flags to false.
        this.volumeVoice = getEffectValue(dict, kVOICE_VOLUME);
        this.volumeMusic = getEffectValue(dict, kMUSIC_VOLUME);

        this.isEchoEnable = isEffectEnable(dict, kEFFECT_ECHO_ENABLE);
        this.effectEcho =  getEffectValue(dict, kEFFECT_ECHO);
        this.effectEchoDelay =   getEffectValue(dict, kEFFECT_ECHO_DELAY);

        this.isReverbEnable =isEffectEnable(dict, kEFFECT_REVERB_ENABLE);
        this.effectReverbDamp = getEffectValue(dict, kEFFECT_REVERB_DAMP);
        this.effectReverbRoomSize = getEffectValue(dict, kEFFECT_REVERB_ROOMSIZE);
        this.effectReverbMix = getEffectValue(dict, kEFFECT_REVERB_MIX);

        this.isEQEnable =  isEffectEnable(dict, kEFFECT_3BAND_ENABLE);
        this.effectEQlo =getEffectValue(dict, kEFFECT_3BAND_LO);
        this.effectEQMid = getEffectValue(dict, kEFFECT_3BAND_MID);
        this.effectEQHi = getEffectValue(dict, kEFFECT_3BAND_HI);

        this.changedTimeAudio = getEffectValue(dict, kEFFECT_VOICE_STARTTIME);
    }
    public float volumeVoice;
    public float volumeMusic;

    public boolean isReverbEnable ;
    public float effectReverbDamp ;
    public float effectReverbRoomSize;
    public float effectReverbMix;

    public float changedTimeAudio;

    public boolean isEchoEnable ;
    public float effectEcho ;
    public float effectEchoDelay;

    public boolean isEQEnable;
    public float effectEQlo ;
    public float effectEQMid;
    public float effectEQHi ;

    /**
     * Written out as "singer" only when true and not saving for a stream; setDictionary never
     * reads it back.
     */
    public boolean isSinger = false;

    public static final String kVOICE_VOLUME = "mg";
    public static final String kMUSIC_VOLUME  = "mv";
    public static final String kEFFECT_SPEAKEROUT = "speaker_out";

    public static final String kEFFECT_REVERB_ENABLE  = "re";
    public static final String kEFFECT_REVERB_PRESET  = "rps";
    public static final String kEFFECT_REVERB_DAMP      = "rd";
    public static final String kEFFECT_REVERB_ROOMSIZE  = "rrs";
    public static final String kEFFECT_REVERB_MIX       = "rm";


    public static final String kEFFECT_ECHO_ENABLE  = "ece";
    public static final String kEFFECT_ECHO  = "ec";
    public static final String kEFFECT_ECHO_DELAY  = "ecd";
    public static final String kEFFECT_NOISE_REDUCE  = "nr";
    public static final String kEFFECT_NOISE_REDUCE_OFFLINE  = "nr2";


    public static final String kEFFECT_CHORUS_ENABLE  = "ce";
    public static final String kEFFECT_VOICE_STARTTIME  = "mvs";
    public static final String kEFFECT_EQ_PRESET = "eq";
    public static final String kEFFECT_3BAND_LO = "eql";

    public static final String kEFFECT_3BAND_MID = "eqm";

    public static final String kEFFECT_3BAND_HI = "eqh";

    public static final String kEFFECT_3BAND_ENABLE = "eqe";

    public static final String kStandardVolumeLevel = "standard_dB";
    public static final String kStandardVolumeLevelMax = "standard_dB_max";
    public static final String kStandardVolumeLevelMaxPlayback = "standard_dB_max_playback";
    public static final String kStandardVolumeLevelPlayback = "standard_dB_playback";

    /**
     * Appends each top-level key and its string value at matching indexes; any Throwable yields
     * false, and the vectors may already hold some entries by then.
     */
    boolean loadJson(String _json, Vector<String> aNames, Vector<String> aValues){
        boolean ret = false;
        try{
            JSONObject json = new JSONObject(_json);
            Iterator<String> keysIter = json.keys();
            while (keysIter.hasNext()){
                String keyname = keysIter.next();
                String strValue = json.getString(keyname);
                aNames.addElement(keyname);
                aValues.addElement(strValue);
            }
            ret = true;
        }
        catch (Throwable t){
            ret = false;
        }
        return ret;
    }

    public VTDictionary getDefaultEffectAsDictionary(boolean dueto_save_stream){
        VTDictionary ret   = new VTDictionary();

        // Tags the dictionary with the recorder that wrote it.
        ret.setValue("android02","recorder");

        ret.setValue(new NSNumber(volumeVoice), kVOICE_VOLUME);
        ret.setValue(new NSNumber(volumeMusic), kMUSIC_VOLUME);

        ret.setValue(new NSNumber(isEchoEnable), kEFFECT_ECHO_ENABLE);
        ret.setValue(new NSNumber(effectEcho), kEFFECT_ECHO);
        ret.setValue(new NSNumber(effectEchoDelay), kEFFECT_ECHO_DELAY);

        ret.setValue(new NSNumber(isReverbEnable), kEFFECT_REVERB_ENABLE);
        ret.setValue(new NSNumber(effectReverbDamp), kEFFECT_REVERB_DAMP);
        ret.setValue(new NSNumber(effectReverbRoomSize), kEFFECT_REVERB_ROOMSIZE);
        ret.setValue(new NSNumber(effectReverbMix), kEFFECT_REVERB_MIX);

        ret.setValue(new NSNumber(isEQEnable), kEFFECT_3BAND_ENABLE);
        ret.setValue(new NSNumber(effectEQlo), kEFFECT_3BAND_LO);
        ret.setValue(new NSNumber(effectEQMid), kEFFECT_3BAND_MID);
        ret.setValue(new NSNumber(effectEQHi), kEFFECT_3BAND_HI);

        // round to 50 ms steps
        changedTimeAudio = ((float)Math.round(1000 * changedTimeAudio / 50)) * (float)50  / 1000;
        // The rounding above also changes the field itself; e.g. 1.234 s gives 1234/50 = 24.68,
        // which rounds to 25, giving 1.25 s.
        ret.setValue(new NSNumber(changedTimeAudio), kEFFECT_VOICE_STARTTIME);
        // save singer flag
        if (this.isSinger && !dueto_save_stream) {
            ret.setValue(new NSNumber(true), "singer");
        }
        // keep entries of the original string whose keys are not set above
        String _keys[] = {
            kVOICE_VOLUME,
                    kMUSIC_VOLUME,
            kEFFECT_ECHO_ENABLE, kEFFECT_ECHO, kEFFECT_ECHO_DELAY,
            kEFFECT_REVERB_ENABLE,  kEFFECT_REVERB_DAMP, kEFFECT_REVERB_ROOMSIZE, kEFFECT_REVERB_MIX,
            kEFFECT_3BAND_ENABLE,    kEFFECT_3BAND_LO,   kEFFECT_3BAND_MID,    kEFFECT_3BAND_HI,
            kEFFECT_VOICE_STARTTIME

        };

        // Keys missing from _keys are copied as String values. Because "recorder" and "singer" are
        // not in the list, values for them in the original string replace the ones set above.
        // play_effect is written after the loop, so the global value always wins.
        Vector<String> aNames = new Vector<String>();
        Vector<String> aValues = new Vector<String>();
        // When effectString is null or not valid JSON, this returns false and no keys are carried
        // over.
        boolean bHasValue = loadJson(effectString,aNames,aValues);
        if (bHasValue) {
            for (int i = 0; i < aNames.size(); i++) {
                String safxX_Key = aNames.elementAt(i);
                boolean bKnownKey = false;
                for (int j = 0; j < _keys.length; j++) {
                    if (safxX_Key.equals(_keys[j])) {
                        bKnownKey = true;
                        break;
                    }
                }
                if (!bKnownKey) {
                    ret.setValue(aValues.elementAt(i), safxX_Key);
                }
            }
        }
        // Copies the global play_effect int into every saved dictionary.
        int soundCard = Global.vars().objectForKeyAsInt("play_effect");
        ret.setValueInt(soundCard, "play_effect");
        return ret;
    }

    public String getEffectAsJsonString(boolean dueto_save_stream){
        VTDictionary _d = getDefaultEffectAsDictionary(dueto_save_stream);
        return _d.toJSON();
    }


    public VTDictionary getEffectAsDictionary(boolean dueto_save_stream){
        return VTDictionary.createDictionary(getEffectAsJsonString( dueto_save_stream));
    }

    public String getEffectAsJsonStringRecorder(boolean dueto_save_stream){
        Global.isSoundCardOn();
        // The parameter is ignored and true is always passed, so singer is never written here
        // except when carried over from the original string.
        VTDictionary d = this.getDefaultEffectAsDictionary(true);
        if (Global.isSoundCardOn()) d.setValueBool(true, "soundcard");
        else d.setValueBool(false, "soundcard");
        return d.toJSON();
    }

    public float getAdjustedVoiceVolume(){
        // Returns volumeVoice unchanged.
        return volumeVoice;
    }
    public float getExtraVolume(){
        // Gain is at least 1; e.g. volumeVoice 0.5 gives 0.725, which returns 1.0, while 1.0 gives
        // 1.225, which returns 1.500625.
        float _param =  (volumeVoice) + 0.225F;
        if (_param<=1.0f) return 1.0f;
        else return _param * _param;
    }

}
