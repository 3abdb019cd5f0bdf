/*
 * Gates the start of a singing recording: static entry points store the record and a start
 * callback in static fields, optionally check whether the featured user has blocked the current
 * user, fetch song info, and only then launch this activity. In its setup state the screen offers
 * a camera toggle, a playback-effect picker or duet avatars, headset monitoring and a normal or
 * soundcard start, with permission requests chained before recording. Pressing start switches to a
 * download state driven by PrepareRecordingViewHolder. When the download finishes, the partner
 * vocal is optionally decoded to WAV and raw PCM. Control then passes to PlayerActivity or to the
 * edit callback, and the screen finishes a second later. State is shared through the static
 * msRecord and iStartRecorder and through Global.vars() keys such as "camera", "play_effect",
 * "headset" and the camera preview size.
 */
package zenrira.com.livekara.recorder.player.headset;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pedro.encoder.input.video.CameraHelper;
import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.audioiocodec.M4aToWaveFile;
import zenrira.com.livekara.recorder.player.camera.Camera1BaseOffline;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.tiktok.MiniPlaybackService;
import zenrira.com.livekara.recorder.player.views.DownloadItem;
import zenrira.com.livekara.recorder.player.views.ViewPlayerRecorder3;
import zenrira.com.livekara.utils.AvatarImage;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class CheckMicroActivity extends BaseActivity implements PrepareRecordingViewHolder.PrepareRecordingDelegate {
    /**
     * The two UI states are the setup screen with microphone, camera and effect choices (0) and
     * the download/prepare frame (1); UIState selects the behaviour of onBackPressed and onResume.
     */
    static final int UISTATE_CHECKING_HEADSET = 0;
    static final int UISTATE_CHECKING_DOWNLOAD = 1;
    /**
     * The callback set by the prepare methods. startRecording fires it once and clears it; backing
     * out of the setup state clears it without firing. It is static because it must survive the
     * hop from the caller's activity into this one, which receives only an "edit" extra.
     */
    static IStartRecorder iStartRecorder;
    /**
     * Read only in startRecording, which waits 2 s before starting the M4A-to-WAV conversion while
     * this flag is set.
     */
    static boolean isFFMpegLoading;
    /**
     * The record being prepared, handed from the static entry points to onCreate. startRecording
     * nulls it after the handoff, which is why onPause and the headset receiver guard it.
     */
    public static MSRecord msRecord;
    int UIState;
    /**
     * Held as a field so the runnable posted by _doDecodeM4aToWav can reach the commander that
     * decodeVocalToRaw configured.
     */
    FFmpegCommander videoUtils;
    View frameCamera, frameEffectPlayback;
    EffectPlaybackSelectionViewHolder effectPlaybackSelectionViewHolder;
    ViewGroup frameAvatars;
    AvatarImage avatar1, avatar2;
    private String TAG = "CheckMicroActivity";
    private LinearLayout lnYesMicro, lnNoMicro;
    /**
     * Exists only while onBtnStartClick waits for song info; both requestSongInfo callbacks hide
     * and null it, and the null check in onBtnStartClick keeps repeated taps from stacking
     * dialogs.
     */
    ProgressDialogUtil progressDialogUtil;


    /**
     * Convenience overload with no start callback.
     */
    public static void prepareForSing(MSRecord record, Activity activity) {
        prepareForSing(record, activity, null);
    }

    /**
     * Builds a second-part record from a finished master record and sends it through
     * prepareForSing. The clone gets ID 0 and DuetState 2, takes its duration offset from the
     * master's Duration, and keeps the master's EditEffect. The master's recorder becomes the
     * featured user and the current account becomes the recorder. MasterID and MasterRecord link
     * back to the source.
     */
    public static void prepareForSingCompleteDuet(MSRecord msRecord, Activity activity) {
        MSRecord msRecord1 = msRecord.clone();
        msRecord1.setID(0l);
        msRecord1.DurationOffSemi = (float) msRecord.Duration;
        msRecord1.DuetState = 2;
        msRecord1.EditEffect = msRecord.EditEffect;
        msRecord1.FeatUser = msRecord.Recorder;
        msRecord1.Recorder = Global.getMe().Account;
        msRecord1.IsMaster = false;
        msRecord1.MasterID = msRecord.getID();
        msRecord1.MasterRecord = msRecord;
        prepareForSing(msRecord1, activity);
    }

    /**
     * Main entry point. It resets the chosen playback effect, closes any open PlayerActivity,
     * normalises the record and stores it statically. Voice-2 records then go through the block
     * check and all others go straight to launching. Both paths fetch song info before the
     * activity starts.
     */
    public static void prepareForSing(MSRecord msRecord, Activity activity, IStartRecorder startRecorder) {
        // Resetting play_effect to 0 makes checkHVRequiredOnPlaybackEffect pass until the user
        // picks an effect on the new screen.
        Global.vars().setValueInt(0, "play_effect");
        xUtils.trace("prepare record: " + msRecord.getID());
        if (PlayerActivity.getInstance() != null) {
            PlayerActivity.getInstance().closePlayerImmediately();
        }
        // A record without Url loses its Name, so onCreate falls back to Song.Name for the title;
        // a record with a Url is forced to DuetState 2.
        if (msRecord.Url == null) {
            msRecord.Name = null;
        } else {
            msRecord.DuetState = 2;
            if (msRecord.isDuetVoice2()) {}
        }

        // For voice-2 records, a very weak device drops SelfieVideoUrl, which later makes onCreate
        // hide the camera. The ID is reset to 0 and Url falls back to MasterUrl. Every other
        // record is assigned to the current account as its recorder.
        if (msRecord.isDuetVoice2()) {
            if (AudioLatency.isVeryWeakBenchmark()) msRecord.SelfieVideoUrl = null;
            msRecord.setID(0);
            if (msRecord.Url == null) msRecord.Url = msRecord.MasterUrl;
        } else
            msRecord.Recorder = Global.getMe().Account;

        // Both statics must be set before startActivityCheckMicro runs, because it reads
        // msRecord.Song and the new activity reads msRecord in onCreate.
        CheckMicroActivity.msRecord = msRecord;
        CheckMicroActivity.iStartRecorder = startRecorder;
        // check voice2 blocked
        if (msRecord.isDuetVoice2()) checkUserBlocked(activity, msRecord.FeatUser);
        else
            startActivityCheckMicro(activity);
    }

    /**
     * When offline, shows a network error and never launches. Otherwise it shows progress on
     * BaseActivity callers and asks whether the featured account has blocked the user. A true
     * result shows the blocked message and stops; false continues to startActivityCheckMicro. On
     * an error the progress is dismissed and the error text is shown.
     */
    private static void checkUserBlocked(final Activity activity, VTAccount vtAccount) {
        if (NetworkUtil.isOnline(MainApplication.getInstance())) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgress();
            }
            VTDBService.blockCheckWithUserID(activity, vtAccount.getID(), new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int action_id, Object data) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissProgress();
                    }
                    Boolean aBoolean = (Boolean) data;
                    if (aBoolean) {
                        NotificationUtil.showFail(activity, activity.getString(R.string.you_are_blocked_cannot_duet));
                    } else {

                        startActivityCheckMicro(activity);
                    }
                }

                @Override
                public void onActionCompletedWithError(int action_id, String error) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissProgress();
                    }
                    NotificationUtil.showFail(activity, error);
                }
            });
        } else
            NotificationUtil.showFail(activity, activity.getString(R.string.message_network_error));
    }

    /**
     * Fetches song info for the stored record's Song before opening the screen. Success launches
     * whatever data comes back, and an error only shows the message, so the activity is never
     * opened.
     */
    private static void startActivityCheckMicro(Activity activity) {
        VTDBService.getSongInfoById(activity, CheckMicroActivity.msRecord.Song, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int action_id, Object data) {
                _startActivityCheckMicro(activity);
            }

            @Override
            public void onActionCompletedWithError(int action_id, String error) {
                NotificationUtil.showFail(activity, error);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from any Activity, and the slide animation is
     * applied to the caller.
     */
    private static void _startActivityCheckMicro(Activity activity) {
        Intent intent = new Intent(activity, CheckMicroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    /**
     * Entry point for re-editing. When PrepareRecordingViewHolder reports download links, the
     * record and callback are stored and the screen opens with edit=1, going straight to the
     * download state. When nothing needs downloading, the callback fires at once and no screen
     * opens; the static msRecord is not touched in that branch.
     */
    public static void prepareForEdit(MSRecord record, Activity activity, IStartRecorder startRecorder) {
        if (PlayerActivity.getInstance() != null) {
            PlayerActivity.getInstance().closePlayerImmediately();
        }
        Vector<DownloadItem> items = PrepareRecordingViewHolder.getDownloadLinks(record);
        if (items != null && items.size() != 0) {
            CheckMicroActivity.msRecord = record;
            CheckMicroActivity.iStartRecorder = startRecorder;
            Intent intent = new Intent(activity, CheckMicroActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("edit", 1);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else {
            if (startRecorder != null) {
                startRecorder.onStartRecorder();
            }
        }
    }

    /**
     * Set from the "edit" extra in onCreate. startRecording uses it to choose between firing the
     * callback only and opening PlayerActivity.
     */
    boolean isPreparingForEdit;

    /**
     * Notified once, when the prepared record has been handed off.
     */
    public interface IStartRecorder {
        void onStartRecorder();
    }


    /**
     * Set by requestSongInfo(true). When it is true and the song still has no Source,
     * onBtnStartClick backs out with an invalid-song message instead of fetching again, which
     * keeps start and fetch from looping.
     */
    boolean failedToGetSongInfo;

    /**
     * The order matters: the screen-on flag, layout, native audio library, stopping mini playback
     * and the title all run before the edit branch returns early. In edit mode none of the camera,
     * effect or headset-receiver setup happens, so those fields stay null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_check_micro);
        adjustActionbarY(R.id.actionBarFrame);

        // The native library is loaded in both modes, because decodeAndResampleWavToRaw can run
        // after a download in either mode.
        VTCoreAudio.loadLibrary();
        MiniPlaybackService.stopMiniPlayback(this);
        Intent intent = getIntent();
        int edit = intent.getIntExtra("edit", 0);
        // 1. check download state
        isPreparingForEdit = false;
        mNameSong = msRecord.Name;
        if (mNameSong == null) {
            mNameSong = msRecord.Song.Name;
        }
        // Edit mode skips the setup screen entirely and starts downloading.
        if (edit == 1) {
            isPreparingForEdit = true;
            setUIState(UISTATE_CHECKING_DOWNLOAD);
            return;
        }
        setUIState(UISTATE_CHECKING_HEADSET);

        // Duet records (voice 1 or 2) use the duet preview container and all others use the solo
        // one; initCamera and showCamera make the same choice.
        if (msRecord.isDuetVoice1() || msRecord.isDuetVoice2()) {
            findViewById(R.id.camera_surface_frame_duet).setVisibility(View.VISIBLE);
            findViewById(R.id.camera_surface_frame_solo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.camera_surface_frame_duet).setVisibility(View.GONE);
            findViewById(R.id.camera_surface_frame_solo).setVisibility(View.VISIBLE);
        }

        // build effect playback
        lnYesMicro = (LinearLayout) findViewById(R.id.lnYesMicro);
        lnNoMicro = (LinearLayout) findViewById(R.id.lnNotMicro);
        // The screen starts on the no-microphone panel. ACTION_HEADSET_PLUG is a sticky broadcast,
        // so registering the receiver in onResume delivers the current plug state and swaps the
        // panels right away.
        lnNoMicro.setVisibility(View.VISIBLE);
        lnYesMicro.setVisibility(View.GONE);


        // Voice-2 records load effects of type 10 and single songs load type 9; any other record
        // gets a null list.
        ArrayList<VTEffect> playbackEffects = null;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        final int effectType;
        if (msRecord.isDuetVoice2()) {
            effectType = 10;
            playbackEffects = VTEffectManager.getInstance().effectsByType(effectType, false);
        } else if (msRecord.isSingleSong()) {
            effectType = 9;
            playbackEffects = VTEffectManager.getInstance().effectsByType(effectType, false);
        }

        // For songs with SourceType 0, a synthetic first entry with ID -10 and the song thumbnail
        // is prepended, with a demo entry that also has ID -10. checkHVRequiredOnPlaybackEffect
        // treats -10 like 0, so picking it never triggers the level check.
        if (playbackEffects != null && msRecord.Song.SourceType == 0) {
            VTEffect effect = new VTEffect();
            effect.setID(-10);
            effect.Name = Global.isEnterprise ? "Youtube" : "-";
            effect.ContentPath = msRecord.Song.Thumbnail;
            VTEffect effectDemo = new VTEffect();
            effectDemo.setID(-10);
            effectDemo.Name = Global.isEnterprise ? "Youtube" : "-";
            effect.effectDemo = effectDemo;
            playbackEffects.add(0, effect);

        }

        frameCamera = findViewById(R.id.frame_camera);
        frameEffectPlayback = findViewById(R.id.frameEffectPlayback);
        // Effect taps go to _onSelectEffect, which records them in play_effect for the level check
        // at start.
        effectPlaybackSelectionViewHolder = new EffectPlaybackSelectionViewHolder(msRecord, playbackEffects, frameEffectPlayback, this, new EffectPlaybackSelectionViewHolder.IOnSelectEffect() {
            @Override
            public void onSelectEffect(long effectID) {
                _onSelectEffect(effectID);
            }
        });


        frameAvatars = (ViewGroup) findViewById(R.id.frameAvatars);

        // build camera
        Global.vars().setValueBool(true, "camera_front");
        // Only a voice-2 record overrides the stored camera choice, with whether it has selfie
        // video.
        boolean hasCameraDefault = false;
        // The default is written only when the key is absent, so a choice stored earlier carries
        // over to this screen.
        if (!Global.vars().hasObject("camera")) Global.vars().setValue(false, "camera");
        if (msRecord.isDuetVoice2()) {
            hasCameraDefault = msRecord.hasSelfieVideo();
            Global.vars().setValue(hasCameraDefault, "camera");
        }

        // For voice-2 records the toggle is always hidden, and the camera is forced on exactly
        // when SelfieVideoUrl is set, because isSupportSelfieRecorder returns true. For example, a
        // voice-2 record whose SelfieVideoUrl was dropped on a very weak device ends with
        // hasCamera false and no camera button.
        boolean hasCamera = Global.vars().getValueBool("camera", false);
        canToggleCamera = true;
        if (msRecord.isDuetVoice2()) {
            if (msRecord.SelfieVideoUrl != null && isSupportSelfieRecorder()) {
                canToggleCamera = false;
                hasCamera = true;
            } else {
                hasCamera = false;
                canToggleCamera = false;
            }
        }

        if (canToggleCamera) {
            findViewById(R.id.btn_camera).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCameraOn();
                }
            });
        } else {
            findViewById(R.id.btn_camera).setVisibility(View.GONE);

        }

        // With the camera wanted but not granted, a previous denial is first explained to the
        // user, then the permission is requested under the on/off code handled in
        // onRequestPermissionsResult.
        if (hasCamera) {
            if (isCameraGranted()) {
                showCamera(true);
            } else {
                if (isCameraDenied())
                    NotificationUtil.showFail(this, String.format(getString(R.string.need_permission_camera), getString(R.string.app_name)));
                requestPermissionCameraOnOff();
            }

        } else {
            showCamera(false);
        }
        // monitor the headset
        Global.vars().setValueBool(Utils.isMicPluggedIn(this), "headset");

        // Created here but registered only in onResume and unregistered in onPause.
        myReceiver = new MusicIntentReceiver();

        // Voice-2 records show a different headphone prompt.
        if (msRecord != null && msRecord.isDuetVoice2()) {
            TextView tvConnectHeadphone = (TextView) findViewById(R.id.tvConnectHeadphone);
            tvConnectHeadphone.setText(getString(R.string.sing_connect_headphone_duet2));
        }


        // Prefetches song info with startRecordingAsDone false, so neither callback starts
        // recording.
        requestSongInfo(false);
    }

    /**
     * Computes the wanted state as the inverse of the stored "camera" flag. Turning on needs the
     * CAMERA permission; with it, the flag is stored and the preview shown, and without it the
     * denial notice and request follow. Turning off needs no permission.
     */
    private void toggleCameraOn() {
        boolean hasCamera = !Global.vars().getValueBool("camera", false);
        if (hasCamera) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                // bắt đầu kích hoạt camera.
                Global.vars().setValueBool(hasCamera, "camera");
                showCamera(hasCamera);
            } else {
                if (isCameraDenied())
                    NotificationUtil.showFail(this, String.format(getString(R.string.need_permission_camera), getString(R.string.app_name)));
                requestPermissionCameraOnOff();
            }
        } else {
            Global.vars().setValueBool(hasCamera, "camera");
            showCamera(hasCamera);
        }
    }

    boolean cameraIsShowing = false;

    /**
     * False for every voice-2 record, where the camera button is hidden.
     */
    boolean canToggleCamera;

    /**
     * With startRecordingAsDone true, both callbacks re-enter onBtnStartClick after setting
     * failedToGetSongInfo. For example, a first start with Source null shows the dialog and
     * fetches; if Source is then filled, the second pass goes on to downloading, and if it is
     * still null the second pass shows the invalid-song message and backs out.
     */
    void requestSongInfo(final boolean startRecordingAsDone) {
        VTDBService.getSongInfoById(this, msRecord.Song, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int action_id, Object data) {
                if (progressDialogUtil != null) {
                    progressDialogUtil.hide();
                    progressDialogUtil = null;
                }
                if (startRecordingAsDone) {
                    failedToGetSongInfo = (msRecord.Song.Source == null);
                    onBtnStartClick();
                }
            }

            @Override
            public void onActionCompletedWithError(int action_id, String error) {
                if (progressDialogUtil != null) {
                    progressDialogUtil.hide();
                    progressDialogUtil = null;
                }
                if (startRecordingAsDone) {
                    failedToGetSongInfo = true;
                    onBtnStartClick();
                }
            }
        });
    }

    /**
     * The setup state wires the normal start (soundcard off) and the soundcard guide dialog. The
     * download state swaps setupFrame for prepareFrame and starts a PrepareRecordingViewHolder,
     * which reports back through onDownloadDone and onCancelDownload. Both states then refresh the
     * title and the back button.
     */
    void setUIState(int state) {
        Log.e(TAG, "CheckMicroActivity, state:" + state);
        if (state == UISTATE_CHECKING_HEADSET) {
            UIState = UISTATE_CHECKING_HEADSET;
            // Looked up only in the setup state; the headset receiver toggles its visibility.
            btnStart = findViewById(R.id.btnStart);
            findViewById(R.id.buttonNormal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singWithSoundcard(false);
                }
            });
            findViewById(R.id.buttonSoundcard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSoundcard();
                }
            });

        } else if (state == UISTATE_CHECKING_DOWNLOAD) {
            findViewById(R.id.setupFrame).setVisibility(View.GONE);
            findViewById(R.id.prepareFrame).setVisibility(View.VISIBLE);
            ViewGroup prepareFrame = findViewById(R.id.prepareFrame);
            preparingHolder = new PrepareRecordingViewHolder(this, prepareFrame, msRecord, this);
            // The holder is started before UIState changes, so a callback that arrives
            // synchronously still sees the previous state.
            preparingHolder.start();
            UIState = UISTATE_CHECKING_DOWNLOAD;
        }
        //setup header
        tvTitle = (HelveticaNeueLightTextView) findViewById(R.id.tvTitle);
        if (mNameSong != null) {
            tvTitle.setText(mNameSong);
        }

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    Handler handler;

    /**
     * Until the preview frame has a width, this retries every 50 ms, clearing pending callbacks so
     * that only one retry is queued. After layout it drops the Handler, adds a full-size
     * SurfaceView to the duet or solo container and creates the preview. It then picks a
     * front-camera size aimed at 480 by 640 and starts the camera once the surface reports its
     * size.
     */
    private void initCamera() {
        cameraIsShowing = true;
        if (handler == null) handler = new Handler();

        int wcamPreview = findViewById(R.id.camera_surface_frame).getWidth();
        int hcamPreview = findViewById(R.id.camera_surface_frame).getHeight();
        // wait until the frame has been laid out
        if (wcamPreview == 0) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initCamera();
                }
            }, 50);
            return;
        }
        handler = null;
        wcamPreview = findViewById(R.id.setupFrame).getWidth();
        SurfaceView surface = new SurfaceView(this);
        FrameLayout holder;
        if (msRecord.isDuetVoice1() || msRecord.isDuetVoice2()) {
            holder = (FrameLayout) findViewById(R.id.camera_surface_frame_duet);
            findViewById(R.id.camera_surface_frame_duet).setVisibility(View.VISIBLE);
            findViewById(R.id.camera_surface_frame_solo).setVisibility(View.GONE);
        } else {
            holder = (FrameLayout) findViewById(R.id.camera_surface_frame_solo);
            findViewById(R.id.camera_surface_frame_solo).setVisibility(View.VISIBLE);
            findViewById(R.id.camera_surface_frame_duet).setVisibility(View.GONE);
        }


        surface.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        holder.addView(surface);
        cameraPreview = new Camera1BaseOffline(surface);


        Size size = ViewPlayerRecorder3.chooseBestCameraResolution4Sing(480, 640, cameraPreview.getResolutionsFront());
        // The chosen size's width goes under camHPreview and its height under camWPreview; the
        // surface callback reads them back under the same keys as wCam and hCam.
        Global.vars().setValue(size.getWidth(), "camHPreview");
        Global.vars().setValue(size.getHeight(), "camWPreview");


        surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                // Camera setup runs 100 ms after surfaceChanged. Any exception is printed and
                // swallowed, so a failure leaves no preview but the screen keeps working.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cameraPreview.disableAudio();
                            final float wCanvas = 480;
                            // afterStart is 480/480, which is 1, so the ratios below reduce to
                            // wCam/hCam and hCam/wCam.
                            float afterStart = wCanvas / wCanvas;
                            int wCam = Global.vars().objectForKeyAsInt("camWPreview");
                            int hCam = Global.vars().objectForKeyAsInt("camHPreview");

                            xUtils.trace(String.format("selfie camera: size = %d/%d", wCam, hCam));

                            // For example, with wCam 640 and hCam 480, wCam exceeds hCam and the
                            // second branch runs with ratios 1 and 480/640 = 0.75. The bitrate is
                            // 640 * 480 * 4 = 1,228,800. If wCam were at most hCam, ratio1 =
                            // wCam/hCam would go first and 1 second.
                            float ratio1 = (wCam / afterStart) / hCam;
                            float ratio2 = 1;
                            int bitrate = wCam * hCam * 4;
                            if ((wCam / afterStart) <= hCam) {
                                cameraPreview.prepareVideo(hCam, wCam,
                                        ratio1,
                                        ratio2, 20, bitrate, false, 90);
                            } else {
                                cameraPreview.prepareVideo(hCam, wCam, ratio2, ((hCam * afterStart) / wCam), 20, bitrate, false, 90);
                            }
                            // onCreate always stores true for camera_front, so the preview opens
                            // on the front camera.
                            boolean righthand = Global.vars().objectForKeyAsBoolean("camera_front");
                            cameraPreview.startPreview(righthand ? CameraHelper.Facing.FRONT : CameraHelper.Facing.BACK);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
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
                // Clearing the reference here is why showCamera and onBackPressed check it for
                // null before destroying.
                cameraPreview = null;
            }
        });
    }

    private MusicIntentReceiver myReceiver;
    /**
     * Set when the user leaves; startRecording and the raw-decode thread check it so nothing is
     * launched after the screen is gone.
     */
    boolean isActivityDestroy = false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Registers the headset receiver for every resume. Because onPause tears the preview down, the
     * camera is shown again when the screen is in setup state with the camera flag on.
     */
    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(myReceiver, filter);

        if (UIState == UISTATE_CHECKING_HEADSET && Global.vars().getValueBool("camera", false))
            try {
                showCamera(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        super.onResume();
    }

    /**
     * Called by the prepare holder. A cancel stops the download and finishes the screen directly.
     * Otherwise the normal back path runs, which in the download state asks for confirmation
     * first.
     */
    @Override
    public void onCancelDownload(boolean isCancel) {
        if (isCancel) {
            try {
                if (preparingHolder != null) {
                    preparingHolder.cancelDownload();
                    preparingHolder = null;
                }
                finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * When the record's Url is already cached, the vocal must be decoded to raw PCM before
     * recording; otherwise recording starts at once.
     */
    @Override
    public void onDownloadDone() {
        // decode từ media to wav
        if (msRecord.Url != null && HttpCacher.isCached(msRecord.Url))
            decodeVocalToRaw();
        else
            startRecording();
    }

    /**
     * Guards re-entry. A call during conversion returns at once, and the conversion callback sets
     * 2 and calls startRecording again, which then skips the conversion branch.
     */
    int convertingM4a2WaveState = -1; //-1: chưa bắt đầu, 1: đang convert, 2: hoàn tất convert.

    /**
     * For a voice-2 record whose song has SourceType 2, the cached M4A is first converted to
     * semi.wav and the method returns. Its onDone re-enters whether or not the conversion
     * succeeded. The handoff then nulls the static record, fires and clears the callback once,
     * plays the slide-up transition and finishes after a one-second sleep on a worker thread.
     */
    void startRecording() {
        if (convertingM4a2WaveState == 1) return;
        if (isActivityDestroy) return;
        if (msRecord.Song.SourceType == 2 && msRecord.isDuetVoice2() && convertingM4a2WaveState == -1) {
            convertingM4a2WaveState = 1;
            try {
                if (isFFMpegLoading) Thread.sleep(2000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String wavFilepath = Global.mAppFolder + "/semi.wav";
            // A stale semi.wav from an earlier session is deleted before the new conversion writes
            // it.
            xFileManager.removeFile(wavFilepath);
            String m4aFilepath = HttpCacher.getCachedfileFromCache(msRecord.Url, HttpCacher.SIZE_MB_0_5);
            M4aToWaveFile m4aToWaveFile = new M4aToWaveFile(this, m4aFilepath, wavFilepath, new M4aToWaveFile.IM4aToWave() {
                @Override
                public void onDone(boolean success) {
                    convertingM4a2WaveState = 2;
                    startRecording();
                }

                @Override
                public void onProgress(float percent) {

                }
            });
            m4aToWaveFile.convert();
            return;
        }
        if (isPreparingForEdit) {
            preparingHolder = null;
            // The static record is cleared before the callback fires, so the callback cannot read
            // it through this class.
            msRecord = null;
            if (iStartRecorder != null) {
                iStartRecorder.onStartRecorder();
                iStartRecorder = null;
            }
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            new MyKaraThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        CheckMicroActivity.this.finish();
                    } catch (Throwable e) {
                    }
                }
            }).start();
        } else {
            preparingHolder = null;
            // Must run before msRecord is nulled on the next line, since the record is passed in.
            PlayerActivity.singWithRecord(this, msRecord);
            msRecord = null;
            if (iStartRecorder != null) {
                iStartRecorder.onStartRecorder();
                iStartRecorder = null;
            }
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            // If the sleep is interrupted, the catch swallows it and finish is skipped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        CheckMicroActivity.this.finish();
                    } catch (Throwable e) {
                    }
                }
            }).start();
        }
    }


    /**
     * Decodes the cached M4A vocal to semi.wav with FFmpeg. On success a worker thread decodes
     * that WAV to raw PCM at the device sample rate into the record's semi PCM path, then calls
     * startRecording on the UI thread. An FFmpeg error shows a dialog whose close cancels the
     * download and finishes.
     */
    private void decodeVocalToRaw() {
        final String m4aFilepath = HttpCacher.getCachedfileFromCache(msRecord.Url, HttpCacher.SIZE_MB_0_5);
        final String wavFilepath = Global.mAppFolder + "/semi.wav";
        // The raw path is captured up front, so the worker thread does not read the static
        // msRecord, which startRecording later nulls.
        final String rawSemi = msRecord.semiPcmFilepath();
        // The old raw file is removed so a failed decode cannot leave an earlier PCM file behind.
        xFileManager.removeFile(rawSemi);


        videoUtils = new FFmpegCommander(this);

        videoUtils.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onError(String error) {
                String error2 = MSLocalizedString.getInstance().getLocalized("Cannot process audio file!");
                onErrorWithMessage(error2);
            }

            @Override
            public void onDone(String command, float duration) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String filepath = Global.mAppFolder + "/semi.wav";
                            decodeAndResampleWavToRaw(filepath, rawSemi);
                            // If the user left while decoding, recording is not started.
                            if (isActivityDestroy) return;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startRecording();
                                }
                            });

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
        _doDecodeM4aToWav(m4aFilepath, wavFilepath);
    }

    /**
     * The FFmpeg call is always posted to the UI thread, whatever thread the caller is on.
     */
    void _doDecodeM4aToWav(final String m4aFilepath, final String wavFilepath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoUtils.convertAudioToWave(m4aFilepath, wavFilepath);
            }
        });

    }

    /**
     * Relies on VTCoreAudio.loadLibrary having run in onCreate.
     */
    void decodeAndResampleWavToRaw(String wavFilepath, String rawFilepath) {
        VTCoreAudio.decodeAudioToRaw(wavFilepath, rawFilepath, AudioLatency.SAMPLERATE_DEVICE);
    }

    /**
     * Returns at once when frameCamera was never looked up, which is the case in edit mode.
     * Turning on warns on weak devices, shows the selfie side for the duet voice, and hides
     * effects and avatars. Without permission it clears the flag and re-enters with false. Turning
     * off destroys the preview, empties the surface container, and shows avatars for voice 1 or
     * resets the effect picker for everything else.
     */
    void showCamera(boolean request) {

        if (frameCamera == null) return;
        if (request) {
            if (AudioLatency.isWeakBenchmark()) {
                NotificationUtil.showFail(this, getString(R.string.camera_on_bad_device));
            }
        }
        this.requestCameraIsOn = request;
        TextView tvCameraStatus = (TextView) findViewById(R.id.tvCameraStatus);
        // The label and icon offer the opposite action, so an active camera shows the turn-off
        // wording.
        tvCameraStatus.setText(getString(request ? R.string.sing_camera_off2 : R.string.sing_camera_on2));
        ImageView imgToggleCamera = (ImageView) findViewById(R.id.imgToggleCamera);
        imgToggleCamera.setImageResource(request ? R.drawable.camera_off3x : R.drawable.camera_on3x);
        if (request) {
            frameEffectPlayback.setVisibility(View.GONE);
            frameAvatars.setVisibility(View.GONE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                frameCamera.setVisibility(View.VISIBLE);

                // Voice 1 shows the right selfie slot and voice 2 the left; solo records change
                // neither.
                if (msRecord.isDuetVoice1()) {
                    frameCamera.findViewById(R.id.imgSelfieLeft).setVisibility(View.GONE);
                    frameCamera.findViewById(R.id.imgSelfieRight).setVisibility(View.VISIBLE);

                } else if (msRecord.isDuetVoice2()) {
                    frameCamera.findViewById(R.id.imgSelfieLeft).setVisibility(View.VISIBLE);
                    frameCamera.findViewById(R.id.imgSelfieRight).setVisibility(View.GONE);
                }

                initCamera();
            } else {
                Global.vars().setValueBool(false, "camera");
                cameraIsShowing = false;
                showCamera(false);
            }

        } else {
            cameraIsShowing = false;
            // Exceptions during teardown are ignored so the frame is still hidden.
            try {
                if (cameraPreview != null)
                    cameraPreview.destroyCamera();
                cameraPreview = null;
                FrameLayout holder;
                if (msRecord.isDuetVoice1() || msRecord.isDuetVoice2()) {
                    holder = (FrameLayout) findViewById(R.id.camera_surface_frame_duet);
                } else {
                    holder = (FrameLayout) findViewById(R.id.camera_surface_frame_solo);
                }
                holder.removeAllViews();
            } catch (Throwable e) {
            }
            frameCamera.setVisibility(View.GONE);
            if (msRecord != null && msRecord.isDuetVoice1()) {
                frameAvatars.setVisibility(View.VISIBLE);
                createAvatarViews();
                frameEffectPlayback.setVisibility(View.GONE);
            } else {
                frameAvatars.setVisibility(View.GONE);
                frameEffectPlayback.setVisibility(View.VISIBLE);
                effectPlaybackSelectionViewHolder.selectEffect(null);
            }
        }
    }

    /**
     * Sets the flag before finishing, so pending decode threads and startRecording see that the
     * screen is gone.
     */
    void destroyActivity() {
        isActivityDestroy = true;
        finish();
    }

    /**
     * Releases the camera on every pause while a record is still held; after the handoff msRecord
     * is null and this is skipped.
     */
    @Override
    protected void onPause() {
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        if (msRecord != null)
            showCamera(false);
        super.onPause();
    }

    PrepareRecordingViewHolder preparingHolder;
    private String mNameSong;
    private HelveticaNeueLightTextView tvTitle;
    private ImageView imgBack;


    /**
     * In setup state, back releases the camera and drops the callback so the caller is never
     * notified, then leaves normally. During downloading, a confirmation dialog is shown instead.
     */
    @Override
    public void onBackPressed() {
        if (UIState == UISTATE_CHECKING_HEADSET) {
            try {
                if (cameraPreview != null)
                    cameraPreview.destroyCamera();
                cameraPreview = null;
            } catch (Throwable e) {
            }
            iStartRecorder = null;
            isActivityDestroy = true;
            super.onBackPressed();
        } else
            showDialogBackpress();

    }

    Camera1BaseOffline cameraPreview;

    boolean cameraIsWriting = false;
    private boolean requestCameraIsOn = false;

    /**
     * Used only for voice-1 records without a camera: the current account's avatar and effect go
     * in the first slot and a default placeholder in the second.
     */
    void createAvatarViews() {
        VTAccount me = Global.getMe().Account;
        AvatarViewRenderer.renderAvatarAndEffect(this, me, frameAvatars.findViewById(R.id.frame_avatar1));
        // frame_avatar2
        AvatarViewRenderer.renderDefaultAvatarAndEffect(this, null, null, frameAvatars.findViewById(R.id.frame_avatar2));

    }

    /**
     * Stores the soundcard mode globally, then checks RECORD_AUDIO. With it, start proceeds;
     * otherwise the permission chain runs. An audio grant leads to a phone-state request, and
     * either phone-state result calls onBtnStartClick. A denied audio request stops there.
     */
    void singWithSoundcard(boolean soundcard) {
        Global.soundcardOn(soundcard);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            onBtnStartClick();
        } else {
            requestPermissionRecord();
        }
    }

    /**
     * Once the user picks Continue in the headset warning, later starts skip the headset check;
     * Cancel resets it.
     */
    boolean isHeadsetWarning = false;

    /**
     * Checks run in order: camera permission, effect level, headset, song info. Each failing check
     * shows UI and returns, and some of them re-enter later. When all pass, the preview is
     * destroyed and the screen moves to downloading.
     */
    private void onBtnStartClick() {
        boolean hasCamera = Global.vars().getValueBool("camera", false);
        // A camera flag left on without permission is turned off, so recording goes ahead
        // audio-only and the effect-level check below applies.
        if (hasCamera && !isCameraGranted()) {
            // ko có quyền camera, sau khi bấm record thì tắt camera.
            Global.vars().setValueBool(false, "camera");
            hasCamera = false;
        }

        // ensure the HV perm with effect
        if (!hasCamera && checkHVRequiredOnPlaybackEffect()) {
            return;
        }

        // Without a plugged microphone, the warning is shown unless the user already chose to
        // continue; its Continue button re-enters this method.
        if (!isHeadsetWarning && !Utils.isMicPluggedIn(this)) {
            showHeadsetWarning();
            return;
        }
        // When the song Source is missing, the method either gives up after a failed fetch or
        // shows the dialog and fetches with startRecordingAsDone true, which calls back here.
        if (msRecord == null || msRecord.Song == null || msRecord.Song.Source == null) {
            if (failedToGetSongInfo) {
                NotificationUtil.showFail(this, getString(R.string.invalid_song));
                onBackPressed();
                return;
            } else {
                if (progressDialogUtil == null) {
                    progressDialogUtil = new ProgressDialogUtil(this);
                    progressDialogUtil.show(false);
                }
                requestSongInfo(true);
            }
        } else {
            camRate = 1;
            // The camera is released before the download state replaces the setup frame.
            if (cameraPreview != null) cameraPreview.destroyCamera();
            setUIState(UISTATE_CHECKING_DOWNLOAD);
        }
    }

    float camRate = 1;
    private View btnStart;

    /**
     * Always true, so for voice-2 records the camera depends only on SelfieVideoUrl.
     */
    public static boolean isSupportSelfieRecorder() {
        return true;
    }

    //region PERMISSION

    String[] permissionsRecord = {Manifest.permission.RECORD_AUDIO};

    String[] permissionsCamera = {Manifest.permission.CAMERA};
    String[] permissionsPhoneState = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Each request code selects a branch in onRequestPermissionsResult.
     */
    static final int REQUEST_PERMISSION_RECORD_AUDIO_CODE = 1002;
    static final int REQUEST_PERMISSION_CAMERA_CODE = 1003;
    static final int REQUEST_PERMISSION_CAMERA_ON_OFF_CODE = 1004;
    static final int REQUEST_PERMISSION_PHONE_STATE = 1005;

    private void requestPermissionRecord() {
        ActivityCompat.requestPermissions(this, permissionsRecord, REQUEST_PERMISSION_RECORD_AUDIO_CODE);
    }


    /**
     * A grant under this code calls toggleCameraOn.
     */
    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(this, permissionsCamera, REQUEST_PERMISSION_CAMERA_CODE);
    }

    private void requestPermissionCameraOnOff() {
        ActivityCompat.requestPermissions(this, permissionsCamera, REQUEST_PERMISSION_CAMERA_ON_OFF_CODE);
    }

    private void requestPermissionPhoneState() {
        ActivityCompat.requestPermissions(this, permissionsPhoneState, REQUEST_PERMISSION_PHONE_STATE);
    }

    /**
     * Routes each result by request code. Audio leads to phone state, and phone state, granted or
     * not, leads to start. Both camera codes call toggleCameraOn on a grant. A denial under the
     * on/off code is handled differently for voice-2 records with selfie video.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_RECORD_AUDIO_CODE) {
            // Received permission result for audio recording.
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted
                requestPermissionPhoneState();
            }
        } else if (requestCode == REQUEST_PERMISSION_PHONE_STATE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted, start recording
                onBtnStartClick();
            } else {
                // start recording even without the phone state permission
                onBtnStartClick();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted, turn the camera on
                toggleCameraOn();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA_ON_OFF_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted, turn the camera on
                toggleCameraOn();
            } else {
                // The "ask_camera_permission" flag lets this dialog appear only once. OK asks
                // again and Cancel backs out. Later denials for such records do nothing further.
                if (msRecord != null && msRecord.isDuetVoice2() && msRecord.SelfieVideoUrl != null) {
                    // nếu đây là bài duet thì bắt phải được bật camera, nên phải tắt recorder.
                    boolean asked = Global.vars().objectForKeyAsBoolean("ask_camera_permission");
                    if (!asked) {
                        Global.vars().setValueBool(true, "ask_camera_permission");
                        xUtils.showDialog(this, "", getString(R.string.duet_selfie_camera_perm_failed), getString(R.string.ok), getString(R.string.cancel), new xUtils.IDialogListener() {
                            @Override
                            public void onClickButton(int button) {
                                if (button == 1) {
                                    requestPermissionCameraOnOff();
                                } else if (button == 2) {
                                    onBackPressed();
                                }
                            }
                        });
                    }

                } else {
                    // permission denied, turn the camera off
                    showCamera(false);
                }


            }
        }
    }
    //endregion

    private void resizeCameraFrame() {
    }

    private void showGuideSoundCard() {
    }

    /**
     * Shows the soundcard guide; Continue starts with soundcard mode on.
     */
    void onClickSoundcard() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_huongdan_soundcard, null);
        dialog.findViewById(R.id.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singWithSoundcard(true);
            }
        });
        dialog.findViewById(R.id.tvMoreGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideSoundCard();
            }
        });
        alertDialogBuilder.setView(dialog);
        alertDialogBuilder.show();
    }

    /**
     * Yes marks the screen destroyed, finishes it, cancels the running download and resets the UI
     * to setup state; No just closes the dialog. The dialog is kept in alertDialog so onDestroy
     * can dismiss it.
     */
    private void showDialogBackpress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.exits_dialog_message))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        destroyActivity();
                        if (preparingHolder != null) {
                            preparingHolder.cancelDownload();
                            preparingHolder = null;
                        }
                        setUIState(UISTATE_CHECKING_HEADSET);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        this.alertDialog = alertDialog;
    }

    public AlertDialog alertDialog;

    @Override
    protected void onDestroy() {
        // An AlertDialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    public void changeEffectCamera(String effectCameraName) {
    }

    private String mEffectCameraName;

    /**
     * The EFFECT_ID_NEED_AVATAR selection leaves the stored play_effect unchanged; every other ID
     * replaces it.
     */
    void _onSelectEffect(long effectID) {
        if (effectID != EffectPlaybackSelectionViewHolder.EFFECT_ID_NEED_AVATAR) {
            Global.vars().setValueInt((int) effectID, "play_effect");
        }

    }

    /**
     * The "state" extra is 1 for plugged and 0 for unplugged, and anything else is only logged.
     */
    private class MusicIntentReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(
                    Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);

                switch (state) {
                    case 0:
                        Log.d(TAG, "Headset is unplugged");
                        // Unplugging shows the no-microphone panel. For voice-2 records the start
                        // button is hidden except in debug builds. The view updates are in a try
                        // so that Utils.micPlugged is still cleared if they fail.
                        Global.vars().setValueBool(false, "headset");
                        try {
                            lnNoMicro.setVisibility(View.VISIBLE);
                            lnYesMicro.setVisibility(View.GONE);
                            if (msRecord.isDuetVoice2()) {
                                if(!Global.isDebug()) btnStart.setVisibility(View.INVISIBLE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        Utils.micPlugged = false;
                        break;
                    case 1:
                        // Plugging swaps the panels back and restores a start button that
                        // unplugging had hidden. The "headset" flag is set inside the try, so a
                        // view failure skips it, while Utils.micPlugged is always set.
                        Log.d(TAG, "Headset is plugged");
                        try {
                            lnNoMicro.setVisibility(View.GONE);
                            lnYesMicro.setVisibility(View.VISIBLE);
                            Global.vars().setValueBool(true, "headset");
                            if (btnStart.getVisibility() == View.INVISIBLE) {
                                btnStart.setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable e) {
                        }
                        Utils.micPlugged = true;
                        break;
                    default:
                        Log.d(TAG, "I have no idea what the headset state is");
                }
            }
        }
    }

    //region Common
    void onErrorWithMessage(String error) {

        // Shows an error with only a close button; closing it cancels the download and finishes
        // like a user cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(error);
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancelDownload(true);
            }
        });
        builder.show();
    }
    //endregion

    boolean checkHVRequiredOnPlaybackEffect() {
        // A play_effect of 0 (reset) or -10 (the prepended entry) never blocks. Otherwise the
        // effect's level is compared with the account's subscription type, which is 0 when not
        // subscribed. For example, an effect at level 2 with no subscription gives 2 > 0, so the
        // upgrade alert is shown and true stops onBtnStartClick.
        int effectID = Global.vars().objectForKeyAsInt("play_effect");
        if (effectID == 0 || effectID == -10) return false;
        VTEffect effect = VTEffectManager.getInstance().effectById(effectID);
        VTAccount account = Global.getMe().Account;
        int hv_level = account.isSubscriptedHV() ? account.SubscriptedType() : 0;
        if (effect.HVLevel() > 0 && effect.HVLevel() > hv_level) {
            onShowUpgradeHVAlert(String.format(getString(R.string.need_upgrade_for_playback_effect), VTAccount.hvPackNameMemberByType(effect.HVLevel())));
            return true;
        }
        return false;
    }

    /**
     * The upgrade button opens ActivityDangkyHoivien; cancel just closes the alert.
     */
    void onShowUpgradeHVAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityDangkyHoivien.startActivity(CheckMicroActivity.this);
                    }
                });
        builder.show();
    }

    /**
     * The AlertDialog is stored in the inflated view's tag before it is shown, so both button
     * handlers can dismiss it. Continue sets isHeadsetWarning before re-entering onBtnStartClick,
     * which makes that pass skip the headset check.
     */
    void showHeadsetWarning() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_headset_warnign, null);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHeadsetWarning = false;
                ((AlertDialog) dialog.getTag()).dismiss();
            }
        });
        dialog.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHeadsetWarning = true;
                ((AlertDialog) dialog.getTag()).dismiss();
                onBtnStartClick();
            }
        });
        alertDialogBuilder.setView(dialog);
        AlertDialog anotherDialog = alertDialogBuilder.create();
        dialog.setTag(anotherDialog);
        anotherDialog.show();
    }
}
