/*
 * Receives audio samples, nbRead giving the count, or an error message from an engine.
 */
package zenrira.com.livekara.recorder.player.audioiocodec;

public interface IAudioIODelegate {
    void onAudioIOData(short[] shortData, int nbRead);
    void onAudioIOError(String message);
}
