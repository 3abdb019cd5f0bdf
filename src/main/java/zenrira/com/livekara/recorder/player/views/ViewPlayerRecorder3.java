/*
 * Runs the singing screen in three playerType modes: recording a take, previewing a fresh take,
 * and editing a saved record's effects. prepareSing, startPreview or startEditRecord loads the
 * MSRecord and an EffectJsonParser. start then builds a KaraPlaybackController that holds the
 * vocal engine, the backing-track player and, when the record needs them, a lyric player, selfie
 * players and the camera recorder. Controller progress drives the done button while recording and
 * music-volume switching otherwise. A finished take passes through doneRecording twice: first to
 * stop the camera and balance the PCM volume, then to save effects and open the uploader. Fields
 * and Global.vars() keys carry shared state, and requests made while suspended wait for resume.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.dd.plist.NSNumber;
import com.pedro.encoder.input.video.CameraHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioStreamVolumeObserver;
import zenrira.com.livekara.liveroom.lyrics.LyricWord;
import zenrira.com.livekara.liveroom.lyrics.PlayerTextLyric;
import zenrira.com.livekara.liveroom.room.ViewEffectSettingHolder2;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.actionsheet.ActionSheetRecorder;
import zenrira.com.livekara.recorder.player.audioiocodec.AudioIOSystemSuperpowered;
import zenrira.com.livekara.recorder.player.audioiocodec.RawPCMReader;
import zenrira.com.livekara.recorder.player.camera.Camera1BaseOffline;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;
import zenrira.com.livekara.recorder.player.edit_upload.RecordUploaderActivity;
import zenrira.com.livekara.recorder.player.ffmpegcmd.AudioBalancer;
import zenrira.com.livekara.recorder.player.ffmpegcmd.VideoInfo;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.recorder.player.players.DirectlinkVideoPlayer;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.recorder.player.players.KaraPlaybackController;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideoAudioOnly;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.image.RoundImageView;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Player view for the recorder, previewer and effect editor. It implements the controls-holder
 * listener, so taps on play, effect and mic-out come back to onClickPlay, onClickEffect and
 * onClickMicOut. One instance can move between modes, because the entry points overwrite record,
 * playerType and effectJsonParser each time.
 */
public class ViewPlayerRecorder3 extends ViewPlayerBase implements ViewRecorderControlsHolder.IRecorderControlsListener {
    static final String TAG = "ViewPlayerRecorder2_tag";
    /**
     * Command codes for the single _queueCommand slot. A start request made while PlayerActivity
     * is suspended is stored under one of these codes, and resume maps CMD_SING to prepareSing
     * plus a 5-second countdown, CMD_PREVIEW to startPreview and CMD_EDIT to startEditRecord.
     */
    static final int CMD_SING = 1;
    static final int CMD_PREVIEW = 2;
    static final int CMD_EDIT = 3;
    static boolean STAR_ANIMATE_ON = false;

    FrameLayout frameLayout;
    ViewRecorderControlsHolder overlayHolder;
    /**
     * Backing-track player: a DirectlinkVideoPlayer for SourceType 0 or a
     * PlayerDirectVideoAudioOnly for SourceType 2. In recorder mode createPlayers makes the audio
     * engine and camera follow it through setMasterPlayer. tickAdjustVolume and
     * isBackgroundMusicOnly read its elapsed time, and volume changes are applied to it by type
     * check.
     */
    IPlayer youtubePlayer;
    /**
     * Vocal engine. createAudioRecorder builds it to capture the mic into a PCM file while
     * recording; createAudioPlayback builds it to play a recorded vocal in preview or edit. Each
     * call replaces the previous instance in this field.
     */
    AudioIOSystemSuperpowered audioPlayer;
    /**
     * Camera capture. It is set by createCameraPlayer and cleared after processOutcomeMedia stops
     * it, or when the back key, restart or discard destroys it. showOverlayMenu offers replay only
     * while it is null.
     */
    Camera1BaseOffline cameraRecorder;
    /**
     * Player for the first singer's selfie video during a duet second-voice session. Its start
     * time is MasterStartSelfie plus MasterStartTimeAudio, so the video lines up with the first
     * voice's audio.
     */
    DirectlinkVideoPlayer selfiePlayer0;
    /**
     * Player for the current take's selfie in preview or edit. updateAdjustAudioTimeValue moves
     * its start time whenever the vocal time adjust changes, so the picture follows the shifted
     * vocal.
     */
    DirectlinkVideoPlayer selfiePlayer;
    /**
     * Coordinator of all players. It is null before players are built and after a restart; several
     * handlers test for null before use. _onCountDown uses null to mean that players still have to
     * be created.
     */
    KaraPlaybackController karaController;
    ViewEffectSetting effectSetting;
    ViewVolumeSetting micOutView;
    AudioBalancer audioBalancer;
    /**
     * Set true by prepareSing, startPreview and startEditRecord. startWithCountDown does nothing
     * while it is false. prepareSing sets it back to false when a duet second voice cannot find
     * the first voice's raw audio.
     */
    boolean isReady = false;
    boolean isSaveRecord = false;
    boolean syncSelfieAtFirst = false;
    /**
     * The constructor sets it false. When true, createPlayers hides the overlay controls and
     * setupPreviewAndEditPlayers hides the progress view.
     */
    boolean playerIsEmbeddedYoutube;

    /**
     * True only when enableMicOut() allows it and the headset flag in Global.vars() is set. It is
     * recomputed in the constructor, prepareSing and onMicOutEnable, and passed to initRecorder;
     * the resume menu also uses it to require a headset.
     */
    boolean _micOutEnabled = false;
    boolean _isMicPlugged = false;
    /**
     * Watches the device music volume. It is started in the constructor, stopped by suspend and
     * releasePlayer, and restarted by resume. resume stops it before starting so the listener is
     * not registered twice.
     */
    AudioStreamVolumeObserver audioStreamVolumeObserver;

    /**
     * Forwards only STREAM_MUSIC changes to onDeviceVolumeChanged. The multiply-and-divide only
     * converts the integer volume step to float, so step 7 arrives as 7.0f rather than as a 0..1
     * fraction.
     */
    AudioStreamVolumeObserver.OnAudioStreamVolumeChangedListener onAudioStreamVolumeChangedListener=new AudioStreamVolumeObserver.OnAudioStreamVolumeChangedListener() {
        @Override
        public void onAudioStreamVolumeChanged(int streamType, int volume) {
            if (streamType==AudioManager.STREAM_MUSIC){
                onDeviceVolumeChanged(volume*1.0f/1);
            }
        }
    };

    //Device Volume Change Event
    protected void onDeviceVolumeChanged(float value) {
    }

