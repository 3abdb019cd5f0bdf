/*
 * Abstract base for audio engines: holds the delegate that receives audio data and errors, the
 * player listener, a state code from Const, and timing values in seconds. Subclasses implement
 * setup, transport control (resume, pause, restart, seek, stopIO) and teardown, and report sample
 * rate and elapsed time. The defaults here describe a stereo, fully buffered source with zero
 * total latency and no PCM file, and ignore effect settings and logging.
 */
package zenrira.com.livekara.recorder.player.audioiocodec;

import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.xlib.xUtils;

public abstract class AudioIOSystemBase {
    protected IAudioIODelegate audioIODelegateGlobal;
    protected int state;
    protected IPlayerListener playerListener;
    /**
     * Seconds into the backing music at which audio starts.
     */
    protected float audioTimeStart; //when to start audio (in b.music), by seconds
    protected float audioLatency;                //sec. to compensate add/ remove to mic signal.
    protected float audioTimeAdjust;

    int _stateBeforeSeekl;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    public AudioIOSystemBase(IPlayerListener playerListener, IAudioIODelegate audioIODelegate) {
        this.audioIODelegateGlobal = audioIODelegate;

        xUtils.trace("playerListener = playerListener");
        this.playerListener = playerListener;
    }

    ///////////////////////////Properties//////////////////////////////////////////////
    public abstract boolean isReadyForPlay();

    public void setAudioTimeStart(float value) {
        audioTimeStart = value;
    }

    public float getAudioTimeStart() {
        return audioTimeStart;
    }

    public float getAudioTimeAdjust() {
        return audioTimeAdjust;
    }

    public void setAudioTimeAdjust(float value) {
        audioTimeAdjust = value;
    }

    public void setAudioLatency(float value) {
        this.audioLatency = value;
    }

    public boolean isPlaying() {
        // Only STATE_RUNNING counts; buffering, pausing or suspended states all report false.
        return this.state == Const.STATE_RUNNING;
    }

    public abstract int getSampleRate();

    public int getChannelCount() {
        return 2;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Null means no PCM file is available; engines that write one override this.
     */
    public String getPCMFilePath() {
        return null;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    public void setEffectSetting(String obj) { // no-op here; subclasses may override
    }

    public void log() {
    }
    public float getBufferingProgress() {
        return 1.0f;
    }
    
    public float getLatencyTotal() {
        return 0f;
    }

    ///////////////////////////////////////////////////////////////////////////

    public abstract double getElapsed();
    ///////////////////////////////
    public abstract void initPlayback(String path);
    public abstract void initRecorder(int keyIndex,  int volume, boolean isInitialisng);
    public abstract void destroy();
    public abstract void stopIO();
    public abstract void resume();
    public abstract void pause();
    public abstract void restart();

    public abstract void seek(float timeInSeconds); 


}
