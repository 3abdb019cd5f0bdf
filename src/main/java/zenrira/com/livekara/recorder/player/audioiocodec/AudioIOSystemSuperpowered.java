/*
 * Drives a Superpowered-backed karaoke engine through the IPlayer interface, either recording from
 * the microphone into a raw PCM file or playing back a raw PCM file with voice effects.
 * initRecorder or initPlayback picks the mode, where a null audioURL means recording. start then
 * runs _startIO on a background thread, first downloading and caching an http source when needed,
 * and a non-raw source is decoded to a raw file before the engine is started. One state field,
 * compared by the numeric order of the Const values, is shared by the query methods, pause, resume
 * and seek and the background threads, and stopIO sets it to stopping before it tears the engine
 * down. Playback also starts a thread that measures the file's loudness and publishes silent
 * ranges in Global vars.
 */
package zenrira.com.livekara.recorder.player.audioiocodec;

import android.view.View;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.ffmpegcmd.AudioBalancer;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.utils.RunnableA;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class AudioIOSystemSuperpowered extends AudioIOSystemBase implements IPlayer {

    static final String TAG = "AudioIOSystemSuperpowered";
    /**
     * Sample rate in Hz: read from the raw header for playback, passed to initRecorder for
     * recording, and used as the divisor in getFileDuration.
     */
    int _sampleRate;
    int _channelCount;
    /**
     * Playback length in whole seconds, because getFileDuration uses integer division.
     */
    float _duration;
    int _bufferSize;
    BridgeToSuperpowered _bridgeAudio;
    String _error;
    boolean _isError;
    /**
     * A null audioURL selects recording in _startIO; audioURL2 and audioURL3 are download
     * fallbacks, tried in that order when the previous URL fails.
     */
    String audioURL, audioURL2, audioURL3;
    xHttpDownloader downloader;
    String effectSetting;
    public MSRecord msRecord;
    public String scoreString;

    /**
     * True once the playback source is known to be raw PCM, either in initPlayback or after
     * decoding; it chooses the branch in _startIO and how getDurationInSeconds answers.
     */
    boolean playbackIsPCM;

    boolean enableOutput;
    /**
     * Set only by the recording branch of _startIO and cleared by stopIO; it controls score
     * capture, restart and the seek tolerance.
     */
    boolean isRecording;

    double _seekPosition;
    double _masterPosition;
    boolean _shouldUpdateAudioPositionAfterBuffering;
    IPlayer masterPlayer;

    @Override
    public boolean canSeek(float to) {
        return true;
    }

    boolean superpoweredIsPausing = false;
    ByteBuffer currentBuffer;
    boolean shouldExitDecoderThread;
    MyKaraThread decoderThread;
    MediaCodecAudioDecoder m4aDecoder;
    boolean isM4aEOF;
    boolean flushPCMToFile = false;
    Vector<ByteBuffer> bufferData = new Vector<ByteBuffer>(3);
    Vector<ByteBuffer> bufferFree = new Vector<ByteBuffer>(3);


    public AudioIOSystemSuperpowered(IPlayerListener listener, IAudioIODelegate delegate) {
        super(listener, delegate);
        audioIODelegateGlobal = delegate;
        _bridgeAudio = BridgeToSuperpowered.getInstance();
        state = Const.STATE_INITIALIZING;
        // Recordings are written to pcm.raw in the player temp folder, and getPCMFilePath reports
        // that path.
        pcmFilename = "pcm.raw";
        pcmFolder = PlayerActivity.getTempPath();
        _seekPosition = -1;
        _shouldUpdateAudioPositionAfterBuffering = false;
        // Clears the silent ranges of an earlier session so they are not read before
        // detectSilences stores new ones.
        Global.vars().removeObject("silences");
    }

    public void setSecondAudioUrl(String url2, String url3) {
        audioURL2 = url2;
        audioURL3 = url3;
    }

    public void setMasterPlayer(IPlayer player) {
        masterPlayer = player;
    }

    @Override
    public void initRecorder(int sampleRate, int bufferSizeInFrames, boolean enableOutput) {
        // Clearing the URL is what makes _startIO take the recording branch.
        audioURL = null;
        this.enableOutput = enableOutput;
        _sampleRate = sampleRate;
        _bufferSize = bufferSizeInFrames;
        state = Const.STATE_INITITED;
    }

    int getFileDuration(String f) {
        int duration = 0;
        int[] arr = {0, 0, 0, 0};
        if (Utils.getRawPCMInfos(f, arr)) {
            xUtils.trace("AudioIO initPlayback: raw data");
            // Only the header's sample rate is checked here, but the division uses _sampleRate, so
            // callers set that field first. Example: a 1,764,040-byte file at 44100 Hz gives
            // (1764040 - 40) / 4 / 44100 = 10 seconds, and any part of a second is truncated.
            if (arr[1] > 0)
                duration = (xFileManager.getFileSize(f) - 40) / 4 / _sampleRate;
        }
        return duration;
    }

    @Override
    public void initPlayback(String fileURL) {
        this.audioURL = fileURL;
        xUtils.trace("AudioIO initPlayback: " + fileURL);
        int[] arr = {0, 0, 0, 0};
        // getRawPCMInfos fills the array from the header; index 1 is read as the sample rate and
        // index 2 as the channel count.
        if (Utils.getRawPCMInfos(fileURL, arr)) {
            xUtils.trace("AudioIO initPlayback: raw data");
            _sampleRate = arr[1];
            _channelCount = arr[2];
            _duration = getFileDuration(audioURL);
            playbackIsPCM = true;
        } else {
            xUtils.trace("AudioIO initPlayback: not raw data");
            // Rate and buffer size are cleared here and set later, from the decoded raw file or in
            // _startIO.
            _sampleRate = 0;
            _bufferSize = 0;
            playbackIsPCM = false;
        }
        state = Const.STATE_INITIALIZING;
    }

    /**
     * Wall-clock time of the last _startIO, which isStopped uses to ignore an early end signal.
     */
    long timeStartPlay = 0;

    void _startIO() {
        timeStartPlay = System.currentTimeMillis();

        xUtils.trace("audioIO startIO 0123456789");
        isRecording = false;
        int bestBufferSize = AudioLatency._bufferSize;
        // Latency is the buffer length in seconds at 44100 Hz plus the device latency divided by
        // 1000. For a 512-frame buffer and a device value of 20 this is about 0.0116 + 0.02 =
        // 0.0316 s. The uncapped buffer size is used here, before the 1024-frame limit below.
        double latency = bestBufferSize / 44100f;
        setAudioLatency((float)(latency + AudioLatency.audioLatency / 1000f));
        if (bestBufferSize > 1024) {
            bestBufferSize = 1024;
        }

        _bufferSize = bestBufferSize;
        if (audioURL == null) { //recording

            // Removes the previous take's PCM file so getPCMFilePath only reports the new
            // recording.
            xFileManager.removeFile(pcmFolder, pcmFilename);
            isRecording = true;
            xUtils.trace("audioIO startIO: creating karaokeCore with sampleRate: " + _sampleRate);
            _channelCount = 2;
            // A new core is created on each start, so the effect settings are applied again after
            // creation.
            _bridgeAudio.createKaraokeCore(_sampleRate);
            xUtils.trace("audioIO startIO: created karaokeCore");

            _bridgeAudio.setPCMFilePath(pcmFolder+"/"+ pcmFilename);

            _applyEffectSetting();
            xUtils.trace("audioIO startIO: _bridgeAudio.startAudioIO");
            // The last argument is the record's duet-voice flag, or false when there is no record.
            if (!_bridgeAudio.startAudioIO(true, enableOutput,
                                           _bufferSize, msRecord != null ? msRecord.isDuetVoice2() : false) ) {
                xUtils.trace("audioIO startIO: _bridgeAudio.startAudioIO FAILED");
                // On failure the error is posted to the UI thread after 500 ms when the activity
                // exists, otherwise it is reported directly, and in both cases the state becomes
                // error.
                if (PlayerActivity.getInstance() != null)
                    PlayerActivity.getInstance().runOnUIThread(new RunnableA("audioIO", new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (playerListener != null ) {
                                    playerListener.onError(AudioIOSystemSuperpowered.this, "Cannot activate OpenSL for recording, please check Microphone permission.");
                                }
                            }catch (Throwable ex) {ex.printStackTrace();}
                        }
                    }), 500);
                else
                    playerListener.onError(AudioIOSystemSuperpowered.this, "Cannot activate OpenSL for recording, please check Microphone permission.");

                state = Const.STATE_ERROR;

                return;
            } else
                xUtils.trace("audioIO startIO: _bridgeAudio.startAudioIO OK");
            IPlayerListener listener = playerListener;
            // The state moves to running only when a listener is attached; without one it keeps
            // its previous value and isRunning reports false.
            if (playerListener != null) {
                state = Const.STATE_RUNNING;
                xUtils.trace("audioIO startIO: Const.STATE_RUNNING");
                playerListener.onStartPlaying(this);
            }
        } else {
            xUtils.trace("audioIO startIO 1111111 - preview or edit");
            //playing or editing
            try {
                if (playbackIsPCM) {
                    _bridgeAudio.createKaraokeCore(_sampleRate);
                    _bridgeAudio.startAudioIO(false, true, _bufferSize, false);
                    // setAudioTimeAdjust stores the negation of its argument, so passing
                    // -audioTimeAdjust leaves the offset unchanged while sending it to the core as
                    // the duet voice 1 start time.
                    setAudioTimeAdjust(-audioTimeAdjust);
                    xUtils.trace(String.format("playing pcm: %s; size=%d", this.audioURL, xFileManager.getFileSize(this.audioURL)));

                    _bridgeAudio.setPCMFilePath(audioURL);
                    state = Const.STATE_RUNNING;
                    _applyEffectSetting();
                    playerListener.onStartPlaying(this);

                    // Silence detection reads the whole file, so it runs on its own thread and
                    // checks the state afterwards to drop its result if playback was stopped.
                    new Thread(new RunnableA("audioIO2", new Runnable() {
                        @Override
                        public void run() {
                            detectSilences(null, audioURL);
                        }
                    })).start();

                } else {
                    // A non-raw source is decoded only from a local cached copy smaller than 20
                    // MB. Otherwise nothing is started here, the state stays initializing, and
                    // isBuffering keeps reporting true.
                    String cachedM4a = HttpCacher.getCachedfileFromCache(audioURL);
                    if (cachedM4a != null && xFileManager.getFileSize(cachedM4a) < 20*1024*1024) {
                        xUtils.trace("AudioIOSystemSuperpowered", "cache file: " + cachedM4a);
                        decodeM4aToRaw(cachedM4a);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (playerListener != null)
                    playerListener.onError(this, "Cannot decode audio.");
            }
        }

        configCompressor();

    }

    void configCompressor() {
    }

    /**
     * Finishes the decode path: the raw file becomes the playback source and the engine is started
     * the same way as for a raw source in _startIO. When the header cannot be read nothing is
     * started, but silence detection is still launched on the file.
     */
    private void onConvertAudioToRawCompleted(String m4aFile, String rawFile) {
        audioURL = rawFile;
        int[] arr = {0, 0, 0, 0};
        if (Utils.getRawPCMInfos(rawFile, arr)) {
            xUtils.trace(TAG, "AudioIO initPlayback: raw data");
            _sampleRate = arr[1];
            _channelCount = arr[2];
            playbackIsPCM = true;
            _duration = getFileDuration(audioURL);

            _bridgeAudio.createKaraokeCore(_sampleRate);
            _bridgeAudio.startAudioIO(false, true, _bufferSize, false);
            _bridgeAudio.setPCMFilePath(rawFile);
            state = Const.STATE_RUNNING;
            _applyEffectSetting();
            playerListener.onStartPlaying(this);
        } else
            xUtils.trace(TAG, "decodeM4aToRaw: cannot read raw file");

        new Thread(new RunnableA("audioIO3", new Runnable() {
            @Override
            public void run() {
                detectSilences(null, rawFile);
            }
        })).start();
    }

    /**
     * Decodes on a background thread into a fixed audio.raw in the app folder, trying Superpowered
     * first at the device sample rate. Output above 5 MB counts as success. Anything smaller sends
     * the source through FFmpeg to audio.wav, and its onDone decodes that wave into the same raw
     * file, so both paths use the same two files.
     */
    private void decodeM4aToRaw(final String localAudioURL) {
        xUtils.trace(TAG, "decodeM4aToRaw: " + localAudioURL);
        new Thread(new RunnableA("audioIODecodeM4a", new Runnable() {
            @Override
            public void run() {
                try {
                    xUtils.trace(TAG, "trying convert to wave by Superpower first");
                    String rawFile = String.format("%s/audio.raw", Global.mAppFolder);
                    xFileManager.removeFile(rawFile);
                    BridgeToSuperpowered.getInstance().decodeAudioToRaw(localAudioURL, rawFile, AudioLatency.SAMPLERATE_DEVICE);
                    if (xFileManager.getFileSize(rawFile) > 5 * 1024 * 1024) { //ok
                        xUtils.trace(TAG, "Superpowered has successfully converted m4a to raw");
                        onConvertAudioToRawCompleted(null, rawFile);
                    } else { //nok => use ffmpeg
                        xUtils.trace(TAG, "Superpowered failed to convert m4a to raw");
                        FFmpegCommander ffmpeg = FFmpegCommander.getInstance(PlayerActivity.getInstance());
                        ffmpeg.setListener(new FFmpegCommander.IFFmpegCmdListener() {
                            @Override
                            public void onDone(String inputAudiofile, float duration) {
                                xUtils.trace(TAG, "decodeM4aToRaw: DONE: " + inputAudiofile);

                                // A null input from FFmpeg means no wave was produced, and
                                // playback is not started.
                                if (inputAudiofile != null)
                                    try {
                                        String rawFile = String.format("%s/audio.raw", Global.mAppFolder);
                                        xFileManager.removeFile(rawFile);
                                        xUtils.trace(TAG, "decodeM4aToRaw: convert to raw: " + rawFile);
                                        xUtils.trace(TAG, "decodeM4aToRaw: convert to raw: " + BridgeToSuperpowered.getInstance().decodeAudioToRaw(inputAudiofile, rawFile, AudioLatency.SAMPLERATE_DEVICE));
                                        onConvertAudioToRawCompleted(inputAudiofile, rawFile);
                                    }catch(Throwable e) {
                                        e.printStackTrace();
                                    }
                            }

                            @Override
                            public void onProgress(float progress) {
                            }

                            @Override
                            public void onError(String error) {
                                xUtils.trace(TAG, "decodeM4aToRaw: ERROR: " + error);
                            }
                        });
                        String wave = String.format("%s/audio.wav", Global.mAppFolder);
                        xFileManager.removeFile(wave);
                        xUtils.trace(TAG, "decodeM4aToRaw: convertAudioToWave" + localAudioURL + " -> " + wave);
                        ffmpeg.convertAudioToWave(localAudioURL, wave);
                    }
                }catch(Throwable e) {
                    e.printStackTrace();
                }
            }
        })).start();

    }

    @Override
    public void stopIO() {
        try {
            xUtils.trace("player AudioIOSystemSuperpowered 1");
            if (downloader != null) {
                downloader.cancel();
                downloader = null;
            }
            xUtils.trace("player AudioIOSystemSuperpowered 2");
            lastSeekTime = 0;
            state = Const.STATE_STOPPING;
            xUtils.trace("player AudioIOSystemSuperpowered 3");
            _bridgeAudio.stopRecording();
            xUtils.trace("player AudioIOSystemSuperpowered 4");
            // The score exists only for a recording and must be read before the core is destroyed.
            if(isRecording)
                scoreString = _bridgeAudio.getScoreDetail();
            xUtils.trace("player AudioIOSystemSuperpowered 5");
            if (!isRecording) {
                xUtils.trace("player AudioIOSystemSuperpowered 6");
                if (decoderThread != null) {
                    // Waits in 50 ms steps until decoderThread is cleared, and only then closes
                    // the decoder.
                    while (decoderThread != null)
                        Thread.sleep(50);
                    if (m4aDecoder != null) {
                        m4aDecoder.close();
                        m4aDecoder = null;
                    }
                }
                xUtils.trace("player AudioIOSystemSuperpowered 7");
            }
            isRecording = false;
            xUtils.trace("player AudioIOSystemSuperpowered 8");
            _bridgeAudio.destroyKaraokeCore();
            xUtils.trace("player AudioIOSystemSuperpowered 8");
        } catch (Throwable e) {
            e.printStackTrace();
            xUtils.trace("player AudioIOSystemSuperpowered EXCEPTION: " + e.getMessage());
        }
    }

    @Override
    public boolean isReadyForPlay() {
        // Relies on the numeric order of the Const states: any state after buffering counts as
        // ready.
        return state > Const.STATE_BUFFERING;
    }

    @Override
    public void resume() {
        lastSeekTime = 0;
        xUtils.trace("audioio", "prepare resuming with state = " + state);
        // Only a paused or buffered engine resumes; from any other state the call does nothing.
        if (state == Const.STATE_PAUSING || state == Const.STATE_BUFFERED) {
            state = Const.STATE_RUNNING;
            _bridgeAudio.resume();
            xUtils.trace("audioio", "state = " + state + " ->resume");
        }
    }

    @Override
    public boolean isRunning() {
        return state == Const.STATE_RUNNING;
    }

    @Override
    public boolean isBuffering() {
        // For one second after a resync, a buffering state is reported as not buffering.
        if(state == Const.STATE_BUFFERING && lastSeekTime > 0 && (System.currentTimeMillis() - lastSeekTime < 1000))
            return false;

        // Initializing and initialized also count as buffering, so an engine that has not started
        // yet looks like it is loading.
        return (state == Const.STATE_BUFFERING || state == Const.STATE_INITIALIZING
               || state == Const.STATE_INITITED
                );
    }

    @Override
    public boolean isStopped() {
        // The end of playback is found by polling here, each time this method is called.
        if(state == Const.STATE_RUNNING) { //reached the end
            if(_bridgeAudio.isDone()) {
                xUtils.trace("KaraokeCore ENDED");
                // An end reported within 12 s of _startIO is ignored unless the core has played
                // more than 1 s. Example: done at 3 s with 0.5 s elapsed leaves the state running,
                // and the next call checks again.
                if(System.currentTimeMillis() - timeStartPlay > 12000 || _bridgeAudio.getElapsed() > 1)//prevent stopped when started very soon after play
                    state = Const.STATE_STOPPED;
            }
        }
        return state == Const.STATE_STOPPED || state == Const.STATE_ERROR;
    }

    @Override
    public boolean isReady() {
        return isReadyForPlay();
    }

    @Override
    public boolean isPaused() {
        return state == Const.STATE_PAUSING;
    }

    @Override
    public boolean isError() {
        return _isError;
    }

    @Override
    public String getErrorString() {
        return _error;
    }

    /**
     * Time of the last resync in ms, or 0 after start, pause, resume and stop. Zero makes the next
     * playback seek always resync, because more than 15 s have passed since time zero, and
     * isBuffering uses this time for its one-second window.
     */
    long lastSeekTime;

    @Override
    public void start() {
        try {
            lastSeekTime = 0;
            // An engine that is stopped, uninitialised, in error or not yet started gets a full
            // start on a new thread; a paused or buffered one is resumed instead.
            if (state == Const.STATE_STOPPED || state == Const.STATE_UNINIT || state == Const.STATE_ERROR || state <= Const.STATE_INITITED) {
                xUtils.trace("audioio", "start audio system");
                new MyKaraThread(new RunnableA("audioIOStart", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An http source without a cached copy is downloaded first, and the
                            // download callback then runs _startIO, which reads the cached copy.
                            if (audioURL != null && audioURL.indexOf("http") == 0 && HttpCacher.getCachedfileFromCache(audioURL) == null) {
                                downloadAndCacheAudio(audioURL);
                            } else {
                                _startIO();
                            }
                        }catch(Throwable e) {
                            e.printStackTrace();
                        }
                    }
                })).start();
            } else {
                xUtils.trace("audioio", "resume");
                resume();
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            stopIO();
        }catch(Throwable e) {}
    }

    @Override
    public void pause() {
        lastSeekTime = 0;
        xUtils.trace("AudioIOSystemSuperpowered pause state = " + state);
        if (state == Const.STATE_RUNNING) {
            state = Const.STATE_PAUSING;
            _bridgeAudio.pause();
        }
    }

    @Override
    public void destroy() {
        stopIO();
        // Set after stopIO, replacing the stopping state so isStopped reports true.
        state = Const.STATE_STOPPED;
    }

    @Override
    public String name() {
        return "AudioIO [" + state + "]";
    }

    static int traceCnt = 0;
    @Override
    public float getElapsedTimeInSeconds() {
        float elapsed = (float)getElapsed();
        if(traceCnt++ > 10) {
            traceCnt = 0;
        }
        return elapsed;
    }

    @Override
    public float getBufferredTimeInSeconds() {
        return 1f;
    }

    @Override
    public float getDurationInSeconds() {
        // Raw PCM uses the whole seconds from the header, the decoder reports microseconds, and
        // with neither the current elapsed time is returned.
        if (playbackIsPCM) {
            return _duration;
        } else {
            if (m4aDecoder != null)
                return m4aDecoder.getDuration() / 1000000.0f;
            else return getElapsedTimeInSeconds();
        }
    }

    @Override
    public float getBufferingProgress() {
        return 1;
    }


    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setAudioTimeAdjust(float value) {
        // The stored offset is the negation of the argument. Example: 0.2 stores -0.2, so with the
        // core at 10.0 s getElapsed returns 9.8 s. It is sent to the core only during playback.
        audioTimeAdjust = -value;
        if (!isRecording)
            _bridgeAudio.setDuetVoice1StartTime(audioTimeAdjust);
    }

    /**
     * unit: seconds
     * */
    @Override
    public double getElapsed() {
        return _bridgeAudio.getElapsed() + audioTimeAdjust;
    }

    @Override
    public float getLatencyTotal() {
        return audioLatency - audioTimeStart;
    }

    @Override
    public void seek(float time) {
        // While recording, the core is resynced only when it drifts more than 0.15 s from the
        // requested time. During playback it resyncs when more than 15 s have passed since the
        // last resync or when the drift exceeds 0.35 s. Example: 2 s after a resync, with elapsed
        // 10.2, a target of 10.4 is rejected and a target of 10.7 resyncs.
        double delta = 0.35;
        _masterPosition = time;
        if (isRecording) {
            float currentPos = getElapsedTimeInSeconds();
            if(Math.abs(currentPos - time) > 0.15f) {
                xUtils.trace("sync syncToClock");
                BridgeToSuperpowered.getInstance().syncToClock(time, getAudioTimeAdjust());
                lastSeekTime = System.currentTimeMillis();
            }
        } else {
            boolean force = true;

            if (System.currentTimeMillis() - lastSeekTime > 15000)
                force = true;
            else
                force = false;
            // The condition reduces to force, or a drift above delta.
            if (!force && Math.abs(time - getElapsedTimeInSeconds()) > delta || force) {
                BridgeToSuperpowered.getInstance().syncToClock(time, getAudioTimeAdjust());
                lastSeekTime = System.currentTimeMillis();
                xUtils.trace("audioio: seek to: " + time + " state = " + state);
            } else {
                xUtils.trace("audioio: seek to" + this.name() + " reject seek");
            }
        }
    }

    String pcmFilename;
    String pcmFolder;

    @Override
    public String getPCMFilePath() {
        // Returns the recording's file only while it exists; _startIO deletes it at the start of
        // each recording.
        if (xFileManager.isFileExist(pcmFolder, pcmFilename)) {
            return pcmFolder+"/"+pcmFilename;
        }
        return null;
    }

    @Override
    public int getSampleRate() {
        return _sampleRate;
    }

    @Override
    public void rejectEvent(int className, int event) {

    }

    @Override
    public int getChannelCount() { return _channelCount;  }

    @Override
    public void restart() {
        // A recording is never restarted; during playback the engine is stopped and started again
        // from the same source.
        if (isRecording)
            return;
        try {
            stopIO();
            _startIO();
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    boolean speakerOut = false;
    @Override
    public void setEffectSetting(String json) {
        // Applied immediately; _startIO applies it again because each start creates a new core.
        effectSetting = json;
        _applyEffectSetting();
    }

    public void setupVolume() {
        // The voice volume from the effect JSON is scaled by a factor chosen by the headset flag
        // in Global vars. When a value is zero, each factor falls back from the volume-balance
        // dictionary to the effect defaults and then to a constant: 1.2 without a headset, 1 with
        // one. Example: a voice volume of 0.5 with no headset and no configured factor gives 0.5 *
        // 1.2 = 0.6.
        EffectJsonParser ep = new EffectJsonParser(effectSetting);
        float v = ep.getAdjustedVoiceVolume();

        VTDictionary dict = Global.getEffectDefault(false);
        float overall   = Global.getVolumeBalanceDict().objectForKeyAsFloat("volume_vocal_unplugged_headset");
        if (overall == 0)
            overall = dict.getValueFloat("volume_vocal_unplugged_headset", 1.2f);
        if (overall == 0)
            overall = 1.2f;

        float overallPluggedHeadset = Global.getVolumeBalanceDict().objectForKeyAsFloat("volume_vocal_plugged_headset");
        if (overallPluggedHeadset == 0) {
            overallPluggedHeadset = 1f;
            overallPluggedHeadset = dict.getValueFloat("volume_vocal_plugged_headset", 1f);
        }
        if (overallPluggedHeadset == 0)
            overallPluggedHeadset = 1f;
        if (!Global.vars().objectForKeyAsBoolean("headset")) {
            v *= overall;
            xUtils.trace("setupVolume without headset" + v);
        } else {
            v *= overallPluggedHeadset;
            xUtils.trace("setupVolume with headset" +v);
        }
        _bridgeAudio.onFxValue(6, 0, v);
    }

    void _applyEffectSetting() {
        // Volume is set first. An exception in any step is caught, so the effects after that step
        // keep their previous values.
        try {
            setupVolume();
            EffectJsonParser ep = new EffectJsonParser(effectSetting);

            // echo
            _bridgeAudio.onFxEnable(3, ep.isEchoEnable);
            _bridgeAudio.onFxValue(3, 0, ep.effectEcho);
            _bridgeAudio.onFxValue(3, 1, ep.effectEchoDelay);

            // reverb
            _bridgeAudio.onFxEnable(0, ep.isReverbEnable);
            _bridgeAudio.onFxValue(0, 2, ep.effectReverbDamp);
            _bridgeAudio.onFxValue(0, 0, ep.effectReverbMix);
            _bridgeAudio.onFxValue(0, 1, ep.effectReverbRoomSize);

            // 3-band EQ
            _bridgeAudio.onFxEnable(2, ep.isEQEnable);
            _bridgeAudio.onFxValue(2, 0, ep.effectEQlo);
            _bridgeAudio.onFxValue(2, 1, ep.effectEQMid);
            _bridgeAudio.onFxValue(2, 2, ep.effectEQHi);
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void log() {
        xUtils.trace(TAG+": state="+state);
    }

    @Override
    protected void finalize() throws Throwable {
        xUtils.trace("----"+TAG+" released");
        super.finalize();
    }

    @Override
    public void resetListeners() {
        xUtils.trace("playerListener = null");
        playerListener = null;
    }

    void downloadAndCacheAudio(String url) {
        // The downloaded bytes are always cached under audioURL, even when a fallback URL supplied
        // them, so the cache lookup for audioURL in start and _startIO finds them.
        downloader = new xHttpDownloader(PlayerActivity.getInstance(), url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    HttpCacher.cacheFile(data.getBytes(), 0, data.size(), audioURL);
                    _startIO();
                }catch(Throwable e) {e.printStackTrace();}
            }

            @Override
            public void onError(xHttpBase sender, String error) {
                downloader = null;
                xUtils.trace("AudioIO downloading: " + audioURL + " error: " + error);
                // Fallbacks run in order: a failure of audioURL tries audioURL2, a failure of
                // audioURL2 tries audioURL3, and any other failure records the error and tells the
                // listener.
                if (sender.getURL() == audioURL && audioURL2 != null) {
                    downloadAndCacheAudio(audioURL2);
                } else if (sender.getURL() == audioURL2 && audioURL3 != null) {
                    downloadAndCacheAudio(audioURL3);
                } else {
                    _error = error;
                    _isError = true;
                    if (playerListener != null)
                        playerListener.onError(AudioIOSystemSuperpowered.this, error);
                }
            }

            @Override
            public void onProgress(xHttpBase sender, int value, int total) {

            }
        });
        downloader.start();
    }

    AudioBalancer audioBalancer;
    void balanceVolumeOfRawAudio(final String rawFile, final VTDBService.IActionListener listener) {
        // A threshold above -5 dB is replaced by -20 dB. Example: -3 becomes -20, while -18 is
        // kept.
        double threshold = Global.getVolumeBalanceDict().objectForKeyAsDouble("standard_dB");
        if (threshold > -5)
            threshold = -20;
        double maxAllow = Global.getVolumeBalanceDict().objectForKeyAsDouble("standard_dB_max");
        audioBalancer = new AudioBalancer(rawFile, (float)threshold, true);
        audioBalancer.setBalanceIfDistanceDBGreaterThan(0);
        audioBalancer.setLevelMax((float)maxAllow);
        audioBalancer.setDelegate(new AudioBalancer.IAudioBalancerDelegate() {
            @Override
            public void onDone(String outputFile) {
                // Completion is reported with code 1 and the balanced file.
                listener.onActionCompleted(1, outputFile);
            }
        });
        audioBalancer.start();
    }


    void detectSilences(String rapVocalFile, String mainVocalFile) {
        try {
            // Measures the mean, peak and environment levels of the file and derives a vocal
            // threshold from them; the mean is also saved on the record.
            int handle = BridgeToSuperpowered.getInstance().detectVolumeLevel(mainVocalFile);
            float meanDB = BridgeToSuperpowered.meanDBFromComplex(handle);
            float maxDB = BridgeToSuperpowered.maxDBFromComplex(handle);
            float envDB = BridgeToSuperpowered.envDBFromComplex(handle);
            float vocalThreshold = BridgeToSuperpowered.calcVocalThreshold(maxDB, meanDB, envDB);
            if (msRecord != null)
                msRecord.meandB = meanDB;
            xUtils.trace(TAG, String.format("max/mean/env/vocalThreshold = %f/%f/%f/%f", maxDB, meanDB, envDB, vocalThreshold));
            float expecteddB = meanDB, expecteddB_max = maxDB;

            float expected = Global.getAdjustVolumeLevelAsPlayback(expecteddB, expecteddB_max);
            EffectJsonParser ep = new EffectJsonParser(effectSetting);
            float v = convertUIVolumeToRealValue(ep.getAdjustedVoiceVolume());
            xUtils.trace(TAG, String.format("expected volume BEFORE: extra: %f, normal: %f", expected, v));

            // The expected extra gain is divided by the real voice volume and floored at 1.
            // Example: 2.4 with a volume factor of 1.2 gives 2.0, while 0.8 becomes 1.
            if (v > 0)
                expected /= v;
            if (expected < 1)
                expected = 1;
            xUtils.trace(TAG, "set extra volume for playing:" +expected);
            xUtils.trace(TAG, String.format("expected volume AFTER: extra: %f, normal: %f", expected, v));
            xUtils.trace(TAG, "expected volume level as playing: " +Global.getExpectedDBAsPlaying());
            xUtils.trace(TAG, "expected volume level max as playing: " +Global.getExpectedDBMaxAsPlaying());
            float[] timePoints = BridgeToSuperpowered.getInstance().detectSilentMap(mainVocalFile, meanDB, vocalThreshold);
            // This runs on its own thread, so a stop during detection drops the result.
            if (state >= Const.STATE_STOPPING)
                return; //cancelled
            if (timePoints != null && timePoints.length > 0) {
                ArrayList<VTDictionary> list = new ArrayList<VTDictionary>();
                // Time points come as a flat array of begin/end pairs. Example: [1.0, 2.5, 7.0,
                // 9.0] yields two ranges, and an odd trailing value is ignored.
                for (int i = 0; i < timePoints.length/2; i++) {
                    VTDictionary dict = new VTDictionary();
                    float beginTime = timePoints[i*2], endTime = timePoints[i*2+1];
                    dict.setValueDouble(beginTime, "begin");
                    dict.setValueDouble(endTime, "end");
                    xUtils.trace(TAG, "detectSilent: " + dict.toJSON());
                    list.add(dict);
                }
                // Stored under the key the constructor clears, replacing any earlier list; nothing
                // is stored when no points are found.
                Global.vars().setValue(list, "silences");
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    //converts a UI volume to a real volume factor:
    //0 is silence, the center (0.5) gives 1, above the center the factor grows quadratically
    public static float convertUIVolumeToRealValue(float v) {
        // Input is clamped at 0, and values above 1 become 0.99.
        if (v < 0)
            v = 0;
        if (v > 1)
            v = 0.99f;
        if (v < 0.5) {
            v =  2*v;
        } else  {
            // Above the center the factor is 1 + 0.0003 * rate², where rate counts hundredths
            // above 0.5. Example: 0.75 gives rate 50 and 1 + 0.0003 * 2500 = 1.75. Below the
            // center the mapping is linear, so 0.25 gives 0.5.
            int rate = (int)(200 * (v - 0.5f));
            float vol = 1;
            if (rate <= -98)
                return 0;
            float vlong = rate > 0 ? 0.0003f : 0.003f;
            if (rate > 0) {
                vol = 1f + vlong*rate*rate;
                v = vol;
            } else if (rate < 0) {
                vol = 1f + vlong*rate*rate;
                v = 1f/vol;
            } else {
                v = vol;
            }
        }
        return v;
    }
}
