package zenrira.com.livekara.recorder.player.audioiocodec;

/**
 * State codes for the audio engines, held in AudioIOSystemBase.state; only STATE_RUNNING counts as
 * playing there, and values 7 and 8 are unassigned.
 */
public class Const {

    public static final int STATE_UNINIT = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_INITITED = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_BUFFERED = 4;
    public static final int STATE_RUNNING = 5;
    public static final int STATE_PAUSING = 6;
    public static final int STATE_STOPPING = 9;
    public static final int STATE_STOPPED=10;
    public static final int STATE_ERROR=99;
    public static final int STATE_SUSPENDED=100;
}
