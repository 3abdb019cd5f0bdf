/*
 * Plays a raw PCM file whose first five bytes give the sample rate and channel count, streaming
 * the rest into an AudioTrack on a worker thread. The constructor opens and checks the file and
 * reports problems through onCompleted. start then creates a playing track and launches a thread
 * that copies 512-frame chunks from the stream and reports position. Pause, resume and togglePlay
 * change the track's play state, which the loop checks on each pass to decide whether to wait or
 * end. stop sets the exit flag, waits briefly for the thread, then releases the track and closes
 * the file.
 */
package zenrira.com.livekara.talk.chat_voip;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;

public class AudioRawPlayer {
    AudioTrack audioTrack;
    FileInputStream rawData;
    int numberOfSamples;
    /**
     * Taken from the file header; a value outside 11000 to 100000 causes the file to be rejected.
     */
    int mSampleRate;
    int mChannelCount;
    IPlayerListener mListener;
    VTDictionary effectDict;
    int _totalSamples;
    boolean isStopping = false;
    /**
     * Set by stop and checked at the top of each pass of the copy loop.
     */
    boolean shouldExitPlayingThread = false;
    /**
     * Frames written to the track so far; reported positions and getElapsedTime are derived from
     * it.
     */
    int mElapsedSamples = 0;
    boolean mIsPCMStreaming;

    public interface IPlayerListener {
        public void onPosition(float progress);
        public void onCompleted(boolean isSuccess, String error);
    }

    public AudioRawPlayer(String pathFile, IPlayerListener listener) {
        mListener = listener;
        numberOfSamples = 512;
        try {
            rawData = new FileInputStream(pathFile);
            // Rejects files with fewer than 51200 bytes (50 KiB) available and reports the failure
            // through the listener.
            if (rawData.available() < 1024 * 50) {
                listener.onCompleted(false, "Audio file not found or too small.");
                return;
            }
            byte[] buffer = new byte[10];
            // Consumes the five header bytes, so playback later starts at the first sample.
            rawData.read(buffer, 0, 5);
            xDataInput dis = new xDataInput(buffer, 0, 5);
            mSampleRate = dis.readInt();
            mChannelCount = dis.readByte();

            // Example: a header giving 44100 Hz and 1 channel passes, while 8000 Hz or 3 channels
            // fails.
            if (mSampleRate < 11000 || mSampleRate > 100000 || (mChannelCount != 1 && mChannelCount != 2)) {
                listener.onCompleted(false, "Audio file is broken") ;
                return;
            }
        }
        catch (Throwable ex) {

        }

        mIsPCMStreaming = false;
    }

    public void setEffectDict(VTDictionary dict) {
        effectDict = dict;
    }

