/*
 * Records mono microphone audio into a file in the app folder until a maximum duration is reached
 * or stop is called. start restarts capture through AudioInputCapture, recreates the file and
 * writes a five-byte header holding the sample rate and channel count. Each captured block then
 * arrives through the delegate, is converted to little-endian 16-bit bytes and appended. Elapsed
 * time is reported about once per second. Reaching the limit closes the file, reports the path and
 * stops capture.
 */
package zenrira.com.livekara.talk.chat_voip;

import java.io.File;
import java.io.FileOutputStream;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.xFileManager;

public class AudioRecorder {
    AudioInputCapture audioInput;
    /**
     * Maximum length in seconds; recording ends once the captured frames reach it.
     */
    float durationInSeconds;
    /**
     * Frames captured since start; used with the capture's sample rate to compute elapsed time.
     */
    int totalSamples;
    /**
     * Whole-second threshold for the next onElapsed call.
     */
    int nextTickElapsed;
    String rawPath;
    File fileHandle;
    FileOutputStream fileOutputStream;
    boolean isStopped;

    IAudioRecorder iAudioRecorder;
    public interface IAudioRecorder {
        public void onElapsed(float elapsedTime);
        public void onRecordDone(boolean isOK, String pathWaveFile);
    }

    /**
     * This file receives the five-byte header and the raw samples written by this class.
     */
    static String FILE_AUDIO_RECORDED = "test.wav";

    public AudioRecorder(IAudioRecorder delegate, float maxDurationInSeconds) {
        iAudioRecorder = delegate;
        durationInSeconds = maxDurationInSeconds;
        totalSamples = 0;
    }

    public void start() {
        // An earlier capture is stopped first, so this instance does not run two captures at once.
        if (audioInput != null) {
            audioInput.stopRecording();
            audioInput = null;
        }
        nextTickElapsed = 0;
        totalSamples = 0;
        isStopped = false;

        //  create captured
        audioInput = new AudioInputCapture(1 /*monoChannel*/, new AudioInputCapture.IAudioIODelegate() {
            @Override
            public void onAudioIOError(String errorString) {
                iAudioRecorder.onRecordDone(false, errorString);
            }

            @Override
            public void onAudioIOData(short[] data, int samplesRead) { _onAudioIOData(data, samplesRead); }
        });

        // startRecording chooses and stores the sample rate before returning, so the header below
        // holds the rate actually opened, 44100 or 48000.
        audioInput.startRecording();

        byteBuffer = new byte[1024 * 4];

        // The stream opens in append mode, so removing the old file first keeps a new recording
        // from being added after an earlier one.
        xFileManager.removeFile(Global.mAppFolder, FILE_AUDIO_RECORDED);
        try {
            fileHandle = new File(Global.mAppFolder, FILE_AUDIO_RECORDED);
            fileOutputStream = new FileOutputStream(fileHandle, true);
            int rate = audioInput.getSampleRate();
            int channels = audioInput.getNumberOfChannels();
            // The rate is written most significant byte first; 44100 is 0x0000AC44, giving 00 00
            // AC 44.
            byteBuffer[0] = (byte)((rate>>24) & 0xFF);
            byteBuffer[1] = (byte)((rate>>16) & 0xFF);
            byteBuffer[2] = (byte)((rate>>8) & 0xFF);
            byteBuffer[3] = (byte)(rate & 0xFF);
            byteBuffer[4] = (byte)(channels & 0xFF);
            appendDataToFile(byteBuffer, 0, 5);
        }
        catch (Throwable ignored) {
            iAudioRecorder.onRecordDone(false, "Cannot create file.");
        }
    }

    byte[] byteBuffer;

    void appendDataToFile(byte[] data, int offset, int length ) {
        try {
            if (fileOutputStream != null) {
                fileOutputStream.write(data, offset, length);
            }
        }
        catch (Throwable ignored) {
        }
    }

    void closeFile() {
        if (fileOutputStream == null) {
            return;
        }
        try {
            fileOutputStream.close();
            fileHandle = null;
        }
        catch (Throwable ignored) {
        }
    }

    void _onAudioIOData(short[] data, int samplesRead) {
        if (isStopped) {
            return;
        }

        int fileSize = samplesRead * audioInput.getNumberOfChannels();
        int byteSize = fileSize * 2;
        // Grows the buffer only when a block needs more than it holds; 512 mono frames need 1024
        // bytes, well within the initial 4096.
        if (byteBuffer == null || byteBuffer.length < byteSize) {
            byteBuffer = new byte[byteSize];
        }

        int count = samplesRead * audioInput.getNumberOfChannels();
        int sampleIndex = 0;
        for (int i = 0; i < count; i++, sampleIndex += 2) {
            // Each sample is stored low byte first: -2 (0xFFFE) becomes FE then FF.
            byteBuffer[sampleIndex] = (byte)(data[i] & 0x00FF);
            byteBuffer[sampleIndex + 1] = (byte)((data[i] & 0xFF00) >> 8);
        }
        appendDataToFile(byteBuffer, 0, sampleIndex);

        totalSamples += samplesRead;
        float elapsedTime = (float) totalSamples / (float) audioInput.getSampleRate();

        // At the limit, the file is closed before onRecordDone so the reported file is complete;
        // capture is then stopped, and isStopped makes later blocks return at once.
        if (elapsedTime >= durationInSeconds) {
            closeFile();
            iAudioRecorder.onRecordDone(true, Global.mAppFolder + "/" + FILE_AUDIO_RECORDED);
            stop();
            return;
        }

        // nextTickElapsed starts at 0, so the first block triggers a callback; after that, one
        // fires each time elapsed time passes the next whole second.
        if (elapsedTime > nextTickElapsed ) {
            iAudioRecorder.onElapsed(elapsedTime);
            nextTickElapsed++;
        }
    }

    //  return audio file created
    public String stop() {
        closeFile();
        isStopped = true;
        if (audioInput != null) {
            audioInput.stopRecording();
        }

        audioInput = null;

        // Returns the path whenever the file exists, including a file that holds only the header.
        String filePath = Global.mAppFolder + "/" + FILE_AUDIO_RECORDED;
        if (!xFileManager.isFileExist(filePath)) {
            return null;
        }
        return filePath;
    }

}
