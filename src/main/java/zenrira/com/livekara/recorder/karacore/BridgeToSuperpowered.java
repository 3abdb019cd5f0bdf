/*
 * Java side of a native karaoke audio engine. It holds one shared instance, declares the native
 * calls for recording, playback, effects, file conversion and latency detection, and adds
 * pure-Java helpers that turn dB into linear gain and unpack packed level values. A boolean stored
 * under kJniPlayerAlive in the global vars is set true by initKaraokeSystem(int) and false by
 * setPlayerDestroy. startAudioIO reads that flag, so native recording starts only after
 * initKaraokeSystem and before setPlayerDestroy. The IAudioEffect calls are forwarded unchanged to
 * the native onFxEnable and onFxValue.
 */
package zenrira.com.livekara.recorder.karacore;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.xUtils;

public class BridgeToSuperpowered implements IAudioEffect {
    public static final String kJniPlayerAlive = "jniPlayerAlive";

    /**
     * Shared instance, created on the first getInstance call; the private constructor also assigns
     * it.
     */
    static BridgeToSuperpowered _instance = null;

    public static BridgeToSuperpowered getInstance() {
        if (_instance == null) {
            _instance = new BridgeToSuperpowered();
        }
        return _instance;
    }

    private BridgeToSuperpowered(){
        _instance = this;
    }

    public void initKaraokeSystem(int sample_rate) {
        // The alive flag is raised before the native init so that a later startAudioIO goes ahead;
        // the native overload then runs with fastMode false.
        Global.vars().setValueBool(true, kJniPlayerAlive);
        initKaraokeSystem(sample_rate, false);
    }
    /**
     * Amplitude factor 10^(dB/20), with input capped at 12 dB and no lower limit; e.g. 6 dB gives
     * about 1.995, and 20 dB is capped to 12, giving about 3.98.
     */
    public static float powerFromdBPlayback(float db_level){
        if (db_level > 12.0f) db_level = 12.0f;
        return (float)Math.pow(10.0d, db_level / 20.0f);
    }
    /**
     * Divides by 16 instead of 20, so gain rises faster than powerFromdBPlayback; e.g. 6 dB gives
     * 10^0.375, about 2.37, and the 12 dB cap gives about 5.62.
     */
    public static float powerFromdB(float db_level){
        if (db_level > 12.0f) db_level = 12.0f;
        return (float)Math.pow(10.0, db_level / 16.0f);
    }
    public static void setPlayerDestroy(){
        // The flag is cleared first, so startAudioIO refuses at once, and then the native side is
        // told.
        Global.vars().setValueBool(false, kJniPlayerAlive);
        setPlayerDestroyed();
    }

    // The packed value holds three 10-bit fields (negated dB in tenths):
    // bits 0-9 envelope, bits 10-19 mean, bits 20-29 max.
    public static float meanDBFromComplex(int _val) {
        // Each field is 0..1023, so results range from 0 down to -102.3 dB; e.g. _val =
        // (300<<20)|(235<<10)|120 gives mean -23.5, max -30.0 and envelope -12.0.
        int ret;
        // Masking after the signed shift keeps only the 10 field bits, so the sign bit of _val
        // never reaches the result.
        int bits = _val >> 10;
        ret = bits  & 0x000003ff;
        float db = -ret;
        return db / 10.0f;
    }
    public static float envDBFromComplex(int _val) {
        int ret = _val & 0x000003ff;
        float db = -ret;
        return db / 10.0f;
    }
    public static float maxDBFromComplex(int _val) {
        int ret;
        int bits = (_val >> 20);
        ret = bits  & 0x000003ff;
        float db = -ret;
        return db / 10.0f;
    }
    // Threshold sits at least 10 dB below the sandbox mean, pulled a third of the way
    // towards the singing maximum, and never below -43 dB.
    public static float calcVocalThreshold(float expectedVolPlayback, float meanDbSankbox,
                                           float maxMeanDbSinging){
        // Example: expected -20, mean -25, singing max -40 gives a gap of 5, raised to 10, so
        // thres is -35; delta is 5, so thres becomes -36.65. With expected -10 and mean -30, thres
        // is -50, which is then lifted to -43.
        float thres = expectedVolPlayback - meanDbSankbox;
        thres = meanDbSankbox - ((thres < 10) ? 10 : thres);
        float delta = thres - maxMeanDbSinging;
        if (delta>0) thres -= delta * 0.33f;
        if (thres < -43.0f)
            thres = -43.0f;
        return thres;
    }

