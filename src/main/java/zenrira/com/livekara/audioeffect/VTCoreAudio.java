/*
 * Java side of the native "liveEffect" audio library: the library loads when the class is
 * initialised. An instance drives one native effect processor: init sets it up, and the read
 * methods pull mixed PCM from it through one shared direct buffer. Static helpers decode and
 * resample files, convert dB to linear gain, and unpack volume levels that the native code returns
 * packed in one int. decodeAudioToRawFFMpeg chains an FFmpeg conversion to a temporary wave file
 * with a native decode, then reports the result through an IActionListener.
 */
package zenrira.com.livekara.audioeffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.recorder.karacore.IAudioEffect;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xFileManager;

@SuppressWarnings("unused")
public class VTCoreAudio implements IAudioEffect {

    /**
     * The static block sets this to true, so loadLibrary only loads again after the flag has been
     * reset to false.
     */
    static public boolean  libraryLoaded = true;

    public static void loadLibrary() {
        if( !libraryLoaded ) {
            libraryLoaded = true;
            System.loadLibrary("liveEffect");
        }
    }

    static {
        libraryLoaded = true;
        System.loadLibrary("liveEffect");
    }

    int sampleRate ;
    int channels ;
    /**
     * 32768 bytes hold 16384 shorts; both read methods reuse this one buffer, so one instance must
     * not be read from two threads at once.
     */
    ByteBuffer buffer = ByteBuffer.allocateDirect( 32768 );
    byte[] byteBufferTmp = new byte[ 32768 ];

    public void init(int sampleRate, int channels, int sliderLatency, final String record_file, boolean useFx){
        this.sampleRate = sampleRate;
        this.channels = channels;

        // The mode argument is always 2 from this method.
        initEffectProcessor( 2, sampleRate, channels, sliderLatency, record_file, useFx );
    }

    ///return number of actual sample read
    public int readMixedData( short[] data, int offset )
    {
        buffer.clear();

        for( int i = 0; i < offset; ++i )
        {
            buffer.order( ByteOrder.LITTLE_ENDIAN ).putShort( data[ i ] );
        }

        buffer.flip();
        int ret = 0;

        for( int i = 0; i < 10; ++i ) ///try up to 10 times
        {
            buffer.limit( offset * 2 );
            ret = pickSamples( buffer, offset / 2 );

            if( ret > 0 ) // ok
                break;

            if( EOF() )
                break;

            try { Thread.sleep( 20 ); } catch ( Throwable x ){
                x.printStackTrace();
            }
        }

        if( ret > 0 )
            buffer.order( ByteOrder.LITTLE_ENDIAN ).asShortBuffer().get( data, 0, offset );

        return ret;
    }

    public int readMixedDataAsByteArray( byte[] data, int offsetInByte)
    {
        buffer.clear();
        // With the 1024 passed by VTMircophoneManager, the limit is 2048 bytes and 512 samples are
        // requested. Up to ret × 4 bytes come back, e.g. 512 samples fill 2048 bytes, matching its
        // byte array.
        buffer.limit( offsetInByte * 2 );

        int ret = pickSamples( buffer, offsetInByte / 2 );

        if( ret > 0 )
            buffer.get( data, 0, ret * 4 );// short * 2

        return ret;
    }


    /**
     * Standard 10^(dB/20) gain capped at +12 dB: 6 dB gives about 2.0 and 12 dB about 3.98;
     * negative inputs have no floor.
     */
    public static float powerFromdBPlayback(float db){
        if( db > 12.0f )
            db = 12.0f;

        return (float) Math.pow( 10.0, db / 20.0f );
    }

    /**
     * The divisor 16 makes the curve steeper than powerFromdBPlayback: 12 dB gives 10^0.75, about
     * 5.62.
     */
    public static float powerFromdB(float db){

        if( db > 12.0f )
            db = 12.0f;

        float pow = (float) Math.pow( 10.0, db / 16.0f );

        return  pow;
    }

    //----------------native ----------------------------------
    public native boolean isInited();
    public native void setUseSoundCard();
    public native void setVocalInputFile( String file, float delta );
    public native void setMasterClock( float timeInSec );
    public native void initEffectProcessor( int optMode, int sampleRate, int channels, int sliderLatency, final String output_file, boolean useFx );
    public native void setLatency( int offset );
    public native boolean EOF();
    public native void stop();
    public native void pause();
    public native void resume();
    public native boolean isPaused();
    public native float duration();
    public native float elapsed();
    public native void restart();
    public native void destroyEffectProcessor();
    public native int pickSamples(ByteBuffer outputBuffer, int numberOfSamples);
    public native void disableAutoScaleDB();

    public native void setEffectEnable( int effect, boolean enable );
    public native void setEffectProperty( int effect, int prop, float value);
    public native float vocalTime();
    public native void captureVocal(); /// temporary put mic voice to speaker

