/*
 * Reads VoIP connection and audio options from the app's default shared preferences through one
 * shared instance. Setters write with apply(), so the new value can be read at once while the
 * write to disk happens later.
 */
package zenrira.com.livekara.talk.chat_voip;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * VoIP settings kept in the default shared preferences. Each getter falls back to the default
 * below while nothing is stored under its key.
 */
public class Settings {

    /** Jumble transmit modes. */
    public static final int INPUT_VOICE_ACTIVITY = 0, INPUT_PUSH_TO_TALK = 1, INPUT_CONTINUOUS = 2;

    /**
     * Made on the first getInstance call; the context passed to later calls is not used.
     */
    private static Settings instance;
    private final SharedPreferences preferences;

    private Settings(Context context) {
        // The application context is kept so the singleton holds no Activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }

    public boolean isFirstRun() {
        return preferences.getBoolean("firstRun", true);
    }

    public void setFirstRun(boolean firstRun) {
        preferences.edit().putBoolean("firstRun", firstRun).apply();
    }

    public void setDefaultCertificateId(long id) {
        preferences.edit().putLong("certificateId", id).apply();
    }

    /**
     * -1 while no certificate has been made.
     */
    public long getDefaultCertificate() {
        return preferences.getLong("certificateId", -1);
    }

    public boolean isUsingCertificate() {
        // Any stored id of 0 or above counts as a certificate, so the default -1 means none is
        // used.
        return getDefaultCertificate() >= 0;
    }

    public int getJumbleInputMethod() {
        // Falls back to INPUT_CONTINUOUS, i.e. 2, while nothing is stored.
        return preferences.getInt("inputMethod", INPUT_CONTINUOUS);
    }

    public boolean isHandsetMode() {
        return preferences.getBoolean("handsetMode", false);
    }

    public float getDetectionThreshold() {
        return preferences.getFloat("detectionThreshold", 0.5f);
    }

    public float getAmplitudeBoostMultiplier() {
        return preferences.getFloat("amplitudeBoost", 1f);
    }

    public boolean isAutoReconnectEnabled() {
        return preferences.getBoolean("autoReconnect", true);
    }

    public boolean isOpusDisabled() {
        return preferences.getBoolean("disableOpus", false);
    }

    public int getInputSampleRate() {
        // In Hz; 48000 while unset.
        return preferences.getInt("inputSampleRate", 48000);
    }

    /**
     * Bits per second.
     */
    public int getInputQuality() {
        // 40000, i.e. 40 kbit/s, while unset.
        return preferences.getInt("inputQuality", 40000);
    }

    public boolean isTcpForced() {
        return preferences.getBoolean("forceTcp", false);
    }

    public boolean isTorEnabled() {
        return preferences.getBoolean("useTor", false);
    }

    public int getFramesPerPacket() {
        // Defaults to 2 frames in each packet.
        return preferences.getInt("framesPerPacket", 2);
    }

    public boolean isHalfDuplex() {
        return preferences.getBoolean("halfDuplex", false);
    }

    public boolean isPreprocessorEnabled() {
        return preferences.getBoolean("preprocessor", true);
    }
}
