/*
 * Feeds the streaming encoder with mixed audio from VTCoreAudio in place of a real microphone.
 * start() spawns a thread that pulls samples and, once startBroadcast has been called, passes them
 * to GetMicrophoneData, sending zeros while muted. The thread ends on stop(), on EOF (reporting
 * ERR_NONE) or after about 45 s of pause or uninitialised core (reporting ERR_PAUSE_TOO_LONG)
 * through OnSongComplete. createMicrophone only records the rate and channel count that the
 * getters report back.
 */
package zenrira.com.livekara.audioeffect;

import com.pedro.encoder.input.audio.GetMicrophoneData;
import com.pedro.encoder.input.audio.IMicrophoneManager;

import zenrira.com.livekara.xlib.xUtils;

import java.util.Arrays;

public class VTMircophoneManager implements IMicrophoneManager {

    public static final int ERR_NONE = 0;
    public static final int ERR_PAUSE_TOO_LONG = 1;
    public static final int ERR_ERROR = 2;
    static final int numberOfSamples = 512;
    VTCoreAudio coreAudio;
    GetMicrophoneData getMicrophoneData;

    boolean isRunning = false;
    boolean isMute = false;
    boolean isBroadcasting = false;
    /**
     * Static counter that gives each instance its own ID for the thread's log lines.
     */
    static int _ID = 0;
    int ID;
    int trace;

    OnSongComplete onSongComplete;

    short[] data ;
    byte[] byteData ;

    public VTMircophoneManager(VTCoreAudio coreAudio, OnSongComplete onSongComplete){
        this.coreAudio = coreAudio;
        this.onSongComplete = onSongComplete;
        ID = _ID++;

        final int dataSize = 1024;

        // 1024 shorts and 2048 bytes; a full read of 512 stereo 16-bit samples fills byteData
        // exactly.
        data = new short[ dataSize ];
        byteData = new byte[ 2 * dataSize ];
    }

    @Override
    public void setGetMicrophoneData(GetMicrophoneData getMicrophoneData) {
        this.getMicrophoneData = getMicrophoneData;
    }

    public void startBroadcast()
    {
        isBroadcasting = true;
    }

    @Override
    public void createMicrophone(int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        this.sampleRate = sampleRate;
        channels = isStereo ? 2 : 1;
    }

    @Override
    public void start() {
        isRunning = true;
        trace = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                xUtils.trace("microphone", "start io thread: " + ID );
                // Counts sleep time rather than wall time, so the 45000 limit is reached after
                // 9000 sleeps of 5 ms, a bit later in real time.
                long waitStartTime = 0;

                for( ;; ) {
                    if( !isRunning )
                        break;

                    try {
                        if (coreAudio.isPaused() || !coreAudio.isInited() )
                        {
                            Thread.sleep( 5 );
                            waitStartTime += 5;

                            if( waitStartTime > 45000 ){ // paused for more than 45 seconds
                                onSongComplete.onSongComplete( ERR_PAUSE_TOO_LONG );
                                break;
                            }

                            continue;
                        }

                        // Any active read resets the pause timer.
                        waitStartTime = 0;
                        // data.length (1024) is passed as the byte offset, so each read asks for
                        // 512 samples.
                        int readed = coreAudio.readMixedDataAsByteArray( byteData, data.length );

                        // If there is no data yet and the song has not ended, it waits 1 ms and
                        // polls again.
                        if (readed <= 0 && !coreAudio.EOF() )
                        {
                            Thread.sleep(1);
                            continue;
                        }

                        ++trace;
                        // Logs every 15th pass to limit log volume.
                        if( trace == 15 ) {
                            trace = 0;
                            xUtils.trace("out mic: " + readed);
                        }

                        if( readed > 0 )
                        {
                            if( isBroadcasting ) {
                                if( isMute )
                                    Arrays.fill( byteData, (byte) 0 );
                                getMicrophoneData.inputPCMData( byteData, readed * 4 ); // short -> byte ( x 2)+ 2 Channel (x2)
                            }
                        }

                        // At EOF the last chunk has already been sent; ERR_NONE is then reported
                        // once and the thread exits.
                        if(!coreAudio.EOF())
                        {
                            Thread.sleep( 1 );
                            continue;
                        }

                        onSongComplete.onSongComplete( ERR_NONE);
                        break;
                    }
                    catch ( Throwable x ){
                        x.printStackTrace();
                    }
                }
                xUtils.trace( "microphone", "ended io thread" );
            }
        }).start();
    }

    @Override
    public void mute() {
        isMute = true;
    }

    @Override
    public void unMute() {
        isMute = false;
    }

    @Override
    public boolean isMuted() {
        return isMute;
    }

    @Override
    public void stop() {
        // The thread sees this only at its next pass, so a read or sleep in progress finishes
        // first.
        isRunning = false;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getChannel() {
        return channels;
    }


    int sampleRate;
    int channels;
    public interface OnSongComplete
    {
        void onSongComplete( int reason );
    }
}