    /**
     * samples is counted in frames and multiplied by mChannelCount to get the number of shorts;
     * data is dropped unless the track is currently playing.
     */
    public void addPcmData(short[] buffer, int offset, int samples) {
        try {
            if (isPlaying()) {
                audioTrack.write(buffer, offset, samples * mChannelCount);
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    void _createAudioTrack() {
        try {
            // Stops and releases any previous track so this player holds only one at a time.
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }

            int channelConfiguration = mChannelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

            // The minimum buffer size reported for this rate and layout becomes the track's buffer
            // size.
            int bufferSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfiguration, audioEncoding);

            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelConfiguration, audioEncoding,
                    bufferSize, AudioTrack.MODE_STREAM);

            // Playing starts here so that the thread launched by start finds a playing track.
            audioTrack.play();
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The track must exist and be playing before the thread starts: the loop ends as soon as
     * isPlaying() is false, except while the track is paused.
     */
    public void start() {
        mIsPCMStreaming = true;

        _createAudioTrack();
        mListener.onPosition(0);

        threadPlaying = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _runPlayAudio();
                }
                catch(Throwable ex) {
                    ex.printStackTrace();
                    mListener.onCompleted(false, "Internal error.");
                }
            }
        });
        threadPlaying.start();
    }

    void _runPlayAudio() throws Throwable {
        _totalSamples = 0;
        mListener.onPosition(0);

        // Chunk size in bytes: 512 frames of 2-byte samples, so 1024 for mono and 2048 for stereo.
        int bufferSize = numberOfSamples * 2 * mChannelCount;
        byte[] buffer = new byte[bufferSize];
        float nextNotif = 0;
        mElapsedSamples = 0;
        short[] audioSamples = new short[bufferSize / 2];
        while (!shouldExitPlayingThread) {
            int length = rawData.available();
            if (length > bufferSize) {
                length = bufferSize;
            }

            // While paused, the loop sleeps 10 ms and retries without reading, so the file
            // position is kept.
            if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                Thread.sleep(10);
                continue;
            }

            //  draining the file
            if (length <= 0 || !isPlaying()) {
                // Ends when no bytes remain or the track is no longer playing; both cases fall
                // through to a successful onCompleted below.
                break;
            }

            rawData.read(buffer, 0, length);

            synchronized (this) {
                audioTrack.write(buffer, 0, length);
                // Converts bytes to frames: 1024 mono bytes add 512 frames, about 11.6 ms at 44100
                // Hz.
                mElapsedSamples += length / (mChannelCount * 2);
            }

            float duration = (float) mElapsedSamples / (float) mSampleRate;
            // Position callbacks are limited to one per 0.03 s of audio. nextNotif grows by a
            // fixed step, so a larger jump still produces only one callback per pass.
            if (duration > nextNotif) {
                mListener.onPosition(duration);
                nextNotif += 0.03;
            }

            Thread.sleep(1);
        }

        float duration = (float) mElapsedSamples / (float) mSampleRate;
        mListener.onPosition(duration);
        mListener.onCompleted(true, null);
        // Clearing this tells stop that the thread has finished.
        threadPlaying = null;
    }

    Thread threadPlaying;

    //  goal: stop AudioTrack and release resources
    public void stop() {
        try {
            // Keeps a second stop from running while one is in progress; the flag is reset at the
            // end.
            if (isStopping) {
                return;
            }
            isStopping = true;

            int count;
            if (audioTrack != null) {
                audioTrack.getPlayState();
                shouldExitPlayingThread = true;
                count = 0;
                // count grows by 100 per 50 ms sleep, so the wait ends after 10 polls, about half
                // a second, even if the thread is still running.
                while (threadPlaying != null && count < 1000) {
                    Thread.sleep(50);
                    count += 100;
                }

                audioTrack.stop();
                audioTrack.release();
            }
            audioTrack = null;

            if (rawData != null) {
                rawData.close();
                rawData = null;
            }

            isStopping = false;
        }
        catch (Throwable ex) {
        }
    }

    public float getElapsedTime() {
        // Computed in double from frames and rate; for example, 88200 frames at 44100 Hz gives 2.0
        // s.
        return (float)((double) mElapsedSamples /(double)mSampleRate);
    }

    public float getDurationInSeconds() {
        return 0;
    }

    public void release() {
        stop();
    }

    //  goal: pause AudioTrack
    public void pause() {
        try {
            // With no track this throws a NullPointerException, which the catch logs.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.pause();
            };
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    //  goal: resume AudioTrack
    public void resume() {
        try {
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                audioTrack.play();
            };
        }
        catch (Throwable ignored) {
        }
    }

    public void togglePlay() {
        try {
            if (audioTrack == null) {
                return;
            }

            // Any state other than playing, including stopped, leads to play().
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.pause();
            }
            else {
                audioTrack.play();
            }
        }
        catch (Throwable ignored) {
        }
    }

    public boolean isPlaying() {
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            return true;
        }
        return false;
    }

    public boolean isPaused() {
        // True whenever the track is not playing, which includes before start and after stop.
        return !isPlaying();
    }
}
