// Stand-in for Jumble's AudioHandler (com.morlunk.jumble, not served here): only the hook for the
// audio it receives.
package com.morlunk.jumble.protocol;

public class AudioHandler {
    public interface IPreprocessAudioInput {
        void onAudioReceived(short[] samples, int offset, int length, int seqKey);
    }
}
