/*
 * Integer codes for level properties, effect ids and per-effect field indexes, plus the three
 * calls an effect engine implements. BridgeToSuperpowered passes effect and field ids unchanged to
 * its native effect calls.
 */
package zenrira.com.livekara.recorder.karacore;

public interface IAudioEffect {

    int PROPERTY_MEAN_DB = 1;
    int PROPERTY_MEAN_DB_MAX = 2;
    int EXPECTED_DB_LEVEL = 3;
    int EXPECTED_DB_LEVEL_MAX = 4;
    int PROPERTY_MUSIC_VOLUME_IF_SINGING = 5;
    int PROPERTY_VOLUME_LEVEL_IF_SINGING_THRESHOLD = 6;
    int PROPERTY_CALC_MEANDB = 7;
    int PROPERTY_CALC_SOUND_LEVELDB = 8;
    int PROPERTY_SOUND_LEVELDB = 9;
    int PROPERTY_VOCAL_VOLUME_SCALE = 12;

    /**
     * Effect ids are not contiguous, and field indexes restart at 0 for each effect, so the same
     * index means a different parameter under each effect id.
     */
    int EFFECT_REVERB = 0;
    int EFFECT_EQ = 2;
    int EFFECT_ECHO = 3;
    int EFFECT_REMOVE_NOISE = 4;
    int EFFECT_CHORUS = 5;
    int EFFECT_VOLUME = 6;
    int EFFECT_COMPRESSOR = 7;
    int EFFECT_SPEAKER_OUT = 9;
    int EFFECT_VOCAL_VOLUME = 10;

    int FIELD_REVERB_MIX = 0;
    int FIELD_REVERB_ROOMSIZE = 1;
    int FIELD_REVERB_DAMP = 2;

    int FIELD_EQ_LOW = 0;
    int FIELD_EQ_MID = 1;
    int FIELD_EQ_HI = 2;

    int FIELD_ECHO_DECAY = 0;
    int FIELD_ECHO_SPEED = 1;

    int FIELD_VOICE_VOLUME = 0;
    int FIELD_MUSIC_VOLUME = 1;
    int FIELD_SEMI_VOLUME = 2;


    int FIELD_COMP_INPUT_GAIN= 0;
    int FIELD_COMP_OUTPUT_GAIN= 1;
    int FIELD_COMP_ATTACK_SEC= 2;
    int FIELD_COMP_RELEASE_SEC= 3;
    int FIELD_COMP_RATIO= 4;
    int FIELD_COMP_THRESHOLD_DB= 5;
    int FIELD_COMP_HPCUTOFFHZ= 6;
    int FIELD_COMP_WET= 7;

    void setEffectEnable(int effect, boolean isEnable);
    void setEffectProperty(int effect, int fieldNo, float value);
    void autoEnhanceMic(boolean isEnable);
}
