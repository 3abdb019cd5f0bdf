/*
 * Watches the system settings provider for any change and turns it into volume notifications for
 * one stream. start replaces any earlier observer and registers a new one on the main looper. That
 * observer compares the stream's current volume with the last one it saw and calls the listener
 * only when they differ. stop unregisters it, and start and stop share the single mObserver field.
 */
package zenrira.com.livekara.audioeffect.deviceinfo;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Tells a listener when the volume of one audio stream changes (watches the system settings,
 * where the volumes are kept).
 */
public class AudioStreamVolumeObserver {

    public interface OnAudioStreamVolumeChangedListener {
        void onAudioStreamVolumeChanged(int streamType, int volume);
    }

    final Context mContext;
    final AudioManager mAudioManager;
    ContentObserver mObserver;

    public AudioStreamVolumeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(final int streamType, final OnAudioStreamVolumeChangedListener listener) {
        // Any earlier registration is dropped, so at most one observer is live per instance.
        stop();
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            // Seeded when start runs, so a later settings change that leaves this stream's volume
            // unchanged reports nothing.
            int lastVolume = mAudioManager.getStreamVolume(streamType);

            @Override
            public void onChange(boolean selfChange) {
                int volume = mAudioManager.getStreamVolume(streamType);
                if (volume != lastVolume) {
                    lastVolume = volume;
                    listener.onAudioStreamVolumeChanged(streamType, volume);
                }
            }
        };
        // notifyForDescendants is true, so a change to any single entry under the System table
        // reaches onChange.
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mObserver);
    }

    public void stop() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