    public native void autoEnhanceMic(boolean enhance);

    //recording
    public native void startRecording( String output );
    public native void stopRecording();

    //some static helpers function
    public static native void initSuperpowered();
    public static native boolean resampleRawPCM( String inAudioFile, String outAudioFile, int dstSampleRate );
    public static native boolean resampleMp3ToRawPCM( String inAudioFile, String outAudioFile, int dstSampleRate );

    /**
     *  convert audio mp3 or other format to pcm
     * @param inAudioFile any that FFMpeg can read like mp3, m4u, video
     * @param outPCMFile output file can be on .raw or .wav format depend on its url
     */
    public static native boolean decodeAudioToRaw( String inAudioFile, String outPCMFile, int sampleRateOut );

    // converts the input to a temporary wave file, then decodes it to rawPath
    public static void decodeAudioToRawFFMpeg( final String inAudioFile, final String rawPath, final IActionListener actionListener ) {

        // A fixed path under the app folder; it is deleted first so an old file is not picked up,
        // and concurrent calls would share it.
        String outWave = Global.mAppFolder + "/temp.wav";
        xFileManager.removeFile( outWave );

        FFmpegCommander fc = FFmpegCommander.getInstance(MainApplication.getInstance());
        FFmpegCommander.IFFmpegCmdListener lis = new FFmpegCommander.IFFmpegCmdListener()
        {
            @Override
            public void onProgress(float percent)
            {

            }

            @Override
            public void onError(String message)
            {
                // Failure is reported as code 0 with a null path.
                actionListener.onAction( null, 0, null );
            }

            @Override
            public void onDone(final String outVideo, float duration )
            {
                // The native decode runs on its own thread; if it throws, the trace is printed and
                // the listener is never called.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Decodes at the device sample rate from AudioLatency; success reports
                            // code 1 with rawPath.
                            if( decodeAudioToRaw( outVideo, rawPath, AudioLatency.SAMPLERATE_DEVICE ) )
                                actionListener.onAction( null, 1, rawPath );
                            else
                                actionListener.onAction( null, 0, null );
                        }catch ( Throwable x ){
                            x.printStackTrace();
                        }
                    }
                }).start();

            }
        };

        // The listener is set on the shared FFmpegCommander instance before the conversion starts.
        fc.setListener( lis );

        fc.convertAudioToWave( inAudioFile, outWave );
    }

    /**
     *
     * @param volumeOfVocal
     * @param volumeOfAccomp
     * @return true if success
     */
    public static native boolean applyVolumeToRawFileVocalOnly( String inRawFile, String outRawFile, float volumeOfVocal, float volumeOfAccomp, float desiredMaxDB );

    /**
     *
     * @param inAudioFile any that FFMpeg can read like mp3, m4u, video
     * @return three 10 bit values packed into an int
     *  bit   00     -> 9   10     -> 19  20     -> 29
     * value | envDB  | mean db  | max db
     * To get correct dB, just divide every val from 10.0, example: (max-db) -> (max-db)/10.0

     */
    public static native int detectVolumeLevel( String inAudioFile );
    public static native boolean isAAudioSupported();

    /**
     * Bits 10–19 hold a positive magnitude in tenths; negating restores the sign, e.g. a field of
     * 250 gives -25.0 dB, with a range of 0 to -102.3.
     */
    public static float meanDBFromComplex(int value) {
        int maxDBValue10 = -( ( value>>10) & 0x03ff) ; //mean db
        return ( maxDBValue10  / 10.0f ) ;
    }

    /**
     * Same decoding as meanDBFromComplex, taken from bits 20–29.
     */
    public static float maxDBFromComplex(int value) {
        int maxDBValue10 = -( ( value >> 20) & 0x03ff) ; //max db
        return ( maxDBValue10  / 10.0f );
    }

    /**
     * Same decoding, taken from the low 10 bits.
     */
    public static float envDBFromComplex(int value) {
        int envDBValue10 = -( value & 0x03ff) ; // envDB
        return ( envDBValue10 / 10.0f );
    }

    /**
     * Sets the threshold at least 10 dB below thresHold, e.g. mean -20 and thresHold -30 give -40.
     * If that lands above maxDB, a third of the excess is taken off: thresHold -20, mean -15,
     * maxDB -36 give -30, then -31.98. The result is never below -43.
     */
    public static float calcVocalThreshold( float mean, float thresHold, float maxDB )
    {
        float offset  = mean - thresHold;
        if( offset < 10.0f )
            offset = 10.0f;

        float ret = thresHold - offset;

        if( ret - maxDB > 0 ){ //avoid clipping
            ret -= (ret - maxDB) * 0.33f;
        }

        if( ret < -43.f )
            ret = -43.f;

        return ret;
    }



}
