/*
 * Captures 16-bit PCM from the microphone on a background thread and hands each block to an
 * IAudioIODelegate. The constructor records the channel count and writes the shared static channel
 * configuration. startRecording then tries sample rates until an AudioRecord initialises, stores
 * that rate and starts a thread that waits one second before reading. The read loop runs until
 * stopRecording sets isStopping, then clears recordingThread, which stopRecording polls for before
 * releasing the recorder. Failures during setup or reads are reported through onAudioIOError.
 */
package zenrira.com.livekara.talk.chat_voip;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import zenrira.com.livekara.xlib.xUtils;

public class AudioInputCapture {

    AudioRecord recorder;
    Thread recordingThread;
    boolean isRecording;
    /**
     * Polled by the read loop on each pass; stopRecording sets it and startRecording clears it.
     */
    boolean isStopping;
    int channels;
    /**
     * Starts at 44100 and is replaced by whichever rate startRecording manages to open.
     */
    int sampleRate;

    IAudioIODelegate delegate;
    public static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Static and rewritten by every constructor, so all instances share the most recently
     * requested mono or stereo setting; startRecording reads it when it opens the recorder.
     */
    public static int RECORDER_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    public interface IAudioIODelegate {
        /**
         * samplesRead counts frames (samples per channel), not shorts in data; the same array is
         * passed on every call, so a receiver must copy what it keeps before returning.
         */
        public void onAudioIOData(short[] data, int samplesRead);
        public void onAudioIOError(String errorString);
    }

    public AudioInputCapture(int channelCount, IAudioIODelegate delegate) {

        isRecording = false;
        isStopping = false;

        RECORDER_CHANNEL_CONFIG = (channelCount == 1) ?
                AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        channels    = channelCount;
        sampleRate  = 44100;
        this.delegate = delegate;
    }

    public int getNumberOfChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Tries every listed rate, encoding and channel combination and traces each one whose
     * AudioRecord initialises; no field is changed.
     */
    void test() {
        int[] sampleRates =             new int[]{ 44100, 22050, 11025, 8000 };
        int[] audioFormats =            new int[]{ AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_16BIT };
        int[] channelsConfigurations =  new int[]{ AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO };
        for (int sampleRate : sampleRates) {
            for (int audioFormat : audioFormats) {
                for (int channels : channelsConfigurations) {
                    try {
                        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channels, audioFormat);
                        if (bufferSize > 0) {
                            AudioRecord probe = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channels,
                                    audioFormat, bufferSize);
                            if (probe.getState() == AudioRecord.STATE_INITIALIZED) {
                                xUtils.trace("AudioRecord");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rates are tried in order, 44100 then 48000, and the first recorder that reaches
     * STATE_INITIALIZED is kept. A recorder that fails to initialise is released before the next
     * attempt, and exceptions are swallowed so the next rate is still tried.
     */
    public void startRecording() {
        int[] sampleRates =             new int[]{ 44100, 48000 };
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        for (int sampleRate : sampleRates) {
            try {
                int bufferSize = AudioRecord.getMinBufferSize(sampleRate, RECORDER_CHANNEL_CONFIG, audioFormat);
                if (bufferSize > 0) {
                    xUtils.trace("sample is active: rate=" + sampleRate);
                    recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, RECORDER_CHANNEL_CONFIG,
                            audioFormat, bufferSize);
                    if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                        this.sampleRate = sampleRate;
                        break;
                    }
                    recorder.release();
                }
            } catch(Throwable ignored) {
            }
        }

        // recorder is null when getMinBufferSize rejected every rate; otherwise it holds the last
        // attempt, which was released if it did not initialise.
        if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            delegate.onAudioIOError("AudioRecord initialization failed");
            return;
        }

        // Set only once a recorder has initialised.
        isStopping = false;
        isRecording = true;

        recordingThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    _receiveRecordDataLoop();
                }
                catch(Throwable ignored) { }
            }
        }, "AudioRecorder Thread");

        recordingThread.start();
    }

    public void stopRecording() {
        isStopping = true;
        int count = 0;
        // Waits for the read loop to clear recordingThread. count grows by 100 per 100 ms sleep,
        // so there are at most 10 polls, about one second, before the recorder is released anyway.
        while (recordingThread != null && count < 1000) {
            try {
                Thread.sleep(100);
                count += 100;
            }
            catch (Throwable ignored) {
            }
        }
        recorder.release();
        recorder = null;
    }

    void _receiveRecordDataLoop() {
        try {

            recorder.startRecording();
            short[] buffer = new short[4096];

            while (!isStopping) {
                // Asks for 512 shorts per read although buffer holds 4096; r is the number of
                // shorts actually read, or a negative error code.
                int r = recorder.read(buffer, 0, 512);
                if (r ==  AudioRecord.ERROR_INVALID_OPERATION) {
                    delegate.onAudioIOError("AudioRecord.ERROR_INVALID_OPERATION");
                    break;
                } else if (r == AudioRecord.ERROR_BAD_VALUE) {
                    delegate.onAudioIOError("AudioRecord.ERROR_BAD_VALUE");
                    break;
                }

                // Converts shorts to frames: a stereo read of 512 shorts gives 256, a mono one
                // gives 512.
                int samplesRead = r / channels;
                delegate.onAudioIOData(buffer, samplesRead);
            }

            // Reached only when the loop exits without an exception; stopRecording waits for this.
            recordingThread = null;
        }
        catch( Throwable ex ) {
            ex.printStackTrace();
        }
    }
}