    @Override
    public void autoEnhanceMic(boolean isEnable) {}

    @Override
    public void setEffectEnable(int effect, boolean isEnable) {
        onFxEnable(effect, isEnable);
    }

    @Override
    public void setEffectProperty(int effect, int fieldNo, float value) {
        onFxValue(effect, fieldNo, value);
    }

    public static native void setProperty(int property, float value);

    public native void createKaraokeCore(int sample_rate);
    public native void destroyKaraokeCore();

    public native void process(byte[] _in, byte[] _out, int _sizeInBytes);

    public native void onFxEnable(int fx_id, boolean enable);
    public native void onFxValue(int fx_id, int fxArg1, float value);

    public native  void  setPCMFilePath(String fullPathFile);

    public native  float getElapsed();
    public native  void  pause();
    public native  void  resume();
    public native boolean isDone();
    public native void hitEOF();

    public native String getScoreDetail();
    public native int detectVolumeLevel(String pcmFile);
    public native boolean rawToWave(String sourceFile, String waveFile);
    public native boolean decodeAudioToRaw(String inputPath, String outputPath, int sampleRate);

    public native void setUseSoundcard(int useSoundcard);

    public native void setMicOut(boolean isMicOut);

    public native void updateMasterClock(float seconds);
    public native void syncToClock(float latency, float adjustTime);

    public native void setIsFullMusic(boolean _val);

    public native void initKaraokeSystem(int sample_rate, boolean fastMode);

    public native void setDuetVoice1StartTime(float voice1Time);
    public native void setDuetVoice1(String vocalFilePath, float gain,float fPitchTuneConst,
                                     boolean work);
    private native boolean startRecording(boolean enableMic,
                                         boolean enableSpeakerEffect,
                                         int sample_rate,
                                         boolean experttt);

    /**
     * Returns false without any native call while the alive flag is false; _bMicOut becomes
     * enableMic and immediate_StartedROut becomes enableSpeakerEffect.
     */
    public boolean startAudioIO(boolean _bMicOut, boolean immediate_StartedROut, int sample_rate, boolean expert){
        if (Global.vars().objectForKeyAsBoolean(kJniPlayerAlive)){
            xUtils.trace("audioCallback: bridgeToSP startAudioIO: enableInput="+_bMicOut);
            return this.startRecording(_bMicOut, immediate_StartedROut, sample_rate, expert);
        }
        else return false;
    }

    public native void stopRecording();

    public native void stopLatencyDetector();
    public native void startLatencyDetector(String _waveFilePrefix);
    public native int getLatencyValue();

    public native float[] detectSilentMap(String sVideoList, float threshouldDecibel,
                                   float minSilentDuration);

    public native boolean mergePcms(String musicPCM, float musicVol, float musicStartTime,
                                    String addMusicPCM, float addMusicVol, float addMusicStartTime,
                                    float micVol, String outPCM, int nSampleRate);

    public native boolean applyEffect(String sInputFile, String sOutputFile, int nFlag);

    public native boolean applyVolumeToRawFile(String sInputFile, String sOutputFile, float volume);

    public native boolean applyVolumeToRawFileVocalOnly(String inputFile, String outputFile, float vocalVolume, float minValue, float maxValue);

    public native boolean autoBalanceVolumeToRawFile(String inputFile, String outputFile, float minValue, float maxValue);

    public native boolean decryptSelfieVideo(String sInputFile, String sOutputFile);

    public native byte[] getRealtimeAudioData16kHz();
    public native boolean detectVoice1Lyric(String inputFile, String outputFile);
    public native boolean resampleRawPCM(String inputFile, String outputFile, int dstSamplerate, float timeScale);

    public native static boolean isOpenSLLowLatencySupported();
    public native static boolean isAAudioSupported();

    public native static void setPlayerDestroyed();
}