    /**
     * Posts every countdown tick to the UI thread before _onCountDown runs, because that handler
     * resizes views, changes visibility and starts or resumes the controller.
     */
    CountDownView.ICountDown countDownListener = new CountDownView.ICountDown() {
        @Override
        public void onCountDownProgress(int i) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _onCountDown(i);
                }
            });

        }
    };

    /**
     * Listener shared by the controller, the playback engine and the backing players. Errors are
     * posted to the UI thread and any exception thrown while showing the error dialog is printed
     * and dropped.
     */
    IPlayerListener playerListener = new IPlayerListener() {
        @Override
        public void onError(Object sender, String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        _onPlayerError(sender, message);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onStartPlaying(Object sender) {
            // Reapplies the stored mic volume when a player starts in recorder or previewer mode,
            // so the native effect chain holds the current voice level from the first sample.
            if (isPlayerRecorder() || isPlayerPreviewer()) {
                setMicVolume(getMicVolume());
            }
            _onPlayerStart(sender);
            // The backing-track volume is set here only when no countdown is on screen. Otherwise
            // _onCountDown sets it when the countdown reaches zero.
            if (sender == youtubePlayer && countDownView == null) {
                setVolumeForYoutubePlayer();
            }
        }

        @Override
        public void onPlayerEnded(Object sender) {
            // Only the controller's end event finishes the session. End events from single players
            // are ignored, and _onPlayerEnded(false) then leads to doneRecording(0), which runs
            // once because of isDoneRecordingCalled.
            if (sender == karaController) {
                _onPlayerEnded(false);
            }
        }

        @Override
        public void onPlayerResume(Object sender) {
            // Reapplies the mic volume after a resume. A failure is printed and dropped so it
            // cannot stop playback from resuming.
            try {
                setMicVolume(getMicVolume());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBuffered(Object sender) {

        }

        @Override
        public void onBuffering(Object sender) {

        }

        @Override
        public void onFullScreen(Object sender, boolean fullScreen) {

        }

        @Override
        public void onPlayerPause(Object sender) {

        }

        @Override
        public void onReport() {

        }

        @Override
        public void onSeekTo(Object sender, double percent) {

        }

        public void onSinglater() {

        }
    };

    /**
     * Inflates the duet-capable layout, caches the master and selfie frames, and creates the
     * controls holder with this view as listener. Mode-specific setup waits for prepareSing,
     * startPreview or startEditRecord, which all need a record.
     */
    public ViewPlayerRecorder3(PlayerActivity activity, int movieType) {
        super(activity);
        this.activity = activity;
        this.playerType = movieType;
        this.playerFragment = playerFragment;
        int resID = R.layout.view_player_recorder_selfie_duet;
        playerIsEmbeddedYoutube = false;
        activity.getLayoutInflater().inflate(resID, this);
        // Host for the backing-track video or the text lyric player. removeViewsOfPlayers clears
        // it except for the overlay_controls child.
        this.frameMasterPlayer = (FrameLayout) findViewById(R.id.frame_video);       //default video player
        viewBelowPlayer = (ViewGroup) findViewById(R.id.view_below_player);
        user1SelfieFrame = (FrameLayout) viewBelowPlayer.findViewById(R.id.user1_selfie);
        user2SelfieFrame = (FrameLayout) viewBelowPlayer.findViewById(R.id.user2_selfie);
        // Owns the on-video controls. The controller gets it through setOverlayControlHolder, and
        // releasePlayer releases it and sets it to null.
        overlayHolder = new ViewRecorderControlsHolder(activity, this, movieType);
        overlayHolder.setControlsListener(this);

        xUtils.trace("PlayerRecorder created");
        shouldResumeFromCountdown = false;
        // An empty-JSON parser lets getMicVolume, setMicVolume and the panels work before any
        // record loads. Each entry point replaces it with one built from the record's effect
        // string.
        effectJsonParser = new EffectJsonParser("");
        _micOutEnabled = enableMicOut() && Global.vars().getValueBool("headset", false);
        audioStreamVolumeObserver = new AudioStreamVolumeObserver(activity);
        // Registration starts at once, so device volume changes are observed even before playback
        // begins.
        audioStreamVolumeObserver.start(AudioManager.STREAM_MUSIC, onAudioStreamVolumeChangedListener);
        View subControls = findViewById(R.id.recorder_sub_controls);
        View vol = subControls.findViewById(R.id.recorder_control_vol);
        vol.setVisibility(VISIBLE);
        View effect = subControls.findViewById(R.id.recorder_control_effect);
        effect.setVisibility(VISIBLE);

        View spinner = findViewById(R.id.overlay_progress);
        // The loading spinner starts hidden. setupPreviewAndEditPlayers, setupRecorderPlayers on
        // its non-recording path, and the last countdown tick make it visible.
        spinner.setVisibility(INVISIBLE);
    }

    FrameLayout user1SelfieFrame, user2SelfieFrame;
    int sizeYoutubeH, sizeSelfieH;

    /**
     * Carries the raw vocal path, the selfie file and the selfie start time to
     * RecordUploaderActivity. prepareSing creates it from the record and startPreview receives it.
     * doneRecording fills rawAudioFilepath and, in recorder mode, selfieVideoStart.
     */
    UploadingRecord uploadingRecord;

    /**
     * Called on every controller progress tick. Recorder mode goes to done-button handling;
     * preview and edit go to tickAdjustVolume, which switches the music volume in silent gaps.
     * Nothing happens once activity is null.
     */
    public void onProgress(float position, float duration) {
        if (activity == null) return;
        if (playerType == PLAYER_IS_RECORDER) {
            _onProgressRecorder(position, duration);
        } else {
            _onProgressEditor(position, duration);
        }
    }

    void _onProgressEditor(float position, float duration) {
        tickAdjustVolume();
    }

    void _onProgressRecorder(float position, float duration) {
        // Stored position in seconds. onDidDiscardRecord reports it to VTDBService when a take is
        // discarded.
        _elapsed = position;
        // While the countdown overlay exists, each tick pauses the controller again without
        // sending a pause event, so the song cannot run ahead of the countdown.
        if (countDownView != null) {
            karaController.pauseWithoutPauseEvent();
            return;
        }

        actionBar.findViewById(R.id.playercontrol_done).getVisibility();
        if (playerType != PLAYER_IS_RECORDER || record.isDuetVoice2()) {
            //enable done button right after singing start
        } else {
            // Progress as a percentage: position 150 s of a 200 s track gives 75.
            float percent = position * 100 / duration;

            // The done button is hidden in the last 2 seconds, for example from 198.1 s of a 200 s
            // track, so the take ends through onPlayerEnded instead of a late tap.
            if (duration - position < 2.0f) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        actionBar.findViewById(R.id.playercontrol_done).setVisibility(INVISIBLE);
                    }
                });
            } else if (percent > _doneButtonCompletePercent && position > _doneButtonMinDuration && actionBar.findViewById(R.id.playercontrol_done).getVisibility() == INVISIBLE) {
                if (activity == null) return;

                // The button appears when progress passes _doneButtonCompletePercent and position
                // passes _doneButtonMinDuration. With the defaults of 75 and 90, position 160 s of
                // 200 s (80%) shows it, but position 80 s of 100 s does not, because 80 is under
                // 90 seconds. Both views are changed on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        actionBar.findViewById(R.id.playercontrol_done).setVisibility(VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * A speaker_out entry in local config overrides the check. Without one, mic-out is offered
     * only where VTCoreAudio reports AAudio support.
     */
    boolean enableMicOut() {
        if (Global.localConfig().hasObject("speaker_out")) {
            return Global.localConfig().objectForKeyAsBoolean("speaker_out");
        }
        return VTCoreAudio.isAAudioSupported();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any size change recomputes the selfie and camera frame layout, because every frame size
        // below is derived from the measured frame_selfie size.
        super.onSizeChanged(w, h, oldw, oldh);
        //resize selfie frame and youtube frame
        resizeSelfieFrames();
    }

    /**
     * Sizes user1SelfieFrame, user2SelfieFrame and the black cover from the source sizes and the
     * measured frame_selfie. Recorder mode reads selfieW, selfieH, camW and camH from
     * Global.vars(); other modes read the first frame of the selfie video. There are three
     * layouts: a solo selfie filling the width, a duet recording that pairs a recorded selfie with
     * the camera, and duet playback with two equal selfies. The method returns without change when
     * sizes or the frame width are still zero.
     */
    void resizeSelfieFrames() {
        // Resets the master player's elevation. The duet second-voice layout below may push
        // user2SelfieFrame to -1 so its overflow stays behind.
        ViewCompat.setTranslationZ(this.frameMasterPlayer, 0);
        layoutTips();
        View selfies = getRootView().findViewById(R.id.selfies_container);
        int selfieW;
        int selfieH;
        int camW;
        int camH;
        // Recorder sizes come from determineSelfieVideoSize and the camera setup, which stores
        // 640x480 as camH=640 and camW=480.
        if (isPlayerRecorder()) {
            selfieW = Global.vars().objectForKeyAsInt("selfieW");
            selfieH = Global.vars().objectForKeyAsInt("selfieH");
            camW = Global.vars().objectForKeyAsInt("camW");
            camH = Global.vars().objectForKeyAsInt("camH");
        } else {
            // Preview and edit take the real pixel size of the stored selfie from its first frame.
            // Any failure, such as an unreadable file or a null bitmap, returns before any layout
            // is touched.
            try {
                String localVideoFile;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                localVideoFile = record.getSelfieVideo();
                // A preview uses the freshly recorded selfie file when the uploading record has
                // one, instead of the record's own selfie.
                if (isPlayerPreviewer()) {
                    if (uploadingRecord.hasSelfie()) {
                        localVideoFile = uploadingRecord.selfieVideoFilepath;
                    }
                }
                if (localVideoFile == null) {
                    return;
                }
                retriever.setDataSource(localVideoFile);
                Bitmap firstBitmap = retriever.getFrameAtTime();
                camW = firstBitmap.getWidth();
                camH = firstBitmap.getHeight();
                selfieW = camW;
                selfieH = camH;
            } catch (Throwable e) {
                return;
            }
        }
        ViewGroup selfieFrame = (ViewGroup) findViewById(R.id.frame_selfie);
        // Shows the selfie frame when the camera flag is on; this method never hides it.
        if (Global.vars().getValueBool("camera", false)) {
            selfieFrame.setVisibility(VISIBLE);
        }
        // selfieW and camW are used as divisors below. Both are zero until camera sizes are
        // stored, so layout waits for a later call.
        if (selfieW == 0 || camW == 0) {
            xUtils.trace("resizeresizeSelfieFrames selfieW == 0");
            return;
        }
        int frameW = selfieFrame.getWidth();
        int frameH = selfieFrame.getHeight();
        // frame_selfie has not been measured yet. onSizeChanged and the countdown ticks call this
        // method again once it has a size.
        if (frameW == 0) {
            xUtils.trace("resizeresizeSelfieFrames selfies.getWidth == 0");
            return;
        }
        // Fits the selfie to the frame height. A frame 600 px tall with a 240x360 selfie gives a
        // 400x600 view.
        int selfieViewW = frameH * selfieW / selfieH;
        int selfieViewH = frameH;

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) user1SelfieFrame.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) user2SelfieFrame.getLayoutParams();
        xUtils.trace(String.format("resize: initialize: w/h=%d/%d selfieW/selfieH=%d/%d", frameW, frameH, selfieW, selfieH));
        // Solo is any record that is not the master and not either duet voice. It uses one
        // full-width selfie in user1SelfieFrame.
        if (!record.IsMaster && !record.isDuetVoice1() && !record.isDuetVoice2()) {
            //solo: a single selfie fills the frame width
            int viewW = selfieFrame.getWidth();
            // Fits the width first and clamps to the frame height. A 1080x900 frame with a square
            // selfie gives 1080 px tall, which is clamped to 900, so the view is 900x900.
            int viewH = viewW * selfieH / selfieW;
            if (viewH > selfieFrame.getHeight()) {
                viewH = selfieFrame.getHeight();
                viewW = viewH * selfieW / selfieH;
            }
            // The camera view is scaled to cover the box at the camera's aspect. With camW=480,
            // camH=640 and viewW=900, camViewH is 1200, which is not shorter than 900, so camViewW
            // stays 900 and the camera overflows vertically.
            int camViewH = viewW * camH / camW;
            int camViewW;
            // When the camera at full width is too short, it is scaled by height instead so the
            // box is still covered.
            if (camViewH < viewH) {
                camViewW = camW * viewH / camH;
                camViewH = viewH;
            } else {
                camViewW = viewW;
            }
            // Preview and edit recompute the height at the box's own aspect. When the result falls
            // short of viewH, the height becomes viewH and the width falls back to viewW.
            if (isPlayerPreviewer() || isPlayerEffectEditor()) {
                camViewH = camViewW * viewH / viewW;
                if (camViewH < viewH) {
                    camViewW = viewW * viewH / viewH;
                    camViewH = viewH;
                }
            }
            params1.width = camViewW;
            params1.height = camViewH;
            // Centers horizontally. A 900 px view in a 1080 px frame gets a 90 px left margin; a
            // view wider than the frame gets a negative margin and is cropped at both sides.
            params1.leftMargin = (selfieFrame.getWidth() - camViewW) / 2;
            int topMargin = (viewH - camViewH) / 2;
            // A positive offset is clamped to 0, so a short video is top-aligned. A negative one
            // is kept to center the overflow: viewH 900 with camViewH 1200 gives -150.
            params1.topMargin = topMargin > 0 ? 0 : topMargin;
            user1SelfieFrame.setLayoutParams(params1);

            //set cover height
            int cover_height = selfieFrame.getHeight() - viewH;
            // The black cover fills what the video leaves at the bottom: frame height minus viewH,
            // which is 0 in the 900x900 example.
            FrameLayout cover_box = (FrameLayout) selfieFrame.findViewById(R.id.frame_selfie_blackcover);
            FrameLayout.LayoutParams cover_params = (FrameLayout.LayoutParams) cover_box.getLayoutParams();
            cover_params.height = cover_height;
            cover_params.width = selfieFrame.getWidth();
            cover_box.setLayoutParams(cover_params);

            xUtils.trace("resize params: " + params1.toString());
            xUtils.trace("resize" + String.format("resizeSelfieFrames: videoW/H=%d/%d", selfieW, selfieH));
        } else {
            // Two selfies side by side need twice the width. With frameW 1080 and a 400 px selfie,
            // 800 fits. With a 600 px selfie, 1200 does not fit, so each becomes 540 wide and
            // 540*360/240 = 810 tall.
            int screenW_2 = selfieViewW * 2;
            // Width of the user1 container, used below to decide whether a right-side cover is
            // needed.
            int userview_w = viewBelowPlayer.findViewById(R.id.user1_selfie_frame).getWidth();
            if (screenW_2 > frameW) {   //does not fit inside parent
                selfieViewW = frameW / 2;
                selfieViewH = selfieViewW * selfieH / selfieW;
            }

            // In a duet recording the camera view covers the selfie box at the camera's aspect.
            // For a 400x600 box and a 480x640 camera, 400*640/480 = 533 is short of 600, so the
            // camera view becomes 450x600.
            if (isPlayerRecorder()) {
                int selfieH2 = selfieViewW * camH / camW;
                int selfieW2;
                if (selfieH2 < selfieViewH) {
                    selfieW2 = camW * selfieViewH / camH;
                    selfieH2 = selfieViewH;
                } else {
                    selfieW2 = selfieViewW;
                }
                // Second voice (neither voice 1 nor master): user1 shows the first singer's
                // recording, right-aligned to the center line through leftMargin = frameW/2 -
                // width. user2 holds the live camera.
                if (!record.isDuetVoice1() && !record.IsMaster) {
                    //user1 selfie: recorded part
                    params1.width = selfieViewW;
                    params1.height = selfieViewH;
                    params1.leftMargin = (frameW / 2) - selfieViewW;
                    user1SelfieFrame.setLayoutParams(params1);
                    //user2: camera preview
                    params2.width = selfieW2;
                    params2.height = selfieH2;
                    // Centers the 450 px camera view in the 400 px box, giving -25 so it is
                    // cropped equally on both sides.
                    params2.leftMargin = (selfieViewW - selfieW2) / 2;
                    // The camera view is top-aligned when it fits the frame height and vertically
                    // centered with a negative margin when it is taller.
                    if (selfieH2 <= selfieFrame.getHeight()) {
                        params2.topMargin = 0;
                    } else {
                        params2.topMargin = (selfieFrame.getHeight() - selfieH2) / 2;
                    }
                    user2SelfieFrame.setLayoutParams(params2);
                    // Puts the user2 camera frame behind its neighbour so its cropped overflow
                    // does not cover user1.
                    ViewCompat.setTranslationZ(user2SelfieFrame, -1);
                } else {
                    //user1: camera preview
                    params1.width = selfieW2;
                    params1.height = selfieH2;
                    params1.leftMargin = (frameW / 2) - selfieW2;
                    if (selfieH2 <= selfieFrame.getHeight()) {
                        params1.topMargin = 0;
                    } else {
                        params1.topMargin = (selfieFrame.getHeight() - selfieH2) / 2;
                    }
                    user1SelfieFrame.setLayoutParams(params1);
                    //user2 selfie
                    params2.width = selfieViewW;
                    params2.height = selfieViewH;
                    params2.leftMargin = 0;
                    if (selfieH2 <= selfieFrame.getHeight()) {
                        params2.topMargin = 0;
                    } else {
                        params2.topMargin = (selfieFrame.getHeight() - selfieViewH) / 2;
                    }
                    user2SelfieFrame.setLayoutParams(params2);
                }
            } else {
                //user1 selfie: SOLO (record 1)
                params1.width = selfieViewW;
                params1.height = selfieViewH;
                params1.leftMargin = (frameW / 2) - selfieViewW;
                user1SelfieFrame.setLayoutParams(params1);
                //user2 selfie: SOLO (record 2)
                params2.width = selfieViewW;
                params2.height = selfieViewH;
                params2.leftMargin = 0;
                params2.topMargin = 0;
                user2SelfieFrame.setLayoutParams(params2);

                //set height selfies frame
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selfies.getLayoutParams();
                // Shrinks the selfies container to the selfie height so no empty band remains
                // below the pair.
                params.width = selfies.getWidth();
                params.height = selfieViewH;
                selfies.setLayoutParams(params);
            }
            // When the selfie is narrower than its container, a cover hides the rest. For a 540 px
            // container and a 400 px selfie, a 140 px cover is placed at the right edge of
            // user2_selfie_frame.
            if (selfieViewW < userview_w) {
                View user2_right_cover = viewBelowPlayer.findViewById(R.id.user2_selfie_right_cover);
                int coverW = userview_w - selfieViewW;
                // A height of -1 is FrameLayout's MATCH_PARENT, so the cover runs the full height.
                FrameLayout.LayoutParams user2_right_cover_params = new FrameLayout.LayoutParams(coverW, -1);
                user2_right_cover_params.topMargin = 0;
                user2_right_cover_params.leftMargin = viewBelowPlayer.findViewById(R.id.user2_selfie_frame).getWidth() - coverW;
                user2_right_cover.setLayoutParams(user2_right_cover_params);
                user2_right_cover.setVisibility(VISIBLE);
            }

            //set cover height
            int cover_height = selfieFrame.getHeight() - selfieViewH;
            FrameLayout cover_box = (FrameLayout) selfieFrame.findViewById(R.id.frame_selfie_blackcover);
            FrameLayout.LayoutParams cover_params = (FrameLayout.LayoutParams) cover_box.getLayoutParams();
            cover_params.height = cover_height;
            cover_params.width = selfieFrame.getWidth();
            cover_box.setLayoutParams(cover_params);

            xUtils.trace("resize" + String.format("resizeSelfieFrames: videoW/H=%d/%d", selfieW, selfieH));
            xUtils.trace("resize" + String.format("resizeSelfieFrames: selfieViewW/selfieViewH=%d/%d", selfieViewW, selfieViewH));

            // The user2 placeholder is hidden for a second voice, whose user2 frame holds the
            // camera, and shown for voice 1 and master.
            if (!record.isDuetVoice1() && !record.IsMaster) {
                viewBelowPlayer.findViewById(R.id.user2_selfie_default).setVisibility(GONE);
            } else {
                viewBelowPlayer.findViewById(R.id.user2_selfie_default).setVisibility(VISIBLE);
            }
        }

        // Asks for a new layout pass so the changed LayoutParams take effect.
        findViewById(R.id.youtube_selfie_frame).requestLayout();
        requestLayout();
    }

    /**
     * Chooses the tip area. The effect editor shows no tips, a session without camera shows the
     * no-selfie tip, and with camera a tip box is sized to the space left under the selfie.
     */
    void layoutTips() {
        if (isPlayerEffectEditor()) {
            findViewById(R.id.frameTipsSelfie).setVisibility(GONE);
            findViewById(R.id.frameTipsNoSelfie).setVisibility(GONE);
            return;
        } else if (!Global.vars().getValueBool("camera", false)) {
            findViewById(R.id.frameTipsSelfie).setVisibility(GONE);
            findViewById(R.id.frameTipsNoSelfie).setVisibility(VISIBLE);
            setupTipContent((TextView) findViewById(R.id.frameTipsNoSelfie).findViewById(R.id.overlay_duet_caution_noselfie));
            return;
        }
        ViewGroup selfies = (ViewGroup) findViewById(R.id.frame_selfie);
        int denominator = 360;
        // Assumes a 360-pixel-tall source that is 360 wide for solo and 480 wide for a duet pair.
        // A 1080 px wide duet frame gives a selfie height of 360*1080/480 = 810.
        if (record.isDuetVoice1() || record.isDuetVoice2()) {
            denominator = 480;
        }
        int selfieViewH2 = 360 * selfies.getWidth() / denominator;

        FrameLayout tipTopBox = (FrameLayout) findViewById(R.id.frameTipsSelfie);
        // The tip box is skipped when under 36 points would remain. With a 1000 px frame and an
        // 810 px selfie, 190 px remain.
        if (selfies.getHeight() - selfieViewH2 < xUtils.pointToPixels(36, activity)) {  //too short
            tipTopBox.setVisibility(GONE);
            findViewById(R.id.frameTipsNoSelfie).setVisibility(GONE);
            return;
        }
        FrameLayout.LayoutParams params;
        params = (FrameLayout.LayoutParams) tipTopBox.getLayoutParams();
        params.height = selfies.getHeight() - selfieViewH2;
        params.width = selfies.getWidth();
        tipTopBox.setLayoutParams(params);
        tipTopBox.setVisibility(VISIBLE);
        findViewById(R.id.frameTipsNoSelfie).setVisibility(GONE);

        setupTipContent((TextView) findViewById(R.id.frameTipsSelfie).findViewById(R.id.overlay_duet_caution));
    }

    /**
     * The tip text is chosen once per view instance, so later layout passes do not re-roll it.
     */
    boolean tipInited = false;

    void setupTipContent(TextView textView) {
        if (tipInited) return;
        tipInited = true;

        int count = 2;
        // Solo sessions show solo tip 1 when xUtils.random(2) returns 0 and tip 2 otherwise. A
        // duet voice 1 or voice 2 always replaces it with the caution message for its part.
        int sel = xUtils.random(count);
        int resID = sel == 0 ? R.string.solo_tip_1 : R.string.solo_tip_2;

        if (record.isDuetVoice1()) {
            resID = R.string.duet_caution_message1;
        } else if (record.isDuetVoice2()) {
            resID = R.string.duet_caution_message2;
        }
        textView.setText(resID);
    }

    /**
     * Builds the playback engine for a recorded vocal. Callers pass
     * uploadingRecord.rawAudioFilepath in preview or record.Url in edit. It replaces audioPlayer,
     * takes the shared playerListener so errors and starts reach this view, and returns true.
     */
    boolean createAudioPlayback(String lyricsUrl) {
        audioPlayer = new AudioIOSystemSuperpowered(playerListener, null);
        audioPlayer.msRecord = this.record;
        audioPlayer.initPlayback(lyricsUrl);
        return true;
    }

    /**
     * Builds the recording engine with a listener that handles only start; error and end events
     * for the session come through the controller. It initialises capture at the device sample
     * rate with mic-out as computed, applies the record's effect and the current mic volume, then
     * stores and returns the engine.
     */
    AudioIOSystemSuperpowered createAudioRecorder() {
        audioPlayer = new AudioIOSystemSuperpowered(new IPlayerListener() {
            @Override
            public void onStartPlaying(Object sender) {
                _onPlayerStart(sender);
            }

            @Override
            public void onPlayerEnded(Object sender) {

            }

            @Override
            public void onError(Object sender, String message) {

            }

            @Override
            public void onBuffering(Object sender) {

            }

            @Override
            public void onBuffered(Object sender) {

            }

            @Override
            public void onFullScreen(Object sender, boolean fullScreen) {

            }

            @Override
            public void onSeekTo(Object sender, double percent) {

            }

            @Override
            public void onReport() {

            }

            public void onSinglater() {

            }

            @Override
            public void onPlayerPause(Object sender) {

            }

            @Override
            public void onPlayerResume(Object sender) {

            }
        }, null);
        int bufferSize = AudioLatency._bufferSize;
        // AudioLatency reports 0 when no buffer size has been measured, so 512 frames are used
        // instead.
        if (bufferSize == 0) {
            bufferSize = 512;
        }
        audioPlayer.msRecord = this.record;
        audioPlayer.initRecorder(AudioLatency.SAMPLERATE_DEVICE, bufferSize, _micOutEnabled);
        audioPlayer.setEffectSetting(this.record.EditEffect);
        // This must run after initRecorder so the native effect chain that receives the voice
        // level exists.
        setMicVolume(getMicVolume());
        return this.audioPlayer;
    }

    /**
     * Every direct-link video here is built with the same constant second argument. Selfie players
     * pass a null listener, so only backing tracks report errors and starts.
     */
    IPlayer createDirectLinkPlayer(String link, FrameLayout container, IPlayerListener playerListener) {
        return new DirectlinkVideoPlayer(activity, container, link, 1, playerListener);
    }

    /**
     * Sets the selfie aspect used by resizeSelfieFrames, layoutTips and the camera crop: 360x360
     * for solo, 240x360 for either duet voice.
     */
    void determineSelfieVideoSize() {
        boolean is_duet = (record.isDuetVoice1() || record.isDuetVoice2()) ? true : false;
        Global.vars().setValueInt(360, "selfieW");
        Global.vars().setValueInt(360, "selfieH");
        if (is_duet) {
            Global.vars().setValueInt(240, "selfieW");
            Global.vars().setValueInt(360, "selfieH");
        }
    }

    /**
     * Camera setup drawn on a SurfaceView. On each surfaceChanged it waits 100 ms, prepares the
     * cropped video encoder and starts the preview, then waits 100 ms more before starting
     * capture. Unlike createCameraPlayer there is no isRecorderReady check, so every surface
     * change prepares again, and destroying the surface releases the whole player.
     */
    void createCameraPlayer_sf(FrameLayout container) {
        boolean isCameraOn = Global.vars().getValueBool("camera", false);
        boolean isCameraFront = Global.vars().getValueBool("camera_front", true);
        if (isCameraOn == false) {
            return;
        }
        xFileManager.createAllDirs(Global.mAppFolder);
        String outputCropedVideo = Global.mAppFolder + "/selfie.mp4";

        // Stops an earlier camera before its view is removed, so two cameras never hold the device
        // at once.
        if (this.cameraRecorder != null) {
            this.cameraRecorder.stop();
            this.cameraRecorder = null;
        }
        container.removeAllViews();

        SurfaceView selfieView = new SurfaceView(activity);

        selfieView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(selfieView);
        this.cameraRecorder = new Camera1BaseOffline(selfieView);
        // The chooser returns 640x480, which is stored as camH=640 and camW=480. The layout math
        // and the prepareVideo calls read them that way.
        Size size = chooseBestCameraResolution4Sing(Global.vars().objectForKeyAsInt("selfieW"), Global.vars().objectForKeyAsInt("selfieH"), this.cameraRecorder.getResolutionsFront());
        Global.vars().setValue(size.getWidth(), "camH");
        Global.vars().setValue(size.getHeight(), "camW");
        resizeSelfieFrames();

        selfieView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        selfieView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cameraRecorder.disableAudio();
                            // Crop for the selfie aspect. Solo: ratio 1 and camW 480 give a
                            // cropped height of 480, which fits 640, so cropWR = 0.75. Duet: ratio
                            // 240/360 gives 720, which exceeds 640, so the second crop factor is
                            // 640*0.667/480 = 0.889. The bitrate is 480*640*4 = 1,228,800.
                            float selfieRatio = (float) Global.vars().objectForKeyAsInt("selfieW") / Global.vars().objectForKeyAsInt("selfieH");
                            int camW = Global.vars().objectForKeyAsInt("camW");
                            int camH = Global.vars().objectForKeyAsInt("camH");
                            xUtils.trace(String.format("selfie camera: size = %d/%d", camW, camH));
                            float camWidth = camW;
                            float croppedHeight = camWidth / selfieRatio;
                            float camHeight = camH;
                            float cropWR = croppedHeight / camHeight;
                            int bitrate = camW * camH * 4;

                            if (croppedHeight <= camHeight) {
                                cameraRecorder.prepareVideo(camH, camW, cropWR, 1.0f, 20, bitrate, false, 90);
                            } else {
                                cameraRecorder.prepareVideo(camH, camW, 1.0f, camHeight * selfieRatio / camWidth, 20, bitrate, false, 90);
                            }
                            cameraRecorder.setCroptOptions(1, 1, true);
                            final boolean camera_front = Global.vars().objectForKeyAsBoolean("camera_front");
                            cameraRecorder.startPreview(!camera_front ? CameraHelper.Facing.BACK : CameraHelper.Facing.FRONT);

                            // Capture starts 100 ms after the preview. isRecorderReady is set
                            // before start so a later surface callback in createCameraPlayer skips
                            // setup.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        cameraRecorder.isRecorderReady = true;
                                        cameraRecorder.start();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releasePlayer();
            }
        });
    }
    /**
     * TextureView camera setup used by createPlayers. It replaces any existing camera and sizes
     * the frames; once the texture is available it waits 100 ms, prepares the cropped encoder,
     * starts the preview and starts capture 100 ms later. Any exception is printed and dropped, so
     * a session continues without video.
     */
    void createCameraPlayer(FrameLayout container) {
        try{
            boolean isCameraOn = Global.vars().getValueBool("camera", false);
            boolean isCameraFront = Global.vars().getValueBool("camera_front", true);
            if (isCameraOn == false) {
                return;
            }
            xFileManager.createAllDirs(Global.mAppFolder);
            String outputCropedVideo = Global.mAppFolder + "/selfie.mp4";

            if (this.cameraRecorder != null) {
                this.cameraRecorder.stop();
                this.cameraRecorder = null;
            }
            container.removeAllViews();

            TextureView selfieView = new TextureView(activity);
            selfieView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(selfieView);
            cameraRecorder = new Camera1BaseOffline(selfieView);
            Size size = chooseBestCameraResolution4Sing(Global.vars().objectForKeyAsInt("selfieW"), Global.vars().objectForKeyAsInt("selfieH"), cameraRecorder.getResolutionsFront());
            Global.vars().setValue(size.getWidth(), "camH");
            Global.vars().setValue(size.getHeight(), "camW");
            resizeSelfieFrames();

            selfieView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // A texture that becomes available again after capture has started
                                // is ignored instead of preparing the encoder a second time.
                                if(cameraRecorder.isRecorderReady){
                                    return;
                                }
                                cameraRecorder.disableAudio();
                                float selfieRatio = (float) Global.vars().objectForKeyAsInt("selfieW") / Global.vars().objectForKeyAsInt("selfieH");
                                int camW = Global.vars().objectForKeyAsInt("camW");
                                int camH = Global.vars().objectForKeyAsInt("camH");
                                xUtils.trace(String.format("selfie camera: size = %d/%d", camW, camH));
                                float camWidth = camW;
                                float croppedHeight = camWidth / selfieRatio;
                                float camHeight = camH;
                                float cropWR = croppedHeight / camHeight;
                                int bitrate = camW * camH * 4;

                                if (croppedHeight <= camHeight) {
                                    cameraRecorder.prepareVideo(camH, camW, cropWR, 1.0f, 20, bitrate, false, 90);
                                } else {
                                    cameraRecorder.prepareVideo(camH, camW, 1.0f, camHeight * selfieRatio / camWidth, 20, bitrate, false, 90);
                                }
                                cameraRecorder.setCroptOptions(1, 1, true);
                                final boolean camera_front = Global.vars().objectForKeyAsBoolean("camera_front");
                                cameraRecorder.startPreview(!camera_front ? CameraHelper.Facing.BACK : CameraHelper.Facing.FRONT);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            cameraRecorder.isRecorderReady = true;
                                            cameraRecorder.start();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 100);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false tells TextureView not to release the SurfaceTexture itself
                    // when the view goes away.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores its arguments and returns 640x480. The callers store the width as camH and the
     * height as camW.
     */
    public static Size chooseBestCameraResolution4Sing(int w, int h, List<Camera.Size> sizes) {
        return new Size(640, 480);
    }

    /**
     * Scans sizes from the end of the list and keeps those whose height/width ratio is at most the
     * target width/height, whose target-width-to-height ratio exceeds 0.9, and whose height is at
     * least the target height. It returns the narrowest kept size, or null when none qualify.
     */
    Size chooseSizeForWidth_old(int width, int height, List<Size> videoSizes) {
        List<Size> candidates = new ArrayList<>();
        float targetRatio = width * 1.0f / height;
        Size expectSize = null;

        for (int i = 0; i < videoSizes.size(); i++) {
            Size size = videoSizes.get(videoSizes.size() - i - 1);
            xUtils.trace(String.format("camera size: %dx%d", size.getWidth(), size.getHeight()));

            float videoRatio = size.getHeight() * 1.0f / size.getWidth();
            float bestRatio1 = width * 1.0f / size.getHeight();

            if (videoRatio <= targetRatio && bestRatio1 > 0.9f && size.getHeight() >= height) {
                candidates.add(size);
            }
        }
        if (candidates.size() > 0) {
            int bestIndex = 0;
            for (int i = 0; i < candidates.size(); i++) {
                if (candidates.get(i).getWidth() < candidates.get(bestIndex).getWidth()) {
                    bestIndex = i;
                }
            }
            return candidates.get(bestIndex);
        }
        return expectSize;
    }

    /**
     * Keeps sizes at least as large as the target in both dimensions, scanning from the end, and
     * returns the one with the smallest area, or null. For a 360x360 target and sizes 320x240,
     * 640x480 and 1280x720 it returns 640x480 (307,200 px). If every candidate is 4,000,000 px or
     * larger, the first candidate found is returned.
     */
    static Size chooseSizeForWidth(int width, int height, List<Size> videoSizes) {
        List<Size> candidates = new ArrayList<>();
        Size expectSize = null;
        int bestRatio = 4000000;

        for (int i = 0; i < videoSizes.size(); i++) {
            Size size = videoSizes.get(videoSizes.size() - i - 1);
            xUtils.trace(String.format("camera size: %dx%d", size.getWidth(), size.getHeight()));

            if (width <= size.getWidth() && height <= size.getHeight()) {
                candidates.add(size);
            }
        }
        if (candidates.size() > 0) {
            int bestIndex = 0;
            for (int i = 0; i < candidates.size(); i++) {
                Size size = candidates.get(i);
                int thisRatio = size.getWidth() * size.getHeight();
                if (thisRatio < bestRatio) {
                    bestRatio = thisRatio;
                    bestIndex = i;
                }
            }
            return candidates.get(bestIndex);
        }
        return expectSize;
    }
    /**
     * Acts only when the vocal engine starts. It pushes the current effect JSON. For a duet second
     * voice, on the first start only, it loads the first voice's semi PCM into the native mixer,
     * defaulting its volume to 0.55 when 0, and stores that volume under semi_volume. Preview and
     * edit also apply the sync_vocal delay, and a worker thread then maps silences in the first
     * voice.
     */
    void _onPlayerStart(Object source) {
        if (source == audioPlayer) {
            xUtils.trace(TAG, "onPlayStart");
            String edit_effect = effectJsonParser.getEffectAsJsonString(false);
            audioPlayer.setEffectSetting(edit_effect);
            if (record != null && record.isDuetVoice2()) {
                // isDuetVoice1Playing is cleared by prepareSing and setupPreviewAndEditPlayers, so
                // this setup runs once per session rather than on every resume.
                if (isDuetVoice1Playing == false) {
                    isDuetVoice1Playing = true;
                    record.MasterRawUrl = record.semiPcmFilepath();
                    if (xFileManager.isFileExist(record.MasterRawUrl)) {
                        if (record.MasterVolume == 0) {
                            record.MasterVolume = 0.55f;
                        }
                        xUtils.trace(String.format("semi volume = %f", record.MasterVolume));
                        Global.vars().setValueFloat(record.MasterVolume, "semi_volume");
                        BridgeToSuperpowered.getInstance().setDuetVoice1(record.MasterRawUrl, record.MasterVolume, 0.1f, record.isSingerRecord());

                        if (isPlayerPreviewer() || isPlayerEffectEditor()) {
                            float audioDelay = Global.data().getValueFloat("sync_vocal", 0.10f);
                            audioPlayer.setAudioTimeAdjust(audioDelay);
                        }

                        //detect time gaps, detect volume
                        final String threadMaster = null;
                        // Silence detection reads a whole PCM file, so it runs on its own thread;
                        // its result is published through Global.vars() for isBackgroundMusicOnly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    detectSilences(threadMaster, record.MasterRawUrl);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        }
    }

    /**
     * Returns at once in recorder mode. Otherwise it measures the second file's mean, max and
     * envelope dB, derives a vocal threshold and asks the native side for a flat array of silent
     * ranges. Each pair becomes a begin/end dictionary in silences2, so [3.0, 8.5, 40.0, 47.2]
     * gives two ranges and an odd last value is dropped. Failures are logged and leave silences2
     * unchanged.
     */
    void detectSilences(String user1Record, String user2Record) {
        xUtils.trace(TAG, "_detectSilences0");
        if (isPlayerRecorder()) {
            return;
        }
        xUtils.trace(TAG, "_detectSilences1");
        try {
            xUtils.trace(TAG, "_detectSilences2");
            int complex = 0;
            float silenceThreshold = 0;
            float meanDB = 0, maxDB = 0, envDB = 0;
            // The three levels come packed in one int and are unpacked by the BridgeToSuperpowered
            // helpers.
            complex = BridgeToSuperpowered.getInstance().detectVolumeLevel(user2Record);
            meanDB = BridgeToSuperpowered.meanDBFromComplex(complex);
            maxDB = BridgeToSuperpowered.maxDBFromComplex(complex);
            envDB = BridgeToSuperpowered.envDBFromComplex(complex);
            silenceThreshold = Global.calcVocalThresholdFromScript(meanDB, maxDB, envDB);
            xUtils.trace(TAG, String.format("max/mean/env/vocalThreshold = %f/%f/%f", maxDB, meanDB, envDB, silenceThreshold));

            float xresults[] = BridgeToSuperpowered.getInstance().detectSilentMap(user2Record, meanDB, silenceThreshold);
            if (xresults != null && xresults.length > 0) {
                ArrayList<VTDictionary> silences = new ArrayList<>();
                for (int i = 0; i < xresults.length / 2; i++) {
                    VTDictionary dict = new VTDictionary();
                    float start1 = xresults[i * 2];
                    float end1 = xresults[i * 2 + 1];
                    dict.setValueDouble(start1, "begin");
                    dict.setValueDouble(end1, "end");
                    xUtils.trace(TAG, "_detectSilences3: " + dict.toJSON());
                    silences.add(dict);
                }
                Global.vars().setValue(silences, "silences2");
                xUtils.trace(TAG, "_detectSilences4: add to silences2");
            }
            xUtils.trace(TAG, "_detectSilences5");
        } catch (Throwable t) {
            t.printStackTrace();
            xUtils.trace(TAG, "_detectSilences exception: " + t.getMessage());
        }
    }

    /**
     * A single slot, so a second request made while suspended replaces the first; resume runs it
     * and then clears it.
     */
    VTDictionary _queueCommand;

    void queueCommand(int cmd, Object param1, Object param2) {
        _queueCommand = new VTDictionary();
        _queueCommand.setValue(new NSNumber(cmd), "cmd");
        _queueCommand.setValue(param1, "param1");
        _queueCommand.setValue(param2, "param2");
    }

    /**
     * Opens a saved record in the effect editor.
     */
    public void startEditRecord(MSRecord record) {
        // record is assigned before the suspension check, so the queued command and any later
        // restart use the same record.
        System.gc();
        this.record = record;

        // A suspended activity queues the edit and returns; resume calls this method again with
        // the stored record.
        if (PlayerActivity.getInstance().isSuspended()) {
            queueCommand(CMD_EDIT, record, null);
            return;
        }

        isReady = true;
        if (record.hasSelfieVideo()) {
            // The editor plays the decoded copy of the cached selfie file, which
            // record.getSelfieVideo() uses when set.
            record.SelfieVideoUrlDecrypted = Utils.decodeVideoOfSinger(HttpCacher.getCachedfileFromCache(record.SelfieVideoUrl, HttpCacher.SIZE_MB_0_5));
        }
        // SourceType 2 is the audio-only source that createPlayers pairs with a text lyric player.
        // For it, word timings are written for the native voice-1 lyric detector.
        if (record.Song.SourceType == 2) {
            detectLyricOfVoice1(record);
        }

        if (viewVideoInfo != null) {
            frameSubContainer.removeView(viewVideoInfo);
            viewVideoInfo = null;
        }

        effectJsonParser = new EffectJsonParser(record.EditEffect);
        VTDictionary oldEffect = VTDictionary.createDictionary(record.EditEffect);
        // The soundcard mode is reset and turned on again only when the saved effect records that
        // the take used it.
        Global.soundcardOn(false);
        if (oldEffect.getValueBool("soundcard", false)) {
            Global.soundcardOn(true);
        }
        // playerType must be set before setupActionBar, which picks the title, the buttons and the
        // background from it.
        playerType = PLAYER_IS_EFFECT_EDITOR;
        setupActionBar();
        if (shouldShowEffectSettingAtFirst()) {
            showEffectSettingControls();
        }
    }

    /**
     * The effect panel opens at first only when there is no selfie to watch. A previewer with an
     * uploading record asks that record; every other case asks the MSRecord.
     */
    boolean shouldShowEffectSettingAtFirst() {
        if (isPlayerPreviewer()) {
            if (uploadingRecord != null) {
                return !uploadingRecord.hasSelfie();
            }
        }
        return record.hasSelfieVideo() == false;
    }

    /**
     * Previews a freshly recorded performance.
     */
    public void startPreview(UploadingRecord uploadingRecord) {
        this.uploadingRecord = uploadingRecord;
        this.record = uploadingRecord.record;
        // Drops silence ranges from an earlier session so tickAdjustVolume does not use them
        // before detection runs again.
        Global.vars().removeObject("silences2");

        if (PlayerActivity.getInstance().isSuspended()) {
            queueCommand(CMD_PREVIEW, uploadingRecord, null);
            return;
        }

        isReady = true;

        if (viewVideoInfo != null) {
            frameSubContainer.removeView(viewVideoInfo);
            viewVideoInfo = null;
        }

        effectJsonParser = new EffectJsonParser(record.EditEffect);
        playerType = PLAYER_IS_PREVIEWER;
        setupActionBar();
        if (shouldShowEffectSettingAtFirst()) {
            showEffectSettingControls();
        }
    }

    //controller function
    @Override
    public void prepareSing(MSRecord rec) {
        // Recording entry point. It resets the mic-out and sound-level flags, recomputes mic-out,
        // prepares the first voice's selfie and lyric timings for a duet second voice, queues when
        // suspended, then fixes the record's security, effect string and done-button thresholds
        // before building the action bar.
        System.gc();
        Global.vars().setValueBool(false, "setting_micout");
        Global.vars().setValueInt(0, "soundLevelChecking");
        shouldResumeFromCountdown = false;
        _micOutEnabled = enableMicOut() && Global.vars().objectForKeyAsBoolean("headset");
        View subControls = findViewById(R.id.recorder_sub_controls);
        View vol = subControls.findViewById(R.id.recorder_control_vol);
        vol.setVisibility(VISIBLE);
        View effect = subControls.findViewById(R.id.recorder_control_effect);
        effect.setVisibility(VISIBLE);

        isDuetVoice1Playing = false;
        this.isReady = true;
        this.record = rec;
        if (this.record.isDuetVoice2()) {
            // The first singer's selfie is used only when it is already cached and the device
            // supports selfie recording. Otherwise both selfie URLs are cleared so later checks
            // treat the record as having no selfie.
            if (this.record.hasSelfieVideo() && CheckMicroActivity.isSupportSelfieRecorder()) {
                String localPath = HttpCacher.getCachedfileFromCache(this.record.SelfieVideoUrl);
                if (localPath == null) {
                    this.record.SelfieVideoUrl = null;
                    this.record.SelfieVideoUrlDecrypted = null;
                } else {
                    this.record.SelfieVideoUrlDecrypted = Utils.decodeVideoOfSinger(localPath);
                    // The first voice's selfie offset is copied so selfiePlayer0 can later start
                    // at MasterStartSelfie plus MasterStartTimeAudio.
                    record.MasterStartSelfie = record.StartToSelfieVideo;
                }
            }
            if (this.record.Song.SourceType == 2) {
                detectLyricOfVoice1(this.record);
            }
        }


        // Record-level preparation runs before the suspension check, but player setup waits.
        // resume replays CMD_SING through this method and then startWithCountDown(5).
        if (PlayerActivity.getInstance().isSuspended()) {
            queueCommand(CMD_SING, rec, null);
            return;
        }

        this.uploadingRecord = new UploadingRecord(this.record);
        // A new take starts with no score. doneRecording stops the engine at the end when Point is
        // still 0.
        this.record.Point = 0;

        // Records not marked as singer records are reset here. A duet second voice inherits the
        // first singer's effect with its time shift zeroed; solo takes load the saved default
        // effect.
        if (this.record.isSingerRecord() == false) {
            if (rec.isDuetVoice2()) {
                this.record.Security = MSRecord.MSSecurityTypePublic;
                // This reads the time shift of the parser in use before it is replaced.
                // createPlayers later sets MasterStartTimeAudio again from MasterEffectString.
                this.record.MasterStartTimeAudio = effectJsonParser.changedTimeAudio;
                effectJsonParser = new EffectJsonParser(this.record.MasterEffectString);
                effectJsonParser.changedTimeAudio = 0;
                this.record.EditEffect = effectJsonParser.getEffectAsJsonString(false);

                if (isPlayerRecorder()) {
                    VTDictionary dict = VTDictionary.createDictionary(this.record.EditEffect);
                    int effect_choice = Global.vars().objectForKeyAsInt("play_effect");
                    // A play_effect choice above 0 in Global.vars() replaces the one inherited
                    // from the first singer's effect.
                    if (effect_choice > 0) {
                        dict.setValueInt(effect_choice, "play_effect");
                        this.record.EditEffect = dict.toJSON();
                    }
                }
                VTDictionary oldEffect = effectJsonParser.getDefaultEffectAsDictionary(false);
                // The first singer's effect is dropped for the saved default when it needs the
                // soundcard and this device has the soundcard off.
                if (Global.isSoundCardOn() == false && oldEffect.getValueBool("soundcard", false)) {
                    this.record.EditEffect = getDefaultEditEffect();
                }
            } else {
                this.record.Security = MSRecord.MSSecurityTypePublic;
                this.record.EditEffect = getDefaultEditEffect();
            }
        }
        // A second voice cannot be sung without the first voice's raw audio file, so the player
        // closes and isReady stays false.
        if (rec.isDuetVoice2() && !xFileManager.isFileExist(this.record.MasterRawUrl)) {
            this.isReady = false;
            playerFragment.closePlayer();
            xUtils.trace("cannot locate master raw data");
            return;
        }
        effectJsonParser = new EffectJsonParser(this.record.EditEffect);
        this.playerType = PLAYER_IS_RECORDER;
        // Defaults are 75% and 90 s. The remote done-button configuration may override them, and a
        // failure while reading it keeps the defaults.
        this._doneButtonCompletePercent = 75;
        this._doneButtonMinDuration = 90;
            try {
                VTDictionary doneConfig = Global.getDoneButtonDict();
                if (doneConfig != null) {
                    _doneButtonCompletePercent = doneConfig.getValueInt("complete_percent", 75);
                    _doneButtonMinDuration = doneConfig.getValueInt("min_duration", 90);
                }
            }catch (Throwable t) {
                t.printStackTrace();
            }
        setupActionBar();
    }

    /**
     * The vocal time adjust in seconds. Selfie start times add it so the picture follows a shifted
     * vocal.
     */
    float getRecordAudioStart() {
        return audioPlayer.getAudioTimeAdjust();
    }

    /**
     * Builds the action bar. The title is the song name, a duet second voice's own name when set,
     * or the record name in the editor, with the song name as fallback. Done finishes the take in
     * recorder and previewer modes and returns to review in the editor. Close closes after a
     * controller error and shows the pause menu otherwise.
     */
    void setupActionBar() {
        actionBar = (ViewGroup) playerFragment.getRootView().findViewById(R.id.actionbar_pos);
        String title = null;
        if (isPlayerRecorder()) {
            title = this.record.Song.Name;
            if (this.record.isDuetVoice2()) {
                title = xUtils.isNullString(this.record.Name) ? title : this.record.Name;
            }
        } else if (isPlayerEffectEditor()) {
            title = this.record.Name;
        }
        if (xUtils.isNullString(title)) {
            title = this.record.Song.Name;
        }

        if (playerType == PLAYER_IS_RECORDER) {
            ((TextView) actionBar.findViewById(R.id.playercontrol_title)).setText(title);
        } else {
            ((TextView) actionBar.findViewById(R.id.playercontrol_title)).setText(activity.getString(R.string.title_preview_edit));
        }
        actionBar.findViewById(R.id.playercontrol_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playerType == PLAYER_IS_RECORDER) {
                        doneRecording(1);
                    } else if (playerType == PLAYER_IS_PREVIEWER) {
                        doneRecording(1);
                    } else if (playerType == PLAYER_IS_EFFECT_EDITOR) {
                        _onMenuItemClicked(MENU_ITEM_REVIEW_BUTTON);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        actionBar.findViewById(R.id.playercontrol_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (karaController != null && karaController.isError()) {
                        playerFragment.closePlayer();
                        return;
                    }
                    showOverlayMenu(true);
                }catch (Throwable t){

                }
            }
        });
        // While recording, done stays hidden until _onProgressRecorder reveals it and close opens
        // the pause menu. In other modes done is visible and close is hidden, so leaving goes
        // through back or done.
        if (playerType == PLAYER_IS_RECORDER) {
            actionBar.findViewById(R.id.playercontrol_done).setVisibility(INVISIBLE);
            actionBar.findViewById(R.id.playercontrol_close).setVisibility(VISIBLE);
        } else {
            actionBar.findViewById(R.id.playercontrol_done).setVisibility(VISIBLE);
            actionBar.findViewById(R.id.playercontrol_close).setVisibility(INVISIBLE);
        }

        setupMp3Background();
    }

    void setupMp3Background() {
        // Chooses between the selfie frames and the audio-only decoration with avatars. The camera
        // flag decides, except that a second voice on a supported device uses whether the first
        // singer left a selfie.
        boolean is_duet = (this.record.isDuetVoice1() || this.record.isDuetVoice2()) ? true : false;
        boolean is_full_video = Global.vars().objectForKeyAsBoolean("camera");
        if (this.record.isDuetVoice2() && CheckMicroActivity.isSupportSelfieRecorder()) {
            is_full_video = this.record.hasSelfieVideo();
        }

        // The editor looks at the saved selfie instead of the camera flag. The decoration is shown
        // only for SourceType 2, and other sources without a selfie show neither.
        if (this.playerType == PLAYER_IS_EFFECT_EDITOR) {
            if (hasSelfie() == false) {
                findViewById(R.id.frame_selfie).setVisibility(GONE);
                if (this.record.Song.SourceType == 2) {
                    findViewById(R.id.frame_mp3_decoporate).setVisibility(VISIBLE);
                    View sub_controls = findViewById(R.id.recorder_sub_controls);
                    if (is_duet == true) {
                        findViewById(R.id.frame_avatar_1).setVisibility(GONE);
                        findViewById(R.id.frame_avatar_2).setVisibility(GONE);
                    } else {
                        findViewById(R.id.frame_avatar_1).setVisibility(GONE);
                        findViewById(R.id.frame_avatar_2).setVisibility(GONE);
                    }
                    showAvatars();
                } else {
                    findViewById(R.id.frame_mp3_decoporate).setVisibility(GONE);
                }
            } else {
                findViewById(R.id.frame_mp3_decoporate).setVisibility(GONE);
                findViewById(R.id.frame_selfie).setVisibility(VISIBLE);
            }
        } else if (is_full_video == false) {
            findViewById(R.id.frame_selfie).setVisibility(GONE);
            if (this.record.Song.SourceType == 2) {
                findViewById(R.id.frame_mp3_decoporate).setVisibility(VISIBLE);
                View sub_controls = findViewById(R.id.recorder_sub_controls);
                if (is_duet == true) {
                    findViewById(R.id.frame_avatar_1).setVisibility(GONE);
                    findViewById(R.id.frame_avatar_2).setVisibility(GONE);
                } else {
                    findViewById(R.id.frame_avatar_1).setVisibility(GONE);
                    findViewById(R.id.frame_avatar_2).setVisibility(GONE);
                }
                showAvatars();
            } else {
                findViewById(R.id.frame_mp3_decoporate).setVisibility(GONE);
            }
        } else {
            findViewById(R.id.frame_mp3_decoporate).setVisibility(GONE);
            findViewById(R.id.frame_selfie).setVisibility(VISIBLE);

            // A single song has no partner, so the second selfie frame is removed from layout.
            if (this.record.isSingleSong()) {
                viewBelowPlayer.findViewById(R.id.user2_selfie_frame).setVisibility(GONE);
            }
        }
    }

    /**
     * A duet fills both avatar slots inside frame_avatar_2; a solo fills the single slot in
     * frame_avatar_1. The partner avatar is drawn only when DuetState is 2.
     */
    void showAvatars() {
        boolean is_duet = (this.record.isDuetVoice1() || this.record.isDuetVoice2()) ? true : false;
        RoundImageView avatar1 = null, avatar2 = null;
        if (is_duet == true) {
            avatar1 = (RoundImageView) findViewById(R.id.frame_avatar_2).findViewById(R.id.avatar1);
            avatar2 = (RoundImageView) findViewById(R.id.frame_avatar_2).findViewById(R.id.avatar2);
        } else {
            avatar1 = (RoundImageView) findViewById(R.id.frame_avatar_1).findViewById(R.id.avatar);
        }
        AvatarViewRenderer.renderAvatar(record.Recorder, avatar1);
        if (this.record.DuetState == 2 && avatar2 != null) {
            AvatarViewRenderer.renderAvatar(record.FeatUser, avatar2);
        }
    }

    /**
     * Starts playback: with a countdown when recording, otherwise after a short delay.
     */
    @Override
    public void start() {
        // Recording starts with a 5-second countdown. Preview and edit start after 500 ms with no
        // countdown.
        _isPlayerError = false;
        if (isRecordingMode()) {
            startWithCountDown(5);
        } else {
            activity.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    startWithCountDown(0);
                }
            }, 500);
        }
    }

    public void startWithCountDown(final int countdown) {
        // Nothing starts before an entry point has set isReady or while the activity is suspended.
        // In the suspended case resume replays the queued command instead.
        if (isReady == false || PlayerActivity.getInstance().isSuspended()) {
            return;
        }

        if (isRecordingMode()) {
            // Recording sizes the frames now and opens the countdown 100 ms later. Preview and
            // edit build their players at once and size the frames afterwards, once the selfie
            // file is known.
            resizeSelfieFrames();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupRecorderPlayers(countdown);
                }
            }, 100);
        } else if (playerType == PLAYER_IS_PREVIEWER || playerType == PLAYER_IS_EFFECT_EDITOR) {
            setupPreviewAndEditPlayers();
            resizeSelfieFrames();
        }
    }

    /**
     * Resets the frame-measure retry count. Recording shows the countdown, whose last tick builds
     * the players; otherwise the spinner is shown and the players are built 100 ms later.
     */
    void setupRecorderPlayers(int countDownDuration) {
        _setupRecorderPlayersRetryCnt = 0;
        if (isRecordingMode()) {
            showCountDown(countDownDuration);
        } else {
            View v = findViewById(R.id.overlay_progress);
            v.setVisibility(VISIBLE);
            final Handler timer = getHandler();
            timer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _setupRecorderPlayers();
                }
            }, 100);
        }
    }

    /**
     * Used on weak devices instead of a live selfie player. On a worker thread it decodes the
     * cached first-voice selfie when needed, asks VideoInfo for a thumbnail, and on the UI thread
     * adds that image to user1SelfieFrame when the file exists. Errors are printed and leave the
     * frame empty.
     */
    void _createThumbForSemiSelfie() {
        MyKaraThread thread = new MyKaraThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if (record.SelfieVideoUrlDecrypted == null) {
                        String localPath = HttpCacher.getCachedfileFromCache(record.SelfieVideoUrl);
                        record.SelfieVideoUrlDecrypted = Utils.decodeVideoOfSinger(localPath);
                    }
                    VideoInfo.genThumbnailFromVideo(activity, record.getSelfieVideo(), 7, new VideoInfo.IGetThumbnail() {
                        @Override
                        public void onThumbnailRetrieved(String thumbnail) {
                            record.SelfieThumbnailOfSemi = thumbnail;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (xFileManager.isFileExist(record.SelfieThumbnailOfSemi)) {
                                            ImageView image = new ImageView(getContext());
                                            image.setImageURI(Uri.fromFile(new File(record.SelfieThumbnailOfSemi)));
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            user1SelfieFrame.addView(image);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
        thread.start();
    }
    int _setupRecorderPlayersRetryCnt;
    /**
     * Waits for user1SelfieFrame to be measured by re-posting every 20 ms. The counter is raised
     * first, so at most 99 retries (about 2 s) happen before it goes on anyway. The frames are
     * sized after 10 ms and the players are built after 50 ms, so creation runs after the resize.
     */
    void _setupRecorderPlayers() {
        _setupRecorderPlayersRetryCnt++;
        if (user1SelfieFrame.getWidth() == 0 && _setupRecorderPlayersRetryCnt < 100) {
            activity.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    _setupRecorderPlayers();
                }
            }, 20);
            return;
        }
        xUtils.trace("resize" + "===============");
        determineSelfieVideoSize();
        activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                resizeSelfieFrames();
            }
        }, 10);

        activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Players are created before the countdown is removed and the controller is
                    // started. If the activity was suspended during this, the session is suspended
                    // right after starting.
                    createPlayers();
                    removeCountDown();
                    if (karaController != null) {
                        karaController.start();
                    }
                    setVolumeForYoutubePlayer();
                    if (PlayerActivity.getInstance().isSuspended()) {
                        suspend();
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Builds the recording session. It resets per-take state, decides the camera, and creates the
     * controller with the recording engine, the backing player (plus lyrics for SourceType 2), the
     * first voice's selfie and the camera. It makes the engine and camera follow the backing
     * player and sets the native soundcard mode.
     */
    void createPlayers() {
        _elapsed = 0;
        // Volume balancing state: -1 means not started, 0 means balancing and 1 means done.
        // doneRecording lowers the voice volume to 0.55 when it sees 1.
        volumeBalancingState = -1;
        isRecordedMediaProcessed = false;

        xUtils.trace("resize" + "_setupRecorderPlayers");
        Global.vars().removeObject("silences2");
        Global.vars().setValueInt(0, "soundLevelChecking");
        // Duration is recomputed at the end from the PCM file; a second voice starts from the
        // first voice's duration.
        record.Duration = 0;
        if (record.isDuetVoice2()) {
            record.Duration = record.DurationOffSemi;
        }
        boolean camera_on = Global.vars().objectForKeyAsBoolean("camera");
        // With camera permission, a second voice films only when the first singer left a selfie
        // and the device supports it. The result is written back to the camera flag so the layout
        // code sees the same decision.
        if (record.isDuetVoice2() && activity.isCameraGranted()) {
            camera_on = record.hasSelfieVideo() & CheckMicroActivity.isSupportSelfieRecorder();
            Global.vars().setValueBool(camera_on, "camera");
        }
        if (record.isDuetVoice2()) {
            EffectJsonParser effectParser = new EffectJsonParser(record.MasterEffectString);
            record.MasterStartTimeAudio = effectParser.changedTimeAudio;
            if (record.hasSelfieVideo() && camera_on) {
                // Weak devices show a still thumbnail of the first singer instead of decoding a
                // second video during capture.
                if (AudioLatency.isWeakBenchmark()) {
                    _createThumbForSemiSelfie();
                } else {
                    selfiePlayer0 = (DirectlinkVideoPlayer) createDirectLinkPlayer(record.getSelfieVideo(), user1SelfieFrame, null);
                }
            }
            // A second voice films into user2SelfieFrame because user1 shows the first singer;
            // every other take films into user1.
            frameLayout = user2SelfieFrame;
        } else {
            frameLayout = user1SelfieFrame;
        }
        if (camera_on) {
            createCameraPlayer(frameLayout);
        }

        karaController = new KaraPlaybackController(playerListener);
        karaController.setRecord(record);
        karaController.setPlayerType(PLAYER_IS_RECORDER);

        audioPlayer = createAudioRecorder();
        // The recording starts with no vocal shift; preview and edit apply the stored sync_vocal
        // delay instead.
        audioPlayer.setAudioTimeAdjust(0);
        karaController.addPlayer(audioPlayer, false);

        // SourceType 2: an audio-only backing player plus a PlayerTextLyric drawn in
        // frameMasterPlayer. The cached copy is used when present, otherwise the remote link.
        if (record.Song.SourceType == 2) {
            //check if the file is exist in cache, othewire use raw link
            String localPath = HttpCacher.getCachedfileFromCache(record.Song.Source);
            if (localPath == null) {
                localPath = record.Song.Source;
            }
            PlayerDirectVideoAudioOnly player = new PlayerDirectVideoAudioOnly(activity, playerListener);
            player.setVideoLink(localPath, false);
            karaController.addPlayer(player, true);
            youtubePlayer = player;
            PlayerTextLyric lyricPlayer = new PlayerTextLyric(activity, frameMasterPlayer, record.Song, iLyricVoiceTurn);
            lyricPlayer.setColorTheme(mp3ThemeColor);
            lyricPlayer.setRecord(record.Song);
            karaController.addPlayer(lyricPlayer, false);
        } else if (record.Song.SourceType == 0) {
            // Both type-0 branches resolve the cached file first and play it in a
            // DirectlinkVideoPlayer. The overlay controls are then raised so they stay above the
            // new video view.
            if (record.Song.isDirectLink()) {
                //check if the file is exist in cache, othewire use raw link
                String localPath = HttpCacher.getCachedfileFromCache(record.Song.Source);
                if (localPath == null) {
                    localPath = record.Song.Source;
                }
                youtubePlayer = createDirectLinkPlayer(localPath, frameMasterPlayer, playerListener);
                frameMasterPlayer.findViewById(R.id.overlay_controls).bringToFront();
            } else {
                //check if the file is exist in cache, othewire use raw link
                String localPath = HttpCacher.getCachedfileFromCache(record.Song.Source);
                if (localPath == null) {
                    localPath = record.Song.Source;
                }
                youtubePlayer = createDirectLinkPlayer(localPath, frameMasterPlayer, playerListener);
                frameMasterPlayer.findViewById(R.id.overlay_controls).bringToFront();
            }
            karaController.addPlayer(youtubePlayer, true);
            audioPlayer.setMasterPlayer(youtubePlayer);
        }

        // selfie player
        if (selfiePlayer0 != null) {
            // The first singer's video starts at its selfie offset plus the first voice's audio
            // shift, keeping picture and voice together.
            selfiePlayer0.setStartTime(record.MasterStartSelfie + record.MasterStartTimeAudio);
            karaController.addPlayer(selfiePlayer0, false);
        }

        if (cameraRecorder != null) {
            karaController.addPlayer(cameraRecorder, false);
        }

        karaController.setOverlayControlHolder(overlayHolder);
        karaController.setProgressListener(new KaraPlaybackController.IProgressListener() {
            @Override
            public void onProgress(float position, float duration) {
                ViewPlayerRecorder3.this.onProgress(position, duration);
            }
        });
        if (cameraRecorder != null) {
            // The camera and vocal engine take their clock from the backing-track player.
            cameraRecorder.setMasterPlayer(youtubePlayer);
        }
        audioPlayer.setMasterPlayer(youtubePlayer);

        if (playerIsEmbeddedYoutube) {
            findViewById(R.id.overlay_controls).setVisibility(GONE);
        }
        // Soundcard mode for the native mixer: a second voice gets 3 when both singers use the
        // soundcard, 1 when only the first singer did and 2 when only this device does. A solo
        // take gets 1 with the soundcard on. In any other case no call is made and the earlier
        // mode stays.
        if (record.isDuetVoice2()) {
            if (record.isMasterSingWithSoundcard() && Global.isSoundCardOn()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(3);
            } else if (record.isMasterSingWithSoundcard()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(1);
            } else if (Global.isSoundCardOn()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(2);
            }
        } else {
            if (Global.isSoundCardOn()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(1);
            }
        }
    }

    /**
     * Builds preview or edit playback. It plays the recorded vocal with the sync_vocal delay, the
     * backing track (plus lyrics for SourceType 2) and the selfie videos, then starts the
     * controller at once and sets the soundcard mode the same way as createPlayers.
     */
    void setupPreviewAndEditPlayers() {
        Global.vars().removeObject("silences2");
        setVisibility(VISIBLE);
        isSaveRecord = true;
        isDuetVoice1Playing = false;
        View v = findViewById(R.id.overlay_progress);
        v.setVisibility(VISIBLE);

        // A preview plays the fresh raw file from the uploading record; the editor plays the saved
        // record's URL.
        if (uploadingRecord != null) {
            createAudioPlayback(uploadingRecord.rawAudioFilepath);
        } else {
            createAudioPlayback(record.Url);
        }
        audioPlayer.setEffectSetting(record.EditEffect);

        // sync_vocal defaults to 0.10 s; both the vocal engine and the selfie start times use this
        // shift.
        float audioDelay =  Global.data().getValueFloat("sync_vocal", 0.10f);
        audioPlayer.setAudioTimeAdjust(audioDelay);

        karaController = new KaraPlaybackController(playerListener);

        karaController.setRecord(record);
        karaController.addPlayer(audioPlayer, false);
        karaController.setPlayerType(isPlayerPreviewer() ? PLAYER_IS_PREVIEWER : PLAYER_IS_EFFECT_EDITOR);
        karaController.setProgressListener(new KaraPlaybackController.IProgressListener() {
            @Override
            public void onProgress(float position, float duration) {
                ViewPlayerRecorder3.this.onProgress(position, duration);
            }
        });
        if (record.Song.SourceType == 2) {
            //check if the file is exist in cache, othewire use raw link
            String localPath = HttpCacher.getCachedfileFromCache(record.Song.Source);
            if (localPath == null) {
                localPath = record.Song.Source;
            }
            PlayerDirectVideoAudioOnly player = new PlayerDirectVideoAudioOnly(activity, playerListener);
            player.setVideoLink(localPath, true);
            karaController.addPlayer(player, true);
            youtubePlayer = player;
            PlayerTextLyric lyricPlayer = new PlayerTextLyric(activity, frameMasterPlayer, record.Song, iLyricVoiceTurn);
            lyricPlayer.setColorTheme(mp3ThemeColor);
            lyricPlayer.setRecord(record.Song);
            karaController.addPlayer(lyricPlayer, false);
        } else if (record.Song.SourceType == 0) {
            if (record.Song.isDirectLink()) {
                // A direct-link song in edit or preview is played from its source without a cache
                // lookup.
                youtubePlayer = createDirectLinkPlayer(record.Song.Source, frameMasterPlayer, playerListener);
            } else {
                //check if the file is exist in cache, othewire use raw link
                String localPath = HttpCacher.getCachedfileFromCache(record.Song.Source);
                if (localPath == null) {
                    localPath = record.Song.Source;
                }
                youtubePlayer = createDirectLinkPlayer(localPath, frameMasterPlayer, playerListener);
                frameMasterPlayer.findViewById(R.id.overlay_controls).bringToFront();
            }

            if (youtubePlayer != null) {
                karaController.addPlayer(youtubePlayer, true);
            }
        }

        DirectlinkVideoPlayer playerObject = null;
        DirectlinkVideoPlayer playerObject1 = null;
        // A second-voice preview shows both selfies only when the first singer's video and the new
        // take's video both exist. A solo preview with a selfie uses the stored selfie aspect,
        // 360x360 when none is stored. The editor plays the record's own selfie.
        if (playerType == PLAYER_IS_PREVIEWER) {
            if (record.isDuetVoice2()) {
                EffectJsonParser effectParser = new EffectJsonParser(record.MasterEffectString);
                record.MasterStartTimeAudio = effectParser.changedTimeAudio;

                if (record.hasSelfieVideo() && uploadingRecord.hasSelfie()) {
                    playerObject = (DirectlinkVideoPlayer) createDirectLinkPlayer(record.getSelfieVideo(), user1SelfieFrame, null);
                    selfiePlayer0 = playerObject;
                    playerObject1 = (DirectlinkVideoPlayer) createDirectLinkPlayer(uploadingRecord.selfieVideoFilepath, user2SelfieFrame, null);
                    selfiePlayer = playerObject1;
                }
            } else if (uploadingRecord.hasSelfie()) {
                playerObject = (DirectlinkVideoPlayer) createDirectLinkPlayer(uploadingRecord.selfieVideoFilepath, user1SelfieFrame, null);
                selfiePlayer = playerObject;
                int selfieW = Global.vars().getValueInt("selfieW", 360);
                int selfieH = Global.vars().getValueInt("selfieH", 360);
                playerObject.setVideoRatio(selfieW, selfieH);
            }
        } else {
            if (record.hasSelfieVideo()) {
                playerObject = (DirectlinkVideoPlayer) createDirectLinkPlayer(record.getSelfieVideo(), user1SelfieFrame, null);
                selfiePlayer = playerObject;
            }
        }
        if (null != playerObject) {
            karaController.addPlayer(playerObject, false);
        }
        if (null != playerObject1) {
            karaController.addPlayer(playerObject1, false);
        }

        // A preview starts the selfie at uploadingRecord.selfieVideoStart (0.3 s after recording)
        // plus the vocal shift, for example 0.3 + 0.10 = 0.40 s. The editor uses
        // StartToSelfieVideo instead.
        float selfieS = isPlayerPreviewer() ? uploadingRecord.selfieVideoStart : record.StartToSelfieVideo;
        if (selfiePlayer0 != null) {
            selfiePlayer0.setStartTime(record.MasterStartSelfie + record.MasterStartTimeAudio);
        }
        if (selfiePlayer != null) {
            selfiePlayer.setStartTime(selfieS + getRecordAudioStart());
        }

        if (playerIsEmbeddedYoutube) {
            overlayHolder.getProgressView().setVisibility(GONE);
        }

        karaController.setOverlayControlHolder(overlayHolder);
        overlayHolder.updatePlayerState(5);
        karaController.start();
        if (record.isDuetVoice2()) {
            if (record.isMasterSingWithSoundcard() && Global.isSoundCardOn()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(3);
            } else if (record.isMasterSingWithSoundcard()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(1);
            } else if (Global.isSoundCardOn()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(2);
            }
        } else {
            if (Global.isSoundCardOn()) {
                BridgeToSuperpowered.getInstance().setUseSoundcard(1);
            }
        }

        if (playerType == PLAYER_IS_EFFECT_EDITOR && record.isSingWithSoundcard()) {
            Global.isSoundCardOn();
        }
    }

    /**
     * True when the backing track is in a music-only stretch. A position counts as silent in a
     * silences range when begin <= t < end - 0.3, and timeRange receives that range. With no
     * ranges, only the first 2 s count. For a second voice with silences2, the first voice must
     * also be silent, with begin <= t < end - 0.7. Example: range 10–20 and t = 19.8 gives false.
     */
    boolean isBackgroundMusicOnly(float[] timeRange) {
        if (youtubePlayer == null) {
            return false;
        }
        boolean _inSilence = false;
        ArrayList<VTDictionary> silences = (ArrayList<VTDictionary>) Global.vars().getObject("silences");
        float outcomeRealTime = youtubePlayer.getElapsedTimeInSeconds();
        if (silences != null && silences.size() > 0) {
            for (VTDictionary silence : silences) {
                float begin = silence.objectForKeyAsFloat("begin");
                float end = silence.objectForKeyAsFloat("end");
                if (outcomeRealTime >= begin && outcomeRealTime < end - 0.3f) {
                    _inSilence = true;
                    if (timeRange != null) {
                        timeRange[0] = begin;
                        timeRange[1] = end;
                    }
                    break;
                }
            }
        } else {
            if (outcomeRealTime < 2.0f) {
                _inSilence = true;
            }
        }
        boolean _inSilence2 = false;
        if (record != null && record.isDuetVoice2()) {
            silences = (ArrayList<VTDictionary>) Global.vars().getObject("silences2");
            if (silences != null && silences.size() > 0) {
                for (VTDictionary silence : silences) {
                    float begin = silence.objectForKeyAsFloat("begin");
                    float end = silence.objectForKeyAsFloat("end") - 0.7f;
                    if (outcomeRealTime >= begin && outcomeRealTime < end) {
                        _inSilence2 = true;
                        break;
                    }
                }
                _inSilence = _inSilence & _inSilence2;
            }
        }
        return _inSilence;
    }

    /**
     * Applies effectJsonParser.volumeMusic to the backing player. Only the two known player types
     * are changed, and any failure is printed and dropped.
     */
    void setVolumeForYoutubePlayer() {
        try {
            float volumeMusic = effectJsonParser.volumeMusic;
            if (youtubePlayer instanceof DirectlinkVideoPlayer) {
                ((DirectlinkVideoPlayer) youtubePlayer).setVolume(volumeMusic);
            } else if (youtubePlayer instanceof PlayerDirectVideoAudioOnly) {
                ((PlayerDirectVideoAudioOnly) youtubePlayer).setVolume(volumeMusic);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void stop() {
        // Stops playback and drops the countdown overlay; an exception from either is printed and
        // dropped.
        try {
            karaController.stop();
            removeCountDown();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the resume menu item while recording and a controller exists. _onCountDown then
     * resumes the paused take instead of starting it over, and clears the flag.
     */
    boolean shouldResumeFromCountdown;

    /**
     * Pauses playback (not a hard stop).
     */
    @Override
    public void suspend() {
        // Going to the background while recording opens the pause menu through onClickBack, which
        // also drops the camera. Preview and edit only pause. Open panels and notifications are
        // closed first.
        xUtils.trace("ViewPlayerRecorder suspending");
        removeCountDown();
        shouldResumeFromCountdown = false;
        audioStreamVolumeObserver.stop();
        NotificationUtil.cancelNoti(activity, "");
        if (effectSetting != null) {
            hideEffectSettingControls();
        }
        dismissFloatingControls();

        if (isRecordingMode()) {
            onClickBack();
            xUtils.trace("ViewPlayerRecorder suspended");
        } else {
            if (karaController != null) {
                karaController.pause();
            }
            xUtils.trace("ViewPlayerRecorder suspended");
        }
    }

    /**
     * Runs a queued command or continues playback.
     */
    @Override
    public void resume() {
        // A queued start request wins over a normal resume: it runs once, the slot is cleared, and
        // nothing else in this method runs.
        if (_queueCommand != null) {
            int cmd = _queueCommand.objectForKeyAsInt("cmd");
            Object param1 = _queueCommand.objectForKey("param1");

            if (cmd == CMD_SING) {
                prepareSing((MSRecord) param1);
                startWithCountDown(5);
            } else if (cmd == CMD_EDIT) {
                startEditRecord((MSRecord) param1);
            } else if (cmd == CMD_PREVIEW) {
                String filepath = _queueCommand.objectForKeyAsString("param2");
                startPreview((UploadingRecord) param1);
            }

            _queueCommand = null;
            return;
        }
        // Stopping before starting keeps one registration after repeated resumes.
        audioStreamVolumeObserver.stop();
        audioStreamVolumeObserver.start(AudioManager.STREAM_MUSIC, onAudioStreamVolumeChangedListener);
        // A headset removed while in the background is reported and, with a controller present,
        // opens the pause menu.
        if (Utils.isMicPluggedIn(activity) == false) {
            _onMicUnplugged();
        }
        if (shouldShowOverlayMenu) {
            shouldShowOverlayMenu = false;
            showOverlayMenu(true);
        } else if (isPlayerPreviewer() || isPlayerEffectEditor()) {
            // Only preview and edit resume playback by themselves; a recording waits for the pause
            // menu and its countdown.
            if (karaController != null) {
                karaController.resume();
            }
        }
    }

    @Override
    void setPlayerFullscreenMode(boolean fullScreen, PlayerActivity activity) {
        // Leaving fullscreen checks the headset again, so an unplug noticed here shows the warning
        // and pause menu.
        if (fullScreen == false) {
            if (Utils.isMicPluggedIn(activity) == false) {
                _onMicUnplugged();
            }
        }
        super.setPlayerFullscreenMode(fullScreen, activity);
    }

    @Override
    public void releasePlayer() {
        // Tears down in order: controls holder, countdown, volume observer and notifications, the
        // temporary semi.wav, then the controller with its listeners reset before it is stopped
        // and destroyed.
        if (overlayHolder != null) {
            overlayHolder.release();
            overlayHolder = null;
        }
        if (countDownView != null) {
            countDownView.stop();
            playerFragment.removeOverlay(countDownView);
            countDownView = null;
        }
        xUtils.trace("ViewPlayerRecorder released 1");
        audioStreamVolumeObserver.stop();
        NotificationUtil.cancelNoti(activity, "");

        // semi.wav is the preferred source in detectLyricOfVoice1 and must not outlive the
        // session.
        xFileManager.removeFile(Global.mAppFolder + "/semi.wav");
        if (karaController != null) {
            karaController.resetListeners();
            karaController.stop();
            karaController.destroy();
            karaController = null;
        }

        xUtils.trace("ViewPlayerRecorder released 2");
    }

    //menu event
    @Override
    public boolean onOptionMenuEvent(int itemId) {
        _onMenuItemClicked(itemId);
        return true;
    }

    /**
     * Children are collected first and removed afterwards, because removing inside the index loop
     * would shift later children and skip some. A child whose id equals exceptId stays, so passing
     * 0 keeps children with id 0 and removes those without an id (-1).
     */
    void removeAllChildViews(ViewGroup container, int exceptId) {
        if (container == null) {
            return;
        }
        Vector<View> remove = new Vector<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            int id = child.getId();
            if (id != exceptId) {
                remove.add(child);
            }
        }
        for (View view : remove) {
            container.removeView(view);
        }
    }

    void removeViewsOfPlayers() {
        // The overlay controls in frameMasterPlayer survive so a restarted session can bring them
        // to the front again.
        removeAllChildViews(frameMasterPlayer, R.id.overlay_controls);
        removeAllChildViews(user1SelfieFrame, 0);
        removeAllChildViews(user2SelfieFrame, 0);
    }

    boolean _isPlayerError = false;
    void _onPlayerError(Object sender, String msg) {
        // The flag makes a later back press close the player directly. Playback pauses without a
        // pause event, and dismissing the dialog in any way closes the player.
        _isPlayerError = true;
        NotificationUtil.showFail(activity, msg);
        if (karaController != null) {
            karaController.pauseWithoutPauseEvent();
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(getContext().getString(R.string.error));
        alertBuilder.setMessage(activity.getResources().getString(R.string.error_bad_song));
        alertBuilder.setNegativeButton(activity.getResources().getString(R.string.close), null);
        alertBuilder.setCancelable(true);
        alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                playerFragment.dismissOverlayMenu();
                playerFragment.closePlayer();
            }
        });
        alertBuilder.show();
    }

    /**
     * A forced end does nothing. A normal end finishes the take unless doneRecording has already
     * run.
     */
    void _onPlayerEnded(boolean forced) {
        xUtils.trace("ViewPlayerRecorder2", "_onPlayerEnded with error: " + forced);
        if (isDoneRecordingCalled) {
            return;
        }
        if (forced == false) {
            doneRecording(0);
        }
    }

    /**
     * Stops the session and reopens the same record in the editor after 250 ms, which lets the
     * stopped players settle first.
     */
    void restartPlayerEditRecord() {
        stop();
        Handler timer = getHandler();
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEditRecord(record);
            }
        }, 250);
    }

    /**
     * Guards doneRecording against running twice. Discard and release set it to block later end
     * events; _onBalancingDone clears it so the second pass can run.
     */
    boolean isDoneRecordingCalled = false;
    int _doneButtonCompletePercent, _doneButtonMinDuration;

    /**
     * Two passes while recording. The first saves panel settings, hands off to processOutcomeMedia
     * and returns. After balancing, the second saves the effect string, duration and extra volume,
     * then opens the uploader after a delay. The editor only stores the effect and closes; the
     * previewer goes straight to the save path with its existing raw file.
     */
    void doneRecording(int action) {
        if (isDoneRecordingCalled) {
            return;
        }
        if (effectSetting != null) {
            effectSetting.saveSetting();
        }
        if (micOutView != null) {
            micOutView.saveSetting();
        }

        isDoneRecordingCalled = true;
        // The recorded media must be processed before the effect can be saved. The processed flag
        // is set before balancing finishes, so the second pass skips this branch.
        if (isPlayerRecorder() && !isRecordedMediaProcessed) {
            processOutcomeMedia();
            isRecordedMediaProcessed = true;
            return;
        }
        xUtils.trace("---doneRecording: 8");
        if (effectSetting != null) {
            effectSetting.applyChanged();
        }

        if (isPlayerRecorder()) {
            if (volumeBalancingState == 1) {
                // A balanced recording is mixed with the voice at 0.55 so the louder balanced
                // vocal does not cover the music.
                effectJsonParser.volumeVoice = 0.55f;
            }
        }

        karaController.resetListeners();
        karaController.pauseWithoutPauseEvent();

        xUtils.trace("ViewPlayerRecorder2", "doneRecording 0");

        // The effect editor's result is only the new effect JSON on the record. The player closes
        // 125 ms after stopping, and no uploader is opened.
        if (isPlayerRecorder() == false && isPlayerPreviewer() == false) {       //preview/edit effect mode, just return effect string and close player
            xUtils.trace("Original EFFECT: " + record.EditEffect);
            record.EditEffect = effectJsonParser.getEffectAsJsonString(false);
            xUtils.trace("Modified EFFECT: " + record.EditEffect);
            karaController.stop();
            Handler timer = getHandler();
            timer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        playerFragment.closePlayer();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, 125);
            return;
        }

        String itemPath = null;
        if (isPlayerRecorder()) {
            itemPath = audioPlayer.getPCMFilePath();
        } else {
            itemPath = uploadingRecord.rawAudioFilepath;
        }

        // Without a raw vocal file there is nothing to upload, so the session stops and closes.
        if (itemPath == null || Utils.isFileExist(itemPath) == false) {
            xUtils.trace("ViewPlayerRecorder2", "raw audio is null");

            karaController.stop();
            playerFragment.closePlayer();
            return;
        }
        xUtils.trace("ViewPlayerRecorder2", "raw audio:" + itemPath + " size = " + xFileManager.getFileSize(itemPath));
        xUtils.trace("Original EFFECT: " + record.EditEffect);

        if (isRecordingMode()) {
            if (record.Point == 0) {
                audioPlayer.stop();
                String score = audioPlayer.scoreString;
            }
        }
        if (isPlayerRecorder()) {
            // The recorder stores the vocal shift saved in effect.def, limited to ±2 s, and starts
            // the selfie at 0.3 s.
            effectJsonParser.changedTimeAudio = getSavedAudioStartTime();
            uploadingRecord.selfieVideoStart = 0.3f;
        }

        record.EditEffect = effectJsonParser.getEffectAsJsonStringRecorder(isPlayerRecorder());
        // The effect just used becomes the default that getDefaultEditEffect loads for the next
        // take.
        saveEditEffectAsDefaut();

        if (record.isDuetVoice2()) {
            // For a second voice, the first voice's level is the one last stored under
            // semi_volume, with the current value as fallback.
            record.MasterVolume = Global.vars().getValueFloat("semi_volume", record.MasterVolume);
        }

        record.Duration = RawPCMReader.getDurationOfAudio(itemPath);        //record duration
        if (isPlayerPreviewer() || isPlayerRecorder()) {
            record.extraVolume = effectJsonParser.getExtraVolume();
        } else {
            record.extraVolume = 1;
        }
        xUtils.trace("Modified EFFECT: " + record.EditEffect);

        karaController.stop();
        uploadingRecord.rawAudioFilepath = itemPath;

        // Weak devices wait 350 ms instead of 100 ms after stopping before the player closes and
        // the uploader opens.
        int delay = AudioLatency.isWeakBenchmark() ? 350 : 100;
        Handler timer = getHandler();
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    playerFragment.closePlayer();
                    RecordUploaderActivity.launchActivityWithRecord(PlayerActivity.getInstance(), uploadingRecord);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     * Pauses without a pause event and shows a non-cancelable processing dialog, timed for the 2.5
     * s minimum in _onBalancingDone. A non-empty camera file is registered as the selfie after
     * processSelfieAfterRecorded reports back, and audio balancing follows. With no camera or an
     * empty file, audio balancing starts at once.
     */
    void processOutcomeMedia() {
        karaController.resetListeners();
        karaController.pauseWithoutPauseEvent();

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

        alertBuilder.setTitle("");
        alertBuilder.setMessage(activity.getResources().getString(R.string.status_processing_in_progress));
        alertBuilder.setCancelable(false);
        dialogBalancing = alertBuilder.show();
        dialogBalancingStartTime = System.currentTimeMillis();
        {
            if (cameraRecorder != null) {
                cameraRecorder.stop();
                String outcomeVideoPathName = cameraRecorder.getCapturedFilePath();
                this.cameraRecorder = null;
                int fileLength = xFileManager.getFileSize(outcomeVideoPathName);
                if (fileLength > 0) {
                    xUtils.trace("Selfie video size: " + fileLength + " file: " + outcomeVideoPathName);
                    final String selfieOutcome = outcomeVideoPathName;
                    processSelfieAfterRecorded(selfieOutcome, new IActionListener() {
                        @Override
                        public void onAction(Object sender, int action, Object userdata) {
                            uploadingRecord.setSelfieInfo((String) userdata, 0);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    processAudioAfterRecorded();
                                }
                            });
                        }
                    });
                    return;
                }
            }
        }
        processAudioAfterRecorded();
    }
    /**
     * Marks balancing as started and balances the recorded PCM in place; balanceVolume reaches
     * doneRecording again through onBalancingDone.
     */
    void processAudioAfterRecorded() {
        xUtils.trace("---doneRecording: 1");
        volumeBalancingState = 0;
        String itemPath = audioPlayer.getPCMFilePath();
        balanceVolume(itemPath);
    }
    /**
     * Reports the same selfie path as user data after 2000 ms, without changing the file.
     */
    void processSelfieAfterRecorded(final String selfieOutcome, final IActionListener actionListener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                actionListener.onAction(null, 1, selfieOutcome);
            }
        }, 2000);
    }

    boolean shouldShowOverlayMenu = false;
    ActionSheetRecorder actionSheetRecorder;

    /**
     * Pause menu; only one can be open at a time. It pauses a running controller, offers replay
     * only when forced and no camera is active, and hides settings in the editor. The callback
     * maps restart, resume and discard to menu items and clears the field after any choice so the
     * next call can open it again.
     */
    void showOverlayMenu(boolean forced) {
        if (actionSheetRecorder != null) {
            return;
        }
        if (karaController != null && karaController.isRunning()) {
            karaController.pauseWithoutPauseEvent();
        }
        boolean showReplay = cameraRecorder == null;
        if (forced == false) {
            showReplay = false;
        }
        boolean showSetting = isPlayerEffectEditor() == false;

        actionSheetRecorder = ActionSheetRecorder.Companion.newInstance(showReplay, showSetting, playerFragment, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (integer.intValue() == ActionSheetRecorder.ACTION_RESTART) {
                    _onMenuItemClicked(MENU_ITEM_RESTART_BUTTON);
                } else if (integer.intValue() == ActionSheetRecorder.ACTION_RESUME) {
                    _onMenuItemClicked(MENU_ITEM_RESUME_BUTTON);
                } else if (integer.intValue() == ActionSheetRecorder.ACTION_DISCARD) {
                    _onMenuItemClicked(MENU_ITEM_EXIT_BUTTON);
                }
                actionSheetRecorder = null;
                return null;
            }
        });
        actionSheetRecorder.setCancelable(false);
        actionSheetRecorder.show(playerFragment.getFragmentManager(), "pause menu");
    }

    /**
     * Menu item codes for _onMenuItemClicked; the action sheet's own action codes are mapped onto
     * them in showOverlayMenu.
     */
    static final int MENU_ITEM_REVIEW_BUTTON = 1;
    static final int MENU_ITEM_RESTART_BUTTON = 2;
    static final int MENU_ITEM_EXIT_BUTTON = 6;
    static final int MENU_ITEM_RESUME_BUTTON = 7;
    static final int MENU_ITEM_RELEASE_BUTTON = 11;         //release player to exit player, don't show 'yes/no' dialog

    void _onMenuItemClicked(int selectedItem) {
        NotificationUtil.cancelNoti(activity);
        if (selectedItem == MENU_ITEM_EXIT_BUTTON) {
            // Leaving preview or edit needs confirmation. Discard logs the event and frees the
            // camera; a previewer then goes through doneRecording(2), while the editor just
            // closes.
            if (playerType == PLAYER_IS_EFFECT_EDITOR || playerType == PLAYER_IS_PREVIEWER) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle("");
                alertBuilder.setMessage(activity.getResources().getString(R.string.action_discard_edit_record_confirm));
                alertBuilder.setNegativeButton(activity.getResources().getString(R.string.action_cancel), null);
                alertBuilder.setPositiveButton(activity.getResources().getString(R.string.action_discard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            onDidDiscardRecord();
                            if (cameraRecorder != null) {
                                cameraRecorder.destroyCamera();
                                cameraRecorder = null;
                            }
                            if (playerType == PLAYER_IS_PREVIEWER) {
                                doneRecording(2);
                            } else {
                                playerFragment.dismissOverlayMenu();
                                playerFragment.closePlayer();
                            }
                        } catch (Throwable t) {
                        }
                    }
                });
                alertBuilder.show();
                return;
            }

            // Leaving a recording needs confirmation. Cancel checks the headset again; discard
            // sets the done guard first so a late end event cannot start saving, logs the discard
            // and closes.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setTitle("");
            alertBuilder.setMessage(activity.getResources().getString(R.string.action_discard_record_confirm));
            alertBuilder.setNegativeButton(activity.getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    xUtils.trace("Dismiss mykara: tap on cancel");
                    if (Utils.isMicPluggedIn(activity) == false) {
                        _onMicUnplugged();
                    }
                }
            });
            alertBuilder.setPositiveButton(activity.getResources().getString(R.string.action_discard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isDoneRecordingCalled = true;
                    onDidDiscardRecord();
                    if (karaController != null) {
                        karaController.resetListeners();
                    }
                    xUtils.trace("Dismiss mykara: tap on Dismiss");
                    playerFragment.closePlayer();
                    xUtils.trace("Dismiss mykara: tap on Dismiss 2");
                }
            });
            alertBuilder.show();
        } else if (selectedItem == MENU_ITEM_RELEASE_BUTTON) {
            // Closes without asking, after setting the done guard and resetting listeners so
            // nothing fires during shutdown.
            try {
                isDoneRecordingCalled = true;
                if (karaController != null) {
                    karaController.resetListeners();
                }
                xUtils.trace("Dismiss mykara: tap on Dismiss");
                playerFragment.closePlayer();
                xUtils.trace("Dismiss mykara: tap on Dismiss 2");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (selectedItem == MENU_ITEM_RESUME_BUTTON) {
            // With mic-out on, a recording resumes only with a headset; otherwise a dialog is
            // shown and the take stays paused.
            if (_micOutEnabled && isRecordingMode()) {
                if (Global.vars().objectForKeyAsBoolean("headset") == false) {
                    xUtils.showDialog(activity, "",
                            activity.getString(R.string.recording_with_headset),
                            activity.getString(R.string.ok), null, null);
                    return;
                }
            }

            playerFragment.dismissOverlayMenu();
            if (isRecordingMode()) {
                // A recording resumes through a 3-second countdown. The flag is true only when a
                // controller exists, so _onCountDown resumes it; without one, the countdown builds
                // fresh players.
                shouldResumeFromCountdown = (this.karaController == null) ? false : true;
                showCountDown(3);
            } else {
                karaController.resume();
            }
        } else if (selectedItem == MENU_ITEM_RESTART_BUTTON) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setTitle("");
            alertBuilder.setMessage(activity.getResources().getString(R.string.action_restart_singing_confirm));
            alertBuilder.setNegativeButton(activity.getResources().getString(R.string.action_cancel), null);
            // Restart logs a discard, frees the camera, stops the controller and destroys its
            // players, clears the player views and asks the fragment to start a new recording of
            // the same record.
            alertBuilder.setPositiveButton(activity.getResources().getString(R.string.action_restart), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDidDiscardRecord();
                    if (karaController != null) {
                        karaController.resetListeners();
                    }
                    if (cameraRecorder != null) {
                        cameraRecorder.destroyCamera();
                        cameraRecorder = null;
                    }
                    playerFragment.dismissOverlayMenu();

                    if (karaController != null) {
                        karaController.stop();
                        karaController.removeAndDestroyAllPlayers();
                    }
                    karaController = null;
                    removeViewsOfPlayers();
                    playerFragment.restartRecorder(record, 3);
                }
            });
            //if mic is unplugged before - enable continue
            alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // Runs after either button or a cancel and warns again when the headset is
                // unplugged.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (Utils.isMicPluggedIn(activity) == false) {
                        _onMicUnplugged();
                    }
                }
            });
            alertBuilder.show();
        } else if (selectedItem == MENU_ITEM_REVIEW_BUTTON) {
            // Review applies pending panel changes, stores the effect JSON on the record and
            // closes.
            if (effectSetting != null) {
                effectSetting.applyChanged();
            }
            record.EditEffect = effectJsonParser.getEffectAsJsonString(false);
            playerFragment.closePlayer();
        }
    }

    /**
     * Reports the discarded record with the elapsed position; the completion callback and any
     * failure are ignored.
     */
    void onDidDiscardRecord() {
        try {
            VTDBService.recordDidDiscard(activity, record, _elapsed, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int action, String params) {

                }
            });
        } catch (Throwable t) {
        }
    }

    /**
     * Closes the first open panel, checked in the order effect, time sync, mic-out, and returns
     * true if one was open. The effect panel may handle back itself and stay open, and that still
     * counts as handled.
     */
    boolean dismissFloatingControls() {
        if (effectSetting != null) {
            if (!effectSetting.onBackPressed()) {
                hideEffectSettingControls();
            }
            return true;
        }
        if (timesyncView != null) {
            hideTimeSyncControls();
            return true;
        }
        if (micOutView != null) {
            hideMicOutSetting();
            return true;
        }
        return false;
    }
    @Override
    public boolean onClickBack() {
        // Back is ignored during the countdown, then closes panels, leaves a controller error to
        // the caller with false, and closes after a player error.
        if (countDownView != null) {
            return true;
        }
        if (dismissFloatingControls()) {
            return true;
        }
        if (karaController != null && karaController.isError()) {
            return false;
        }
        if (_isPlayerError) {
            playerFragment.closePlayer();
            return true;
        }
        if (playerType == PLAYER_IS_RECORDER) {
            if (activity.isShowingOverlayMenu()) {

            } else {
                // While recording, back opens the pause menu before the camera is destroyed, so
                // replay is not offered if a camera was active. Capture does not continue after a
                // pause.
                showOverlayMenu(true);
                if (karaController != null) {
                    karaController.pauseWithoutPauseEvent();
                    if (cameraRecorder != null) {
                        try {
                            karaController.resetListeners();
                            if (cameraRecorder != null) {
                                cameraRecorder.destroyCamera();
                                cameraRecorder = null;
                            }
                        } catch (Throwable t) {
                        }
                    }
                }
            }
            return true;
        } else if (playerType == PLAYER_IS_EFFECT_EDITOR) {
            // Back in preview or edit goes through the discard confirmation.
            _onMenuItemClicked(MENU_ITEM_EXIT_BUTTON);
            return true;
        } else if (playerType == PLAYER_IS_PREVIEWER) {
            _onMenuItemClicked(MENU_ITEM_EXIT_BUTTON);
            return true;
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        xUtils.trace("----PlayerRecorder released");
        super.finalize();
    }

    //count down
    CountDownView countDownView;

    /**
     * Warns when the headset is unplugged, replaces any running countdown, and hides this view
     * until it ends. Only the 5-second start countdown passes true to CountDownView.
     */
    void showCountDown(int seconds) {
        if (Utils.isMicPluggedIn(activity) == false) {
            _onMicUnplugged();
        }
        if (countDownView != null) {
            countDownView.stop();
            playerFragment.getMainFrame().removeView(countDownView);
            countDownView = null;
        }
        setVisibility(INVISIBLE);

        countDownView = new CountDownView(activity, seconds == 5);
        countDownView.startCountDown(seconds, countDownListener);
        playerFragment.addOverlay(countDownView);
    }
    /**
     * Every tick sizes the frames again. The mic-test button is disabled from 1 down. At 0 the
     * view and spinner show; without a controller the players are built, otherwise the countdown
     * is removed and the take resumes or starts, unless the activity was suspended meanwhile.
     */
    void _onCountDown(int outcomeTime) {
        resizeSelfieFrames();
        if (outcomeTime <= 1) {
            if (countDownView != null) {
                countDownView.disableTestMicButton();
            }
        }
        if (outcomeTime == 0) {
            setVisibility(VISIBLE);
            View v = findViewById(R.id.overlay_progress);
            v.setVisibility(VISIBLE);

            if (karaController == null) {
                _setupRecorderPlayers();
            } else {
                removeCountDown();
                if (PlayerActivity.getInstance().isSuspended()) {
                    suspend();
                } else {
                    if (shouldResumeFromCountdown) {
                        shouldResumeFromCountdown = false;
                        karaController.resume();
                    } else {
                        karaController.start();
                    }
                    int _duetMode = record.DuetState;
                    setVolumeForYoutubePlayer();
                }
            }
        }
    }
    void removeCountDown() {
        if (countDownView != null) {
            countDownView.stop();
            playerFragment.removeOverlay(countDownView);
            countDownView = null;
        }
    }

    boolean isRecordingMode() {
        return playerType == PLAYER_IS_RECORDER;
    }
    @Override
    public void onMicPlugged(boolean isPlugged) {
        if (isPlugged) {
            _onMicPlugged();
        } else {
            _onMicUnplugged();
        }
    }

    /**
     * A newly plugged headset clears the warning and, with a controller present, closes panels and
     * opens the pause menu without replay.
     */
    void _onMicPlugged() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NotificationUtil.cancelNoti(activity);
            }
        });
        if (karaController != null) {
            if (effectSetting != null) {
                hideEffectSettingControls();
            }
            dismissFloatingControls();
            showOverlayMenu(false);
        }
    }
    void _onMicUnplugged() {
        // The headset warning is shown only while recording. With a controller present the take is
        // paused through the menu in every mode.
        if (isPlayerRecorder()) {
            NotificationUtil.showFail(activity, getResources().getString(R.string.headphone_recommend));
        }
        if (karaController != null) {
            if (effectSetting != null) {
                hideEffectSettingControls();
            }
            dismissFloatingControls();
            showOverlayMenu(false);
        }
    }

    /**
     * Saves and removes the mic-out panel, clears both button highlights and plays a shrink
     * animation. The pivot is 46 points from the left as a fraction of viewBelowPlayer's width;
     * anchorY works out to 1, the bottom edge.
     */
    public void hideMicOutSetting() {
        if (micOutView == null) {
            return;
        }
        micOutView.saveSetting();
        if (micOutView != null) {
            viewBelowPlayer.removeView(micOutView);
        }
        overlayHolder.onSelectVolumeButtonChanged(false);
        overlayHolder.onSelectEffectButtonChanged(false);

        final float anchorX = Utils.pointToPixels(46, activity) / viewBelowPlayer.getWidth();
        final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        micOutView.startAnimation(scaleAnimation);
        micOutView = null;
    }
    public void onMicOutEnable(boolean enableXX) {
        boolean enable = enableXX;
        // The choice is kept in Global.vars(), but mic-out still needs config or device support
        // and the headset flag before the native side turns it on.
        Global.vars().setValueBool(enable, "setting_micout");
        _micOutEnabled = enableMicOut() && Global.vars().objectForKeyAsBoolean("headset");
        BridgeToSuperpowered.getInstance().setMicOut(_micOutEnabled);
        View subControls = findViewById(R.id.recorder_sub_controls);
        View effect = subControls.findViewById(R.id.recorder_control_effect);
        effect.setVisibility(VISIBLE);
    }
    /**
     * Toggles the mic-out and volume panel; it does nothing while the overlay menu is up and
     * closes the effect panel first. The vocal sync control shows only in preview, the vocal
     * setting is hidden while recording, and a second voice gets the first voice's volume slider.
     */
    void showMicOutControls() {
        if (activity.isShowingOverlayMenu()) {
            return;
        }

        if (effectSetting != null) {
            hideEffectSettingControls();
        }
        if (micOutView != null) {
            hideMicOutSetting();
        } else {
            boolean enableOutOption = enableMicOut();
            micOutView = new ViewVolumeSetting(this, effectJsonParser, activity, enableOutOption,
                    new ViewVolumeSetting.IMicoutSetting() {
                        @Override
                        public void onMicOutEnable(boolean newValue) {
                            ViewPlayerRecorder3.this.onMicOutEnable(newValue);
                        }

                        @Override
                        public void hideMicOutSetting() {
                            ViewPlayerRecorder3.this.hideMicOutSetting();
                        }
                    });

            micOutView.showSyncVocal(isPlayerPreviewer());
            if (isPlayerRecorder()) {
                micOutView.hideVocalSetting();
            }
            if (record.isDuetVoice2()) {
                micOutView.enableSemiVolume(true);
            }
            viewBelowPlayer.addView(micOutView);

            final float anchorX = Utils.pointToPixels(46, activity) / viewBelowPlayer.getWidth();
            final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            micOutView.startAnimation(scaleAnimation);
            overlayHolder.onSelectVolumeButtonChanged(true);
        }
    }
    @Override
    public void hideEffectSettingControls() {
        // Saves the panel's settings before it is removed and animated away, so leaving by back,
        // the pause menu or done keeps changes.
        if (effectSetting == null) {
            return;
        }
        if (effectSetting != null) {
            effectSetting.saveSetting();
            viewBelowPlayer.removeView(effectSetting);
        }
        overlayHolder.onSelectVolumeButtonChanged(false);
        overlayHolder.onSelectEffectButtonChanged(false);

        // This panel shrinks toward the right edge, 46 points in from it, mirroring the
        // left-anchored volume panel.
        final float anchorX = (viewBelowPlayer.getWidth() - Utils.pointToPixels(46, activity)) / viewBelowPlayer.getWidth();
        final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        effectSetting.startAnimation(scaleAnimation);
        effectSetting = null;
    }
    ViewSingingQuiteWarning singingQuiteWarning;

    /**
     * Closes every other panel, then grows the warning from the bottom-right corner; both anchor
     * ratios work out to 1.
     */
    void showWarnningSingingQuite() {
        hideMicOutSetting();
        hideEffectSettingControls();
        hideTimeSyncControls();
        hideSingingQuiteWarning();

        singingQuiteWarning = new ViewSingingQuiteWarning(activity, this);
        viewBelowPlayer.addView(singingQuiteWarning);

        final float anchorX = (float) viewBelowPlayer.getWidth() / viewBelowPlayer.getWidth();
        final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        singingQuiteWarning.startAnimation(scaleAnimation);
    }
    @Override
    public void hideSingingQuiteWarning() {
        if (singingQuiteWarning != null) {
            viewBelowPlayer.removeView(singingQuiteWarning);
            singingQuiteWarning = null;
        }
    }

    /**
     * Toggles the effect panel after closing the mic-out and time-sync panels, and opens nothing
     * while the overlay menu is up. The music, vocal and semi sliders are turned off in this
     * panel, since the mic-out panel holds them.
     */
    public void showEffectSettingControls() {
        hideMicOutSetting();
        hideTimeSyncControls();

        if (effectSetting != null) {
            hideEffectSettingControls();
        } else if (activity.isShowingOverlayMenu()) {

        } else {
            effectSetting = new ViewEffectSetting(activity, effectJsonParser, this);
            effectSetting.enableVolumeMusic(false);
            effectSetting.enableVolumeVocal(false);
            effectSetting.enableVolumeSemi(false);

            viewBelowPlayer.addView(effectSetting);
            final float anchorX = (viewBelowPlayer.getWidth() - Utils.pointToPixels(46, activity)) / viewBelowPlayer.getWidth();
            final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            effectSetting.startAnimation(scaleAnimation);
            overlayHolder.onSelectEffectButtonChanged(true);
        }
    }

    ViewTimeSync timesyncView;

    /**
     * Toggles the time-sync panel, closing the effect panel first; it opens nothing while the
     * overlay menu is up.
     */
    public void showTimeSyncControls() {
        if (activity.isShowingOverlayMenu()) {
            return;
        }

        hideEffectSettingControls();
        if (timesyncView != null) {
            hideTimeSyncControls();
        } else {
            timesyncView = new ViewTimeSync(activity, this);
            viewBelowPlayer.addView(timesyncView);

            final float anchorX = Utils.pointToPixels(46, activity) / viewBelowPlayer.getWidth();
            final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            timesyncView.startAnimation(scaleAnimation);
        }
    }
    @Override
    public void hideTimeSyncControls() {
        if (timesyncView == null) {
            return;
        }
        hideEffectSettingControls();
        viewBelowPlayer.removeView(timesyncView);

        final float anchorX = Utils.pointToPixels(46, activity) / viewBelowPlayer.getWidth();
        final float anchorY = (float) viewBelowPlayer.getHeight() / viewBelowPlayer.getHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, anchorX, Animation.RELATIVE_TO_SELF, anchorY);

        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        if (timesyncView != null) {
            timesyncView.startAnimation(scaleAnimation);
            timesyncView = null;
        }
    }


    /**
     * Sets the vocal shift directly. Unlike updateAdjustAudioTimeValue it does not re-sync the
     * selfie player.
     */
    public void setVocalStartTime(float startTime) {
        if(audioPlayer!=null){
            audioPlayer.setAudioTimeAdjust(startTime);
        }
    }
    @Override
    public float updateAdjustAudioTimeValue(float adjustTimeDiff) {
        if (audioPlayer != null) {
            float adjustTime = audioPlayer.getAudioTimeAdjust();
            adjustTime -= adjustTimeDiff;
            if (adjustTime > audioPlayer.getAudioTimeAdjust() && adjustTime > 5) {
                return audioPlayer.getAudioTimeAdjust();
            } else if (adjustTime < audioPlayer.getAudioTimeAdjust() && adjustTime < -5) {
                return audioPlayer.getAudioTimeAdjust();
            }
            audioPlayer.setAudioTimeAdjust(adjustTime);
            if (isPlayerPreviewer()) {
                if (selfiePlayer != null) {
                    selfiePlayer.setStartTime(uploadingRecord.selfieVideoStart + getRecordAudioStart());
                }
            } else {
                if (selfiePlayer != null) {
                    selfiePlayer.setStartTime(record.StartToSelfieVideo + getRecordAudioStart());
                }
            }
            xUtils.trace(String.format("adjust: set time adjust=%.2f/%.2f", adjustTime, audioPlayer.getAudioTimeAdjust()));
            return audioPlayer.getAudioTimeAdjust();
        }
        return 0;
    }
    /**
     * Saves the current effect in default form to the effect config file, which
     * getDefaultEditEffect reads first.
     */
    public void saveEditEffectAsDefaut() {
        VTDictionary dict = effectJsonParser.getDefaultEffectAsDictionary(true);
        dict.saveToFile(PlayerActivity.getAppFolder(), ViewEffectSettingHolder2.getEffectConfigFile());
    }

    /**
     * Loads the saved default effect, or the holder's defaults when the file is empty. The
     * recorder's play_effect is added, a time shift beyond ±2 s is cleared, recording always
     * starts at 0 shift, and the soundcard key is removed. Any failure gives the default of an
     * empty parser.
     */
    public String getDefaultEditEffect() {
        try {
            VTDictionary dict = VTDictionary.loadFromFile(PlayerActivity.getAppFolder(), ViewEffectSettingHolder2.getEffectConfigFile());
            if (dict == null || dict.getHashMap2().size() == 0) {
                dict = ViewEffectSettingHolder2.loadEffectSetting();
            }
            if (dict != null) {
                if (isPlayerRecorder()) {
                    dict.setValueInt(Global.vars().objectForKeyAsInt("play_effect"), "play_effect");
                }
                String json = dict.toJSON();

                EffectJsonParser localParser = new EffectJsonParser(json);
                if (Math.abs(localParser.changedTimeAudio) > 2) {
                    localParser.changedTimeAudio = 0;
                }
                if(isRecordingMode()){
                    localParser.changedTimeAudio = 0;
                }
                dict = localParser.getDefaultEffectAsDictionary(true);
                dict.removeObject("soundcard");

                return dict.toJSON();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new EffectJsonParser("").getEffectAsJsonString(true);
    }

    /**
     * Reads effect.def as a version int followed by UTF JSON and returns its time shift. Only
     * version 1 is read, a shift beyond ±2 s becomes 0, and a missing or unreadable file gives 0.
     */
    float getSavedAudioStartTime() {
        try {
            xDataInput input = xFileManager.readFile(PlayerActivity.getAppFolder(), "effect.def");
            if (input != null) {
                int ver = input.readInt();
                if (ver == 1) {
                    String json = input.readUTF();
                    EffectJsonParser localParser = new EffectJsonParser(json);
                    if (Math.abs(localParser.changedTimeAudio) > 2) {
                        localParser.changedTimeAudio = 0;
                    }
                    return localParser.changedTimeAudio;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * A previewer asks the uploading record's MSRecord; other modes ask the current record.
     */
    public boolean hasSelfie() {
        if (playerType == PLAYER_IS_PREVIEWER) {
            return uploadingRecord.record.hasSelfieVideo();
        }
        return record.hasSelfieVideo();
    }

    public void setMicVolume(float volume) {
        // Volumes outside 0..1 are ignored, so 1.2 leaves both the parser and the native voice
        // level as they were.
        if (volume >= 0 && volume <= 1) {
            effectJsonParser.volumeVoice = volume;
            setFxValue(6, 0, volume);
            xUtils.trace("set core voluke: " + volume);
        }
    }
    public void setFxValue(int type, int paramID, float value) {
        BridgeToSuperpowered.getInstance().onFxValue(type, paramID, value);
    }

    @Override
    public float getMicVolume() {
        return effectJsonParser.volumeVoice;
    }

    @Override
    public EffectJsonParser getEffectProperties() {
        return effectJsonParser;
    }

    @Override
    public UploadingRecord getUploadingRecord() {
        return uploadingRecord;
    }

    @Override
    public void onClickPlay() {
        if(PlayerActivity.getInstance().isShowingOverlayMenu()){
            return;
        }
        if (karaController == null) {
            return;
        }
        if (karaController.isBuffering()) {
            return;
        }

        if (karaController.isPaused()) {
            karaController.resume();
        } else {
            karaController.pause();
        }
    }

    @Override
    public void onClickEffect() {
        showEffectSettingControls();
    }

    @Override
    public void onClickMicOut() {
        showMicOutControls();
    }

    MSRecord record;
    ViewGroup viewBelowPlayer;
    int mp3ThemeColor;
    boolean isFullMusicVolume;
    /**
     * Guards the one-time duet voice-1 setup in _onPlayerStart.
     */
    boolean isDuetVoice1Playing;

    /**
     * Writes lyrictime.dat for the native voice-1 lyric detector. The file holds the int count of
     * non-empty sections, then for each non-empty section: the first word's start in ms, the last word's start
     * plus 30 ms, the word count and a 0. For example, words from 12.5 s to 15.2 s give 12500 and
     * 15230. Nothing beyond deleting the old file happens unless both the record audio and the
     * lyric XML are cached. semi.wav is used as the source when present.
     */
    void detectLyricOfVoice1(MSRecord record) {
        // The old timing file is deleted first, so the native detector never reads timings from
        // another song.
        xFileManager.removeFile(Global.mAppFolder, "lyrictime.dat");
        String rawAudioURL = HttpCacher.getCachedfileFromCache(record.Url);
        String lyricURL = HttpCacher.getCachedfileFromCache(record.Song.XmlUrl);
        //find time of words and write them to the lyric file
        if (rawAudioURL != null && lyricURL != null) {
            Vector<Vector<LyricWord>> wordSection = new Vector<>();
            PlayerTextLyric.parseLyricData(record.Song, wordSection);
            if (wordSection.size() > 0) {
                xDataOutput data = new xDataOutput(2048);
                int sectionCount = 0;
                for (Vector<LyricWord> words : wordSection) {
                    if (words.size() > 0) {
                        sectionCount++;
                    }
                }
                // The count must come first, so empty sections are counted in an earlier pass.
                // Each non-empty section then adds four ints: 3 sections give 13 ints in all.
                data.writeInt(sectionCount);
                for (int i = 0; i < wordSection.size(); i++) {
                    Vector<LyricWord> sectionWords = wordSection.elementAt(i);
                    if (sectionWords.size() > 0) {
                        LyricWord lyricBegin = sectionWords.firstElement();
                        LyricWord lyricEnd = sectionWords.lastElement();
                        int _time = (int) (lyricBegin.startTime * 1000);
                        int _endTime = (int) ((lyricEnd.startTime + 0.03) * 1000);
                        data.writeInt(_time);
                        data.writeInt(_endTime);
                        data.writeInt(sectionWords.size());
                        data.writeInt(0);
                    }
                }
                String resultLyricFile = Global.mAppFolder + "/lyrictime.dat";
                xFileManager.removeFile(resultLyricFile);
                xFileManager.saveFile(data, Global.mAppFolder, "lyrictime.dat");

                String rawAudioURLX = Global.mAppFolder + "/semi.wav";
                if (xFileManager.isFileExist(rawAudioURLX)) {
                    BridgeToSuperpowered.getInstance().detectVoice1Lyric(rawAudioURLX, resultLyricFile);
                } else {
                    BridgeToSuperpowered.getInstance().detectVoice1Lyric(rawAudioURL, resultLyricFile);
                }
            }
        }
    }

    /**
     * Voice turns from the lyric player are only logged.
     */
    void _onVoiceTurnChanged(int voiceTurn) {
        xUtils.trace("ViewPlayerRecorder2", "LyricVoiceTurn changed: " + voiceTurn);
    }

    PlayerTextLyric.ILyricVoiceTurn iLyricVoiceTurn = new PlayerTextLyric.ILyricVoiceTurn() {
        @Override
        public void onVoiceTurn(int voiceTurn) {
            _onVoiceTurnChanged(voiceTurn);
        }
    };

    @Override
    public void onMusicVolumeChanged(float volume) {
        if(youtubePlayer!=null){
            if(youtubePlayer instanceof PlayerDirectVideoAudioOnly){
                ((PlayerDirectVideoAudioOnly) youtubePlayer).setVolume(volume);
            }
        }
        if(youtubePlayer!=null){
            if(youtubePlayer instanceof DirectlinkVideoPlayer){
                ((DirectlinkVideoPlayer) youtubePlayer).setVolume(volume);
            }
        }
    }

    /**
     * Balances the take's PCM. When a different output file exists, it replaces the raw file under
     * the same path. Then, on the UI thread, a second voice also balances the first voice's PCM:
     * on success that output becomes MasterRawUrl with volume 0.55 and extra volume 0, and the
     * voice is set to 0.5. Both paths end in onBalancingDone.
     */
    void balanceVolume(final String rawPath) {
        xUtils.trace(TAG, "balance audio");
        balanceVolumeOfRawAudio(rawPath, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int action, String balancedPath) {
                //replace the raw audio with the balanced one
                if (xFileManager.isFileExist(balancedPath) && rawPath.compareToIgnoreCase(balancedPath) != 0) {
                    try {
                        xFileManager.removeFile(rawPath);
                        Thread.sleep(100);
                        xFileManager.renameFile(balancedPath, rawPath);
                        xUtils.trace(TAG, "balanceVolume: ");
                    } catch (Throwable t) {
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (record.isDuetVoice2() && xFileManager.isFileExist(record.MasterRawUrl)) {
                            effectJsonParser.volumeVoice = 0.5f;
                            xUtils.trace(TAG, "balance audio: balance master " + record.MasterRawUrl);
                            balanceVolumeOfRawAudio(record.MasterRawUrl, new VTDBService.IActionListener() {
                                @Override
                                public void onActionCompleted(int status, String masterPath) {
                                    if (status == 1 && xFileManager.isFileExist(masterPath)) {
                                        record.MasterRawUrl = masterPath;
                                        record.MasterVolume = 0.55f;
                                        record.extraVolume = 0;
                                    }
                                    xUtils.trace(TAG, "balance audio DONE duet");
                                    onBalancingDone();
                                }
                            });
                        } else {
                            xUtils.trace(TAG, "balance audio DONE single");
                            onBalancingDone();
                        }
                    }
                });
            }
        });
    }

    /**
     * Balancing callbacks can arrive off the UI thread, so the finish is posted there and any
     * exception is printed.
     */
    void onBalancingDone() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _onBalancingDone();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    void _onBalancingDone() {
        // The guard is cleared first so the doneRecording call below is not blocked by the first
        // pass.
        isDoneRecordingCalled = false;
        xUtils.trace("balance_dialog: xu ly xong, dismiss the dialog");
        if (dialogBalancing != null) {
            xUtils.trace("balance_dialog: dialogBalcening != null");
            try {
                long elapsed = System.currentTimeMillis() - dialogBalancingStartTime;
                xUtils.trace("balance_dialog: dialogBalcening elapsed: " + elapsed);
                //keep the processing dialog visible for at least 2.5 seconds
                if (elapsed < 2500) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _onBalancingDone();
                        }
                    }, 2500 - elapsed);
                    return;
                }
                xUtils.trace("balance_dialog: now dismiss dialog");
                dialogBalancing.dismiss();
                dialogBalancing = null;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        xUtils.trace("balance_dialog: call doneRecording to take a review");
        // State 1 tells doneRecording to mix the balanced voice at 0.55 before saving.
        volumeBalancingState = 1;
        doneRecording(0);
    }

    void balanceVolumeOfRawAudio(String rawPath, final VTDBService.IActionListener actionListener) {
        // The target is -20 dB when standard_dB is above -5, otherwise standard_dB: -3 gives -20
        // and -18 stays -18. A threshold of 0 means any measured distance triggers balancing, and
        // the delegate reports status 1 with the output path.
        double standardDB = Global.getVolumeBalanceDict().objectForKeyAsDouble("standard_dB");
        double targetDB = standardDB > -5.0 ? -20.0 : standardDB;
        double maxDB = Global.getVolumeBalanceDict().objectForKeyAsDouble("standard_dB_max");
        audioBalancer = new AudioBalancer(rawPath, (float) targetDB, true);
        audioBalancer.setBalanceIfDistanceDBGreaterThan(0);
        audioBalancer.setLevelMax((float) maxDB);
        audioBalancer.setDelegate(new AudioBalancer.IAudioBalancerDelegate() {
            @Override
            public void onDone(String outputPath) {
                actionListener.onActionCompleted(1, outputPath);
            }
        });
        audioBalancer.start();
    }

    float _masterElapsed = 0;
    float timeLastPosition = 0;

    /**
     * Runs on each preview or edit progress tick. The recorder, or a missing backing player, turns
     * off full-music mode. The music volume is reapplied when the silent state differs from
     * isFullMusicVolume or the position jumped over 3 s, for example after a seek. Full-music mode
     * is set only inside silences longer than 2.2 s, so 10–12 s does not qualify.
     */
    void tickAdjustVolume() {
        if (youtubePlayer == null || isPlayerRecorder()) {
            BridgeToSuperpowered.getInstance().setIsFullMusic(false);
            return;
        }
        float[] timeRange = {0, 0};
        boolean isMusicOnly = isBackgroundMusicOnly(timeRange);
        boolean changeSong = (isFullMusicVolume && !isMusicOnly) || (!isFullMusicVolume && isMusicOnly);
        changeSong = changeSong | (Math.abs(youtubePlayer.getElapsedTimeInSeconds() - timeLastPosition) > 3);
        timeLastPosition = youtubePlayer.getElapsedTimeInSeconds();

        if (changeSong) {
            setVolumeForYoutubePlayer();
        }
        if ((timeRange[1] - timeRange[0]) > 2.2) {
            BridgeToSuperpowered.getInstance().setIsFullMusic(isMusicOnly);
        } else {
            BridgeToSuperpowered.getInstance().setIsFullMusic(false);
        }
    }
    int convertingM4a2Wav;
    float _elapsed = 0;

    /**
     * Shared effect model. Mic volume, the panels, the music volume and the saved effect JSON all
     * read or change this object, and each entry point replaces it.
     */
    EffectJsonParser effectJsonParser;
    /**
     * Processing dialog from processOutcomeMedia; _onBalancingDone closes it after at least 2.5 s,
     * counted from dialogBalancingStartTime.
     */
    AlertDialog dialogBalancing;
    long dialogBalancingStartTime;
    boolean isRecordedMediaProcessed = false;
    /**
     * -1 before balancing, 0 while balancing and 1 after; reset to -1 by createPlayers for each
     * new take.
     */
    int volumeBalancingState = -1;

    @Override
    public int getOptionMenuResourceID() {
        return 0;
    }

    @Override
    public void onDeviceRotation(int rotation) {
    }
}
