/*
 * Turns a finished karaoke recording into an uploadable record, and shows the progress inside its
 * own full-screen view. At construction it plans a queue of ATask steps. The steps depend on the
 * record kind: a single song, the first voice of a duet, or any other kind, which is mixed over
 * the master recording. Tasks run one at a time: _startNewTask hands each one to native audio
 * calls, FFmpeg commands or the upload manager, and each success path calls onTaskDone, which
 * moves to the UI thread, marks the task's weight done and starts the next task 100 ms later.
 * Intermediate files sit at fixed paths in the app folder and link the tasks by name, so queue
 * order matters. A reported failure shows a dialog whose close button discards the record, and
 * only an upload error can offer to retry the current task.
 */
package zenrira.com.livekara.recorder.player.edit_upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.audioiocodec.AudioIOSystemSuperpowered;
import zenrira.com.livekara.audioeffect.codec.MediaCodecAudioEncoder;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;
import zenrira.com.livekara.recorder.player.viewlib.ViewHelper;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.s3.S3UploadManager;
import zenrira.com.livekara.utils.s3.S3Utils;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Full-screen panel that owns the whole encode-and-upload run for one UploadingRecord. It flips
 * from the in-progress frame to the done frame when the queue drains, and it calls back into
 * RecordUploaderActivity on completion.
 */
public class RecordEncoderViewHolder extends FrameLayout  {

    /**
     * Codes that _startNewTask switches on. prepareUploadTasks queues only some of them, and a
     * code with no case, such as TASK_INIT, only reaches the default trace.
     */
    static final int TASK_INIT = 0;
    static final int TASK_EXPORT_VIDEO = 1;
    static final int TASK_ENCODE_RAWAUDIO_TO_M4A = 2;
    static final int TASK_MIXING_RAW1_RAW2_TORAW = 3;
    static final int TASK_APPLY_VOLUME_TO_RAW = 4;
    static final int TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO = 5;
    static final int TASK_CREATE_VIDEO_FROM_THUMB = 6;
    static final int TASK_DUET_MERGE_SELFIE1_SELFIE2 = 8;
    static final int TASK_APPLY_EFFECT_TO_VOCAL = 9;
    static final int TASK_DECODE_M4A_TO_RAW = 11;
    static final int TASK_UPLOAD_RECORD = 12; //no param
    static final int TASK_TRUNCATE_VOCAL_FILE = 13;
    static final int TASK_RENAME_FILE = 14;


    /**
     * FIFO of pending steps. _onTaskDone always takes the first element and removes it before
     * starting it, so the task that is running is no longer in this vector.
     */
    Vector<ATask> queuingTask = new Vector<ATask>();
    /**
     * The step that is running now. Progress callbacks read its progressWeight, onTaskDone marks
     * it done, and retryUpload restarts it.
     */
    ATask task;
    View frameUploadingProgress;
    View frameUploadingCompleted;
    TextView tvProgressLeft;
    TextView tvProgressRight;
    TextView tvStatus;
    PlaybackProgressView progress;
    /**
     * Created fresh each time the upload task starts. It is kept here so that _discardRecord can
     * cancel an upload in flight.
     */
    RecorderUploadManager uploadManager;

    //--encode audio to m4a
    MediaCodecAudioEncoder encoder;
    /**
     * Holds the shared FFmpegCommander from getInstance. Several callbacks set it back to null
     * when they finish, so it is only non-null while a command is running.
     */
    FFmpegCommander fFmpegCommander;

    RecordUploaderActivity activity;

    UploadingRecord uploadingRecord;
    MSRecord record;
    /**
     * Set only by _discardRecord. _startNewTask, _onTaskDoneInMainThread and _onTaskDone check it,
     * so callbacks that arrive late stop the queue instead of starting further work.
     */
    boolean _isCancelled;
    /**
     * Combines the weights of all queued tasks into one overall fraction and a remaining-time
     * estimate. It is rebuilt by prepareUploadTasks.
     */
    ProgressWeight progressWeight;

    /**
     * retryUpload copies uploadedSizeMark into uploadedSize before it restarts the task.
     */
    int uploadedSizeMark;
    int uploadedSize;

    /**
     * Creates a task, registers its weight with progressWeight, and appends it to the queue, so
     * the order of calls in prepareUploadTasks is the order of execution. Weights are relative: in
     * the single-song plan with only a thumbnail, creating the thumb video and mixing it in weigh
     * 20 each, while encoding weighs 10 and decoding the song weighs 3.
     */
    ATask newTask(int _task, String param1, String param2, String outpath, float weight){
        ATask t = new ATask();
        t.task = _task;
        t.filepath1 = param1;
        t.filepath2 = param2;
        t.outpath = outpath;
        t.progressWeight = new ProgressWeight.ProgressWeightItem(weight);
        progressWeight.addProgressWeightItem(t.progressWeight);
        queuingTask.add(t);
        return t;
    }

    /**
     * Builds the panel and starts the pipeline at once, so creating this view begins encoding and
     * uploading with no further call.
     */
    public RecordEncoderViewHolder(RecordUploaderActivity _activity, UploadingRecord _record){
        super(_activity);
        activity = _activity;
        uploadingRecord = _record;
        record = _record.record;
        _isCancelled = false;
        // Fills the parent, so the panel covers whatever screen it is added to.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getLayoutInflater().inflate(R.layout.view_upload_record, this);
        // A clickable view consumes touches, which keeps taps from reaching the views underneath
        // the panel.
        this.setClickable(true);
        frameUploadingProgress = findViewById(R.id.frameUploadingInProgress);
        // The run begins with the in-progress frame showing. _onTaskDone swaps it for the done
        // frame once the queue is empty.
        frameUploadingProgress.setVisibility(View.VISIBLE);
        frameUploadingCompleted = findViewById(R.id.frameUploadingDone);
        frameUploadingCompleted.setVisibility(View.GONE);

        progress = findViewById(R.id.progress);
        progress.onProgress(0);
        progress.setFillColor(Utils.getThemeColorDarker(activity));
        tvProgressLeft = findViewById(R.id.tvProgressLeft);
        tvProgressRight = findViewById(R.id.tvProgressRight);
        tvStatus = findViewById(R.id.tvStatus);
        TextView tvRecordTitle = findViewById(R.id.tvRecordTitle);
        tvRecordTitle.setText(record.Name());
        task = null;

        View btnShareRecord = findViewById(R.id.btnShareRecord);
        // The share button has two uses: the first voice of a duet invites friends to sing the
        // second part, and every other record goes to the system share sheet.
        btnShareRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(record.isDuetVoice1()){
                    onClickInviteFriends();
                }else{
                    onClickShareMore();
                }

            }
        });
        // The button label matches that choice, so duet first voices show the invite text.
        if(record.isDuetVoice1()){
           TextView tvShareRecord = btnShareRecord.findViewById(R.id.tvShareRecordTitle);
           tvShareRecord.setText(R.string.invite_friend);
        }

        // The queue must be filled before onTaskDone runs. Because task is still null, that first
        // call marks nothing done and simply posts the dequeue of the first task.
        prepareUploadTasks();
        onTaskDone();
    }

    /**
     * Guards the dispatcher. Any Throwable is printed and swallowed, so this call neither advances
     * the queue nor shows a dialog.
     */
    void startNewTask(ATask t){
        try {
            _startNewTask(t);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Dispatches one task. Asynchronous cases hand a listener to an FFmpeg or encoder helper, and
     * synchronous cases do the work inline. On success each case ends in onTaskDone, which chains
     * the next task; a detected failure goes to showFailureError.
     */
    void _startNewTask(ATask t) {
        // After a discard no new work starts, even if a late callback tries to chain the next
        // task.
        if(_isCancelled) {
            return;
        }

        // Set here as well as in _onTaskDone because retryUpload reaches this method directly with
        // the same task.
        task = t;
        xUtils.trace("task: " + task.task);
        xUtils.trace("task param1: " + task.filepath1);
        xUtils.trace("task param2: " + task.filepath2);
        xUtils.trace("task output: " + task.outpath);

        // Resets the task's share of the progress bar, so a retried task counts from zero again
        // instead of keeping its old fraction.
        task.progressWeight.setProgress(0);
        task.progressWeight.isDone = false;
        switch (task.task) {
            // Here success is judged by the listener's event code: 1 means success, and any other
            // value shows the generic failure dialog.
            case TASK_EXPORT_VIDEO: {
                exportVideo(task.filepath1, task.outpath, new IActionListener() {
                    @Override
                    public void onAction(Object tag, int event, Object var) {
                        if (event == 1) {
                            xUtils.trace("task OK");
                            onTaskDone();
                        } else {
                            xUtils.trace("task ERROR" + (String) var);
                            showFailureError(null);
                        }
                    }
                });
                xUtils.trace("task: TASK_EXPORT_VIDEO");
                break;
            }
            // Success is judged by the size of the output file, not by the event code, so a
            // missing or empty thumb video counts as a failure even if FFmpeg reported done.
            case TASK_CREATE_VIDEO_FROM_THUMB: {
                xUtils.trace("task: TASK_CREATE_VIDEO_FROM_THUMB");

                createVideoFromThumb(uploadingRecord.jpgRecordThumb, task.outpath, new IActionListener() {
                    @Override
                    public void onAction(Object tag, int event, Object var) {
                        if(Utils.getFileSize(task.outpath)==0) {
                            xUtils.trace("task ERROR " + (String) var);
                            showFailureError(null);
                        }else{
                            xUtils.trace("task OK");
                            onTaskDone();
                        }
                    }
                });
                break;
            }
            // Muxes an encoded audio track with a video source into the final mp4. filepath1 is
            // the audio and filepath2 is the video, and an empty output file means failure.
            case TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO:{
                String audioFilepath = task.filepath1;
                String videoFilepath = task.filepath2;
                String outVideo = task.outpath;
                xUtils.trace("task: TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO");

                mixingAudioVideoToAVideo(audioFilepath, videoFilepath, outVideo, new IActionListener() {
                    @Override
                    public void onAction(Object tag, int event, Object var) {
                        if(Utils.getFileSize(outVideo)==0) {
                            xUtils.trace("task ERROR " + (String) var);
                            showFailureError(null);
                            return;
                        }else{
                            xUtils.trace("task OK");
                            onTaskDone();
                        }
                    }
                });
                break;
            }
            // Runs inline on the calling thread. The bar is set to half before the blocking merge
            // and to full after it, because merge2Raws reports no progress of its own.
            case TASK_MIXING_RAW1_RAW2_TORAW:{
                String raw1 = task.filepath1;
                String raw2 = task.filepath2;
                String out =task.outpath;
                xUtils.trace("task: TASK_MIXING_RAW1_RAW2_TORAW");
                task.progressWeight.setProgress(0.5f);
                updateProgress();
                try {
                    // param1 is the gain for raw1 and param2 is the gain for raw2.
                    // prepareUploadTasks sets both per plan.
                    merge2Raws(raw1, task.param1, raw2, task.param2, out);
                    task.progressWeight.setProgress(1);
                    updateProgress();
                    long size = Utils.getFileSize(out);
                    // An output of zero bytes, including one that was never written, shows the
                    // failure dialog and stops the queue.
                    if(size == 0) {
                        xUtils.trace("task ERROR ");
                        showFailureError(null);
                        return;
                    }else{
                        xUtils.trace("task OK");
                        onTaskDone();
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
                break;
            }
            // Encoding reports through event codes: 1 goes to onTaskDone, and anything else shows
            // the failure dialog.
            case TASK_ENCODE_RAWAUDIO_TO_M4A:{
                String raw = task.filepath1;
                String m4a = task.outpath;
                xUtils.trace("task: TASK_ENCODE_RAWAUDIO_TO_M4A");
                encodeAudioToM4a(raw, m4a, new IActionListener() {
                    @Override
                    public void onAction(Object tag, int event, Object var) {
                        if (event == 1) {
                            xUtils.trace("task OK");
                            onTaskDone();
                        } else {
                            xUtils.trace("task ERROR" + (String) var);
                            showFailureError(null);
                        }
                    }
                });
                break;
            }
            // The target is deleted first so that the rename can put the file in its place.
            case TASK_RENAME_FILE: {
                String file = task.filepath1;
                String out = task.outpath;
                xFileManager.removeFile(out);
                xFileManager.renameFile(file, out);
                onTaskDone();
            }
            // Parses record.EditEffect again on each run, so the settings current at the moment
            // the task runs are applied.
            case TASK_APPLY_EFFECT_TO_VOCAL: {
                String raw = task.filepath1;
                String out = task.outpath;
                task.progressWeight.setProgress(0);
                updateProgress();
                try {
                    VTDictionary vtEffect = VTDictionary.createDictionary(record.EditEffect);
                    applyEffectToRaw(vtEffect, raw, out);
                    task.progressWeight.setProgress(0);
                    updateProgress();
                    xUtils.trace("task: TASK_APPLY_EFFECT_TO_VOCAL");
                    long size = Utils.getFileSize(out);
                    if (size == 0) {
                        xUtils.trace("task ERROR");
                        this.showFailureError(null);
                    } else {
                        xUtils.trace("task OK");
                        // Marks the task complete before chaining, so its weight counts fully in
                        // the next updateProgress.
                        task.progressWeight.isDone = true;
                        onTaskDone();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                }
                break;
            }
            // param1 holds the number of samples to drop from the start of the vocal;
            // prepareUploadTasks stores syncVocal times 44100 there.
            case TASK_TRUNCATE_VOCAL_FILE: {
                String raw = task.filepath1;
                String out = task.outpath;
                int skipSample = (int) task.param1;
                // The planned truncate task passes the same string object as both input and
                // output, so this reference comparison takes the in-place branch. That branch
                // writes to tmp.dat and then swaps the result over the original.
                if (raw == out){
                    String tmp = Global.mAppFolder + "/tmp.dat";
                    xFileManager.removeFile(tmp);
                    boolean rs = Utils.truncateRawAudio(raw, skipSample, tmp);
                    // The original is replaced only when truncation reports success, otherwise it
                    // stays untouched.
                    if (rs){
                        xFileManager.removeFile(raw);
                        xFileManager.renameFile(tmp, raw);
                    }
                } else {
                    xFileManager.removeFile(out);
                    Utils.truncateRawAudio(raw, skipSample, out);
                }
                // Called whichever branch ran and whatever truncateRawAudio returned.
                onTaskDone();
                break;
            }
            // Blocking native call. param1 is already a converted gain, and the task is marked
            // fully done straight afterwards because no progress is reported.
            case TASK_APPLY_VOLUME_TO_RAW:{
                String raw = task.filepath1;
                float volume = task.param1;
                String out = task.outpath;
                BridgeToSuperpowered.getInstance().applyVolumeToRawFile(raw, out, volume);
                task.progressWeight.setProgress(1);
                task.progressWeight.isDone = true;
                onTaskDone();
                break;
            }
            // Combines two selfie videos into one. On success createVideoFrom2Selfies also
            // rewrites uploadingRecord.selfieVideoFilepath and selfieVideoStart.
            case TASK_DUET_MERGE_SELFIE1_SELFIE2:{
                String selfie1 = task.filepath1;
                String selfie2 = task.filepath2;
                String outFile = task.outpath;
                xUtils.trace("task: TASK_DUET_MERGE_SELFIE1_SELFIE2");
                createVideoFrom2Selfies(selfie1, selfie2, outFile, new IActionListener() {
                    @Override
                    public void onAction(Object tag, int event, Object var) {
                        if(Utils.getFileSize(outFile)==0) {
                            xUtils.trace("task ERROR " + (String) var);
                            showFailureError(null);
                        }else{
                            xUtils.trace("task OK");
                            onTaskDone();
                        }
                    }
                });
                break;
            }
            // Output is raw PCM. Success is decided by its size, because the listener passes back
            // the intermediate wav path, not the raw file.
            case TASK_DECODE_M4A_TO_RAW:{
                String masterAudio = task.filepath1;
                String raw = task.outpath;
                xUtils.trace("task: TASK_DECODE_M4A_TO_RAW");
                decodeM4aToRaw(masterAudio, raw, new IActionListener() {
                    @Override
                    public void onAction(Object tag, int event, Object var) {
                        if(Utils.getFileSize(raw)==0) {
                            xUtils.trace("task ERROR " + (String) var);
                            showFailureError(null);
                        }else{
                            xUtils.trace("task OK");
                            onTaskDone();
                        }
                    }
                });
                break;
            }
            // Upload progress skips the weighted bar: updateProgress2 shows the upload's own
            // fraction from 0 to 1, and the task itself was queued with weight 0.
            case TASK_UPLOAD_RECORD:{
                xUtils.trace("task: TASK_UPLOAD_RECORD");
                tvProgressLeft.setText(activity.getString(R.string.uploader_uploading));
                updateProgress2(0);
                uploadManager = new RecorderUploadManager(activity, new RecorderUploadManager.IProgressListener() {
                    @Override
                    public void onProgress(float done) {
                        updateProgress2(done);
                    }

                    @Override
                    public void onDone() {
                        onTaskDone();
                    }

                    @Override
                    public void onError(String err, boolean retryable) {
                        // Only this path can pass retryable as true, so only upload errors offer
                        // the Retry button.
                        showErrorDialog(null, err, retryable);
                    }
                });
                // The upload is flagged as a selfie record whenever a selfie path is set. For the
                // other duet kind that path is by now the merged selfie output.
                uploadManager.isSelfieRecord = !xUtils.isNullString(uploadingRecord.selfieVideoFilepath);
                if(record.isDuetVoice1()){
                    // The first voice of a duet uploads the separate m4a plus a selfie, using the
                    // exported copy when it exists and the recorded file otherwise.
                    uploadManager.uploadSemiRecord(record, uploadingRecord.audioM4a,
                            !xUtils.isNullString(uploadingRecord.exportedSelfieMp4) ? uploadingRecord.exportedSelfieMp4 : uploadingRecord.selfieVideoFilepath,
                            uploadingRecord.jpgRecordThumb);
                } else{
                    // Every other record uploads the muxed mp4 whose path prepareUploadTasks
                    // stored in recordVideoMp4.
                    uploadManager.uploadRecord(record, uploadingRecord.recordVideoMp4, uploadingRecord.jpgRecordThumb);
                }
                break;
            }
            default: {
                // Unknown codes only log, and onTaskDone is never called, so the queue stops at
                // such a task.
                xUtils.trace("task " + task.task + " NOT implemented yet");
            }
        }

    }

    //-----------------------------------

    void prepareUploadTasks(){
        // Plans the whole run. It starts the weighted progress tracker, clears the queue, picks
        // the steps from the record kind and the effect settings, and fills in the uploadingRecord
        // paths that the upload step will read later.
        progressWeight = new ProgressWeight();
        progressWeight.start();
        // Empties any earlier plan, so a second call replaces the queue instead of adding to it.
        queuingTask.removeAllElements();
        // Local copy of the backing song. It is decoded for mixing, and when ytv is 1 it is also
        // used as the video source.
        String localSongFilepath = HttpCacher.getCachedfileFromCache(record.Song.Source);
        // Fixed scratch names shared by every run. Later tasks find earlier outputs by these
        // names, so the paths must agree across the steps below.
        String musicRawFile = Global.mAppFolder + "/music.raw"; //music raw
        String vocalRawFile = Global.mAppFolder + "/recordaudio.raw";
        String vocalWavFile = Global.mAppFolder + "/recordaudio.wav";
        String vocalM4aFile = Global.mAppFolder + "/recordaudio.m4a";
        String VMixRaw = Global.mAppFolder + "/vocalmusic.raw"; //vocal + music
        String outRecord = Global.mAppFolder + "/recordvideo.mp4";
        String thumbVideo = Global.mAppFolder + "/thumbvideo.mp4";
        String selfieExportedVideo = Global.mAppFolder + "/selfieexported.mp4";
        String recordRawS1S2 = Global.mAppFolder + "/duet.raw";

        // Stale files are deleted first because several tasks judge success only by the size of
        // their output, and a leftover file from an earlier run would pass that check.
        xFileManager.removeFile(musicRawFile);
        xFileManager.removeFile(vocalRawFile);
        xFileManager.removeFile(vocalWavFile);
        xFileManager.removeFile(vocalM4aFile);
        xFileManager.removeFile(VMixRaw);
        xFileManager.removeFile(outRecord);
        xFileManager.removeFile(thumbVideo);
        xFileManager.removeFile(selfieExportedVideo);
        xFileManager.removeFile(recordRawS1S2);

        // Reads the editor settings: mg goes to ui_musicVolume and mv goes to ui_mixVolume, each
        // defaulting to 0.5 when absent.
        VTDictionary vtEffect = VTDictionary.createDictionary(record.EditEffect);
        float ui_musicVolume = vtEffect.getValueFloat("mg", 0.5f);
        float ui_mixVolume = vtEffect.getValueFloat("mv", 0.5f);
        // When ytv is 1, the song file itself serves as the video track instead of a still
        // thumbnail.
        boolean isYoutubeVideo = (vtEffect.objectForKeyAsInt("ytv")==1);

        // Global offset in seconds, default 0.1, that is cut from the start of the vocal. Zero or
        // a negative value skips the step.
        float syncVocal = Global.data().getValueFloat("sync_vocal", 0.1f);
        if(syncVocal > 0)
        {
            // The same rawAudioFilepath reference is passed as input and output, which selects the
            // in-place branch of the truncate task.
            ATask t = newTask(TASK_TRUNCATE_VOCAL_FILE,
                    uploadingRecord.rawAudioFilepath, null,
                    uploadingRecord.rawAudioFilepath, 2);
            // Seconds become samples at 44100 per second, so the default 0.1 drops 4410 samples.
            t.param1 = (int)(syncVocal * 44100);
        }
        // Single-song plan: trim the vocal, apply effects, decode the song, mix vocal and music,
        // encode to m4a, build or reuse a video, mux, and upload.
        if(record.isSingleSong()) {

            long fs1 = Utils.getFileSize(uploadingRecord.rawAudioFilepath);
            long fs2 = Utils.getFileSize(localSongFilepath);
            // Shows the non-retryable error dialog when either input is empty, but planning still
            // goes on below.
            if(fs1 == 0 || fs2 == 0){
                showErrorDialog(null, activity.getString(R.string.error_encode_audio_failed), false);
            }

            //apply effect
            newTask(TASK_APPLY_EFFECT_TO_VOCAL,
                    uploadingRecord.rawAudioFilepath, null,
                    vocalRawFile, 2);

            // The effect output and the decoded music both feed the mixing step, so these two
            // tasks must come before it.
            newTask(TASK_DECODE_M4A_TO_RAW,
                    localSongFilepath, null, musicRawFile, 3);


            {
                //TASK_MIXING_RAW1_RAW2_TORAW
                ATask t = newTask(TASK_MIXING_RAW1_RAW2_TORAW,
                        vocalRawFile, musicRawFile, VMixRaw, 2);
                // Starts from the converted value of mg. The lines below then scale it by the mix
                // setting.
                t.param1 = AudioIOSystemSuperpowered.convertUIVolumeToRealValue(ui_musicVolume);
                float mvolumne = (ui_mixVolume > 0.8f) ? 0.8f : ui_mixVolume;
                // Music gain is scaled by 0.8 over the mix volume, with the mix volume capped at
                // 0.8. Example: mv 0.5 gives a factor of 0.8/0.5 = 1.6, and mv at or above 0.8
                // gives 1.0, so the converted gain is unchanged. mv 0 leaves the gain unchanged
                // and the music out.
                t.param1 *= mvolumne > 0 ? 0.8f/mvolumne : 1f;
                // param2 is the gain applied to the second input, the decoded song; it is 0 when
                // mv is 0, so only the vocal is heard.
                t.param2 = mvolumne > 0 ? 0.8f : 0f;
            }

            //encode to m4a
            newTask(TASK_ENCODE_RAWAUDIO_TO_M4A,
                    VMixRaw, null, vocalM4aFile, 10);
            // A recorded selfie becomes the video track. Otherwise the video comes either from the
            // song file or from a still built from the thumbnail.
            if( xFileManager.getFileSize(uploadingRecord.selfieVideoFilepath) > 0 ) {
                newTask(TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO,
                        vocalM4aFile,
                        uploadingRecord.selfieVideoFilepath, outRecord, 15);
                // Stored now, during planning, because the upload task reads recordVideoMp4 when
                // it eventually runs.
                uploadingRecord.recordVideoMp4 = outRecord;
            } else {
                if(isYoutubeVideo){
                    newTask(TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO,
                            vocalM4aFile, localSongFilepath, outRecord, 20);
                }else {
                    // A still-image video of the record length is built first and then used as the
                    // video input of the mux.
                    newTask(TASK_CREATE_VIDEO_FROM_THUMB, null, null,
                            thumbVideo, 20);
                    newTask(TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO,
                            vocalM4aFile, thumbVideo, outRecord, 20);
                }
                uploadingRecord.recordVideoMp4 = outRecord;
            }
            //upload
            newTask(TASK_UPLOAD_RECORD, null, null, null, 0);

        }else if(record.isDuetVoice1()){
            {
                // The first voice of a duet is not mixed with music. Only the mg gain is applied
                // to the vocal before it is encoded.
                ATask t = newTask(TASK_APPLY_VOLUME_TO_RAW,
                        uploadingRecord.rawAudioFilepath, null,
                        vocalRawFile,
                        2);
                t.param1 = AudioIOSystemSuperpowered.convertUIVolumeToRealValue(ui_musicVolume);
                // After the gain is applied to the file, the stored mg becomes 0.5 and is written
                // back to EditEffect, so the uploaded settings carry that neutral value.
                vtEffect.setValueFloat(0.5f, "mg");
                record.EditEffect = vtEffect.toJSON();
            }
            newTask(TASK_ENCODE_RAWAUDIO_TO_M4A,
                    vocalRawFile, null, vocalM4aFile, 10);
            // uploadSemiRecord reads this path for the audio track.
            uploadingRecord.audioM4a = vocalM4aFile;
            // The selfie is re-exported only when a non-empty file exists, and the upload then
            // prefers exportedSelfieMp4 over the raw selfie.
            if( xFileManager.getFileSize(uploadingRecord.selfieVideoFilepath) > 0 ) {
                newTask(TASK_EXPORT_VIDEO,
                        uploadingRecord.selfieVideoFilepath, null,
                        selfieExportedVideo, 15);
                uploadingRecord.exportedSelfieMp4 = selfieExportedVideo;
            }
            newTask(TASK_UPLOAD_RECORD, null, null, null, 0);
        } else {

            {
                // Plan for any other kind: scale this voice, mix it with the master voice, apply
                // effects to the pair, mix with the music, encode, build video, and upload.
                ATask t = newTask(TASK_APPLY_VOLUME_TO_RAW,
                        uploadingRecord.rawAudioFilepath, null,
                        vocalRawFile, 2);
                t.param1 = AudioIOSystemSuperpowered.convertUIVolumeToRealValue(ui_musicVolume);
            }
            {
                //TASK_MIXING_RAW1_RAW2_TORAW
                float semiVolume = Global.vars().getValueFloat("semi_volume", 0.5f);
                ATask t = newTask(TASK_MIXING_RAW1_RAW2_TORAW,
                        record.MasterRawUrl, vocalRawFile,
                        recordRawS1S2, 2);
                // The master raw is input one at the converted semi_volume, and this take is input
                // two at full gain.
                t.param1 = AudioIOSystemSuperpowered.convertUIVolumeToRealValue(semiVolume);
                t.param2 = 1.0f;
            }
            //apply effect
            newTask(TASK_APPLY_EFFECT_TO_VOCAL,
                    recordRawS1S2, null, vocalRawFile, 2);
            // The decoded music feeds the final mix below.
            newTask(TASK_DECODE_M4A_TO_RAW,
                    localSongFilepath, null, musicRawFile,
                    4);
            {
                //TASK_MIXING_RAW1_RAW2_TORAW
                ATask t = newTask(TASK_MIXING_RAW1_RAW2_TORAW,
                        vocalRawFile, musicRawFile,
                        VMixRaw, 2);
                // This uses the same cap as the single-song path, but without the music-gain
                // conversion. Example: mv 0.5 gives 0.8/0.5*0.8 = 1.28, and mv at or above 0.8
                // gives 0.8, the same as param2. mv 0 gives 0.8 and leaves the music out.
                t.param1 = ui_mixVolume > 0 ? 0.8f/(ui_mixVolume>0.8f?0.8f:ui_mixVolume)*0.8f : 0.8f;
                // As in the single-song plan, the music input is silenced when mv is 0.
                t.param2 = ui_mixVolume > 0 ? 0.8f : 0f;
            }
            //encode to m4a
            newTask(TASK_ENCODE_RAWAUDIO_TO_M4A,
                    VMixRaw, null, vocalM4aFile, 10);
            if( xFileManager.getFileSize(uploadingRecord.selfieVideoFilepath) > 0 ) {
                // The remote master selfie comes first and the local selfie second. The merged
                // file becomes the video input of the mux.
                newTask(TASK_DUET_MERGE_SELFIE1_SELFIE2,
                        record.SelfieVideoUrl, uploadingRecord.selfieVideoFilepath,
                        selfieExportedVideo, 20);

                newTask(TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO,
                        vocalM4aFile,
                        selfieExportedVideo,  outRecord, 15);

                uploadingRecord.recordVideoMp4 = outRecord;
            } else {
                //thumb image only
                if(isYoutubeVideo){
                    // For ytv 1 the song file provides the video. This branch uses weight 15 where
                    // the single-song plan used 20.
                    newTask(TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO,
                            vocalM4aFile, localSongFilepath, outRecord, 15);
                    uploadingRecord.recordVideoMp4 = outRecord;
                }else {
                    // Without a selfie or ytv, the video is a still built from the thumbnail,
                    // muxed with the encoded mix.
                    newTask(TASK_CREATE_VIDEO_FROM_THUMB, null, null, thumbVideo, 10);
                    newTask(TASK_MIXING_AUDIO_VIDEO_TO_AVIDEO,
                            vocalM4aFile, thumbVideo, outRecord, 15);
                    uploadingRecord.recordVideoMp4 = outRecord;
                }
            }
            //upload
            newTask(TASK_UPLOAD_RECORD, null, null, null, 0);
        }
    }

    /**
     * Completion can be reported from worker threads such as FFmpeg or encoder callbacks, so
     * chaining always moves to the UI thread first.
     */
    void onTaskDone(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _onTaskDoneInMainThread();
            }
        });
    }

    /**
     * Runs on the UI thread. It closes the current task's weight even after a cancel, then returns
     * early so nothing further starts.
     */
    void _onTaskDoneInMainThread(){
        if(task!=null) {
            task.progressWeight.done();
        }

        if(_isCancelled){
            return;
        }

        // new Handler() binds to the looper of the current thread, which is the main one here. The
        // next task therefore starts on the UI thread 100 ms after the previous one ended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _onTaskDone();
            }
        }, 100);
    }
    /**
     * Shows the weighted overall fraction, the percentage and the remaining-time text. The current
     * task's weight item is passed in so its partial progress can count.
     */
    void updateProgress() {
       final RecordEncoderViewHolder _this = this;
       activity.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               try {
                   float p = 0;
                   if(_this.task!=null) {
                       p = _this.progressWeight.progress(_this.task.progressWeight);
                   }else{
                       p = _this.progressWeight.progress(null);
                   }

                   // A value above 1 is read once more, and the second reading is shown as it is.
                   if(p>1){
                       //try again
                       if(_this.task!=null) {
                           p = _this.progressWeight.progress(_this.task.progressWeight);
                       }else{
                           p = _this.progressWeight.progress(null);
                       }
                   }
                   // Truncates to a whole percent, so 0.437 shows as 43%.
                   String strProgress = String.format("%d%%", (int)(p*100.0f));
                   _this.tvProgressRight.setText(strProgress);
                   // Fills the localized remaining-time template with whole seconds from
                   // remainTimeInSeconds.
                   strProgress = String.format(activity.getString(R.string.remaining_time_of_progress), (int)_this.progressWeight.remainTimeInSeconds());
                   _this.tvStatus.setText(strProgress);
                   _this.progress.onProgress(p);
               }catch (Throwable e){
                   e.printStackTrace();
               }
           }
       });
    }
    /**
     * Shows a raw fraction for the upload step without the weighting or the remaining time. 0.25
     * shows as 25% and a quarter-filled bar.
     */
    void updateProgress2(final float _progress){
        final RecordEncoderViewHolder _this = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String strProgress = String.format("%d%%", (int)(_progress*100.0f));
                    _this.tvProgressRight.setText(strProgress);
                    _this.progress.onProgress(_progress);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Moves the queue forward: it refreshes the bar, then either dequeues and starts the next task
     * or, once the queue is empty, shows the done frame and notifies the activity.
     */
    void _onTaskDone(){
        if(_isCancelled){
            return;
        }

        updateProgress();
        System.out.println("OnPhaseDone");
        if(queuingTask.size() > 0){
            // The task is removed before it starts, so a retry has to go through the task field,
            // not the queue.
            ATask t = queuingTask.firstElement();
            queuingTask.removeElementAt(0);
            task = t;
            startNewTask(t);
        }else{
            // The same view ids the constructor stored are looked up again here.
            View vUploadInProgress = findViewById(R.id.frameUploadingInProgress);
            vUploadInProgress.setVisibility(View.GONE);
            View vUploadInCompleted = findViewById(R.id.frameUploadingDone);
            vUploadInCompleted.setVisibility(View.VISIBLE);
            // Reached only after the last task, which in every plan is the upload.
            activity.onUploadCompleted();
        }
    }

    //=================== core actions process ==================

    //applyEffectToRaw
    void applyEffectToRaw(VTDictionary vtEffect, String rawFile, String outfile){
        // The output is deleted first. If the PCM info cannot be read, no file is written, and the
        // caller's size check turns that into a failure.
        xFileManager.removeFile(outfile);

        // getRawPCMInfos fills this array. This method uses slot 1 as the sample rate, both for
        // the core and for applyEffect.
        int[] infos = {0,0, 0, 0};
        boolean gotInfo = Utils.getRawPCMInfos(rawFile, infos);
        int sampleRate = infos[1];

        EffectJsonParser effectJsonParser = new EffectJsonParser(vtEffect);

        BridgeToSuperpowered bridge = BridgeToSuperpowered.getInstance();
        // The native core is configured through onFxEnable and onFxValue before applyEffect runs,
        // so these calls must come first.
        bridge.createKaraokeCore(infos[1]);

        // echo
        bridge.onFxEnable(3, effectJsonParser.isEchoEnable);
        bridge.onFxValue(3, 0, effectJsonParser.effectEcho);
        bridge.onFxValue(3, 1, effectJsonParser.effectEchoDelay);

        // reverb
        bridge.onFxEnable(0, effectJsonParser.isReverbEnable);
        bridge.onFxValue(0, 2, effectJsonParser.effectReverbDamp);
        bridge.onFxValue(0, 0, effectJsonParser.effectReverbMix);
        bridge.onFxValue(0, 1, effectJsonParser.effectReverbRoomSize);

        // EQ
        bridge.onFxEnable(2, effectJsonParser.isEQEnable);
        bridge.onFxValue(2, 0, effectJsonParser.effectEQlo);
        bridge.onFxValue(2, 1, effectJsonParser.effectEQMid);
        bridge.onFxValue(2, 2, effectJsonParser.effectEQHi);

        // The effect is only rendered when the file's info was read.
        if (gotInfo) {
            BridgeToSuperpowered.getInstance().applyEffect(rawFile, outfile, sampleRate);
            xUtils.trace("applied effect to :" + outfile);
        }


        // The core is destroyed after each use, so every run starts from a freshly created one.
        bridge.destroyKaraokeCore();
    }

    /**
     * Merges two raw PCM files into one at 44100 Hz. Any input at another rate is first resampled
     * into a temp file, so mergePcms always gets matching rates.
     */
    void merge2Raws(String raw1, float volume1, String raw2, float volume2, String outFile){
        int[] infos = {0,0, 0, 0};
        Utils.getRawPCMInfos(raw1, infos);
        int sample1 = infos[1];
        // The same array is reused, so slot 1 now holds the second file's rate.
        Utils.getRawPCMInfos(raw2, infos);
        int sample2 = infos[1];
        // For example, a raw at 48000 Hz is resampled into tmp1.raw, and that copy is merged in
        // place of the original.
        if(sample1 != 44100){
            String tmp = Global.mAppFolder + "/tmp1.raw";
            xFileManager.removeFile(tmp);
            BridgeToSuperpowered.getInstance().resampleRawPCM(raw1, tmp, 44100, 0);
            raw1 = tmp;
        }

        if(sample2 != 44100){
            // A separate temp name keeps the second resample from overwriting the first.
            String tmp = Global.mAppFolder + "/tmp2.tmp";
            xFileManager.removeFile(tmp);
            BridgeToSuperpowered.getInstance().resampleRawPCM(raw2, tmp, 44100, 0);
            raw2 = tmp;
        }
        // volume1 and volume2 are the gains that the mixing task passes in as param1 and param2.
        BridgeToSuperpowered.getInstance().mergePcms(raw1, volume1, 0, raw2, volume2, 0, 0, outFile, 44100);
        xUtils.trace("merged 2 raw file");
    }

    /**
     * Encodes raw PCM with the MediaCodec-based encoder. Results come back through the listener as
     * event 1 with the m4a path, or event 0 with a localized message.
     */
    void encodeAudioToM4a_java(String rawInput, final String outM4A, final IActionListener listener){
        encoder = new MediaCodecAudioEncoder(new MediaCodecAudioEncoder.IAudioEncoderListener() {
            @Override
            public void onProgress(float p) {
                try {
                    // Exceptions here are swallowed, so a progress report arriving without a
                    // current task cannot break encoding.
                    task.progressWeight.setProgress(p);
                    updateProgress();
                }catch (Throwable e){

                }
            }

            @Override
            public void onEncodeDone(final String outfile) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The encoder's own output file is renamed to the requested path
                            // before success is reported.
                            xFileManager.renameFile(outfile, outM4A);
                            listener.onAction(null, 1, outM4A);
                        }catch (Throwable e){

                        }
                    }
                });

            }

            @Override
            public void onEncodeError(final String err) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onAction(null, 0,
                                    activity.getString(R.string.error_encode_audio_failed));
                        }catch (Throwable e){

                        }
                    }
                });

            }
        });
        int []rawInputInfos = {0, 0, 0, 0};
        Utils.getRawPCMInfos(rawInput, rawInputInfos);
        // The encoder is set to 44100 Hz, with slot 2 of the PCM info as its second setting.
        encoder.initEncoder(44100, rawInputInfos[2]);
        encoder.setInputPCMFilepath(rawInput);
        encoder.doEncodingProcess();
    }

    /**
     * Encodes in two stages: the native bridge wraps the raw PCM as raw.wav, and FFmpeg converts
     * that wav to m4a, with the record duration passed along.
     */
    void encodeAudioToM4a(String rawInput, final String outM4A, final IActionListener listener){
        String wavpath = Global.mAppFolder + "/raw.wav";
        xFileManager.removeFile(wavpath);
        BridgeToSuperpowered.getInstance().rawToWave(rawInput, wavpath);
        fFmpegCommander = FFmpegCommander.getInstance(activity);
        fFmpegCommander.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float p) {
                // FFmpeg progress feeds the current task's weight, so the overall bar moves during
                // encoding.
                task.progressWeight.setProgress(p);
                updateProgress();
            }

            @Override
            public void onDone(String filepath, float duration) {
                // Reports the requested m4a path, not the file FFmpeg names. Event 1 leads the
                // task to onTaskDone.
                listener.onAction(null,1, outM4A);
            }

            @Override
            public void onError(String err) {
                listener.onAction(null, 0, err);
            }
        });
        fFmpegCommander.convertWaveToM4a(wavpath, (float)record.Duration, outM4A);
    }

    /**
     * Re-encodes the selfie video to an mp4 over the record duration. The result comes back as
     * event 1 or event 0.
     */
    void exportVideo(String inputVideo, final String outMp4, final IActionListener listener){
        fFmpegCommander = FFmpegCommander.getInstance(activity);
        fFmpegCommander.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float p) {
             try {
                 task.progressWeight.setProgress(p);
                 updateProgress();
             }catch (Throwable e){

             }
            }

            @Override
            public void onDone(String filepath, float duration) {
                // The field is cleared once the command finishes, whether it ended in success or
                // error.
                fFmpegCommander = null;
                listener.onAction(null,1, filepath);
            }

            @Override
            public void onError(String err) {
                fFmpegCommander = null;
                listener.onAction(null, 0, err);
            }
        });
        fFmpegCommander.exportMp4(inputVideo, outMp4, record.Duration);
    }

    /**
     * Muxes the audio file with the video file into outVideo over record.Duration. The caller
     * decides success by the output's size.
     */
    void mixingAudioVideoToAVideo(String audioFilepath, String videoFilepath, final String outVideo, final IActionListener listener){
        fFmpegCommander = FFmpegCommander.getInstance(activity);
        fFmpegCommander.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float p) {
             try {
                 xUtils.trace(String.format("====progress: %.1f", p));
                 task.progressWeight.setProgress(p);
                 updateProgress();
             }catch (Throwable e){

             }
            }

            @Override
            public void onDone(String filepath, float duration) {
                fFmpegCommander = null;
                listener.onAction(null,1, filepath);
            }

            @Override
            public void onError(String err) {
                fFmpegCommander = null;
                listener.onAction(null, 0, err);
            }
        });
        fFmpegCommander.createVideoFromAudioAndVideo(audioFilepath, videoFilepath, outVideo, record.Duration);
    }

    /**
     * Turns the thumbnail image into a video lasting the record duration, to serve as the video
     * track when there is no selfie.
     */
    void createVideoFromThumb(String thumbFilepath, String outVideofile,  final IActionListener listener){
        fFmpegCommander = FFmpegCommander.getInstance(activity);
        fFmpegCommander.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float p) {
             try {
                 task.progressWeight.setProgress(p);
                 updateProgress();
             }catch (Throwable e){

             }
            }

            @Override
            public void onDone(String filepath, float duration) {
                fFmpegCommander = null;
                listener.onAction(null,1, filepath);
            }

            @Override
            public void onError(String err) {
                fFmpegCommander = null;
                listener.onAction(null, 0, err);
            }
        });
        fFmpegCommander.createVideoFromImage(thumbFilepath, (float)record.Duration, outVideofile);
    }

    /**
     * Kept apart from fFmpegCommander so that _discardRecord can cancel a selfie merge in
     * progress.
     */
    FFmpegCommander selfieMixer = null;
    /**
     * Merges the master selfie and the local selfie. Each starts at its own offset: the master at
     * getMasterAudioStart and the local one at uploadingRecord.selfieVideoStart.
     */
    void createVideoFrom2Selfies(String selfie1, String selfie2, String outVideofile,  final IActionListener listener){
        selfieMixer = FFmpegCommander.getInstance(activity);
        selfieMixer.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float p) {
                try {
                    task.progressWeight.setProgress(p);
                    updateProgress();
                }catch (Throwable e){

                }
            }

            @Override
            public void onDone(String filepath, float duration) {
                selfieMixer = null;
               // On success the merged file replaces the recorded selfie in uploadingRecord, and
               // the reported duration becomes the new selfieVideoStart.
               uploadingRecord.selfieVideoStart = duration;
                uploadingRecord.selfieVideoFilepath = filepath;
                listener.onAction(null,1, filepath);
            }

            @Override
            public void onError(String err) {
                xUtils.trace("encode selfie done with ERROR " + err);
                selfieMixer = null;
                listener.onAction(null, 0, err);
            }
        });
        // Computed before mergeVideo is called, because the start of the first clip depends on the
        // master's effect settings.
        float masterAudioStart = getMasterAudioStart();
        selfieMixer.mergeVideo(selfie1, masterAudioStart, selfie2, uploadingRecord.selfieVideoStart, outVideofile, record.Duration);
    }

    /**
     * Decodes in two stages: FFmpeg writes tmpwav.wav, then onDone has the bridge decode that wav
     * to raw PCM at 44100 Hz before reporting.
     */
    void decodeM4aToRaw(String m4aFile, final String raw, final IActionListener listener){
        fFmpegCommander = FFmpegCommander.getInstance(activity);
        String wavpath = Global.mAppFolder + "/tmpwav.wav";
        xFileManager.removeFile(wavpath);
        fFmpegCommander.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float p) {
             try {
                 task.progressWeight.setProgress(p);
                 updateProgress();
             }catch (Throwable e){

             }
            }

            @Override
            public void onDone(String filepath, float duration) {
                // Blocking native decode inside the FFmpeg callback. Only after it returns does
                // the listener fire, so the raw file exists when its size is checked.
                BridgeToSuperpowered.getInstance().decodeAudioToRaw(filepath, raw, 44100);
                listener.onAction(null,1, filepath);
            }

            @Override
            public void onError(String err) {
                listener.onAction(null, 0, err);
            }
        });
        fFmpegCommander.convertAudioToWave(m4aFile, wavpath);
    }

    /**
     * The master start is MasterStartSelfie plus the time shift parsed from the master effect
     * string. For example, 1.5 plus 0.2 gives 1.7. It falls back to 0 if parsing throws.
     */
    float getMasterAudioStart(){
        try {
            EffectJsonParser ej = new EffectJsonParser(record.MasterEffectString);
            return record.MasterStartSelfie + ej.changedTimeAudio;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return 0;
    }

    //===============

    void showFailureError(final String err){
        // Shows a single-button error dialog on the UI thread, using the generic encode-failure
        // text when err is null. Closing it discards the record and finishes the activity.
        if(this.activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = err;
                if(msg == null){
                    msg = activity.getString(R.string.error_encode_audio_failed);
                }
                ViewHelper.showDialog(activity, activity.getString(R.string.error),
                        msg,
                        activity.getResources().getString( R.string.action_close), null,
                        new ViewHelper.IDialogListener() {
                            @Override
                            public void onClickButton(int which) {
                                _discardRecord();
                                activity.finish();
                            }
                        }, true);
            }
        });
    }

    /**
     * Can be called from any thread, because the dialog is always built on the UI thread.
     */
    void showErrorDialog(String title, String err, boolean retryable){
        final String _err = err;
        final String _title = title;
        final boolean _retryable = retryable;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _showErrorDialog(_title, _err, _retryable);
            }
        });
    }
    /**
     * With retryable set, button 1 retries the current task and any other non-negative value
     * discards and finishes; negative values do nothing. Without it, the only button discards and
     * finishes.
     */
    void _showErrorDialog(String title, String err, boolean retryable){
        if(this.activity == null){
            return;
        }
        if(retryable) {
            ViewHelper.showDialog(activity, title, err,
                    activity.getResources().getString( R.string.retry),
                    activity.getResources().getString(R.string.action_discard),
                    new ViewHelper.IDialogListener() {
                        @Override
                        public void onClickButton(int which) {
                            if(which==1){
                                retryUpload();
                            }else if(which >= 0){
                                _discardRecord();
                                activity.finish();
                            }
                        }
                    }, true);
        }else{
            ViewHelper.showDialog(activity, title, err,
                activity.getResources().getString( R.string.action_close),
                null,
                new ViewHelper.IDialogListener() {
                    @Override
                    public void onClickButton(int which) {
                        _discardRecord();
                        activity.finish();
                    }
                }, true);
        }
    }
    /**
     * Restarts the task that failed, which is the upload step since only its errors are retryable.
     * The upload counter goes back to its saved mark first.
     */
    void retryUpload(){
        uploadedSize = uploadedSizeMark;
        startNewTask(task);
    }

     /**
      * Deletes the uploaded file from S3 only when record.Url is set and not empty. The completion
      * callback does nothing.
      */
     void removeUploadedFile(){
        if (record.Url != null && record.Url.length() != 0){
            S3Utils.deleteFile(record.Url, new S3UploadManager.IS3Actionlistener() {
                @Override
                public void onS3ActionDone(String msg) {
                }
            });
        }
    }

    void removeRecord(){
        removeUploadedFile();
    }
    
    /**
     * The cancel flag is set first, so callbacks already in flight stop chaining. The selfie merge
     * and the upload are then cancelled, and the decrypted video and thumbnail are removed.
     */
    void _discardRecord(){
        _isCancelled = true;
        if(selfieMixer != null){
            selfieMixer.cancel();
            selfieMixer = null;
        }
        if(uploadManager!=null){
            uploadManager.cancelUploadingProgress();
        }
        record.removeDecryptedVideo();
        if(uploadingRecord.jpgRecordThumb != null){
            xFileManager.removeFile(uploadingRecord.jpgRecordThumb);
        }
    }


    /**
     * Opens the invite screen for this record on top of the activity's fragment stack.
     */
    void onClickInviteFriends(){
        SemiInviteFriendsFragment invFrag = SemiInviteFriendsFragment.Companion.newInstance(record, SemiInviteFriendsFragment.TYPE_FRIENDs);
        activity.pushFragment(invFrag,true);
    }



     /**
      * Result of requestPublic. isCancelled is true when the user declined, and err is null when
      * the record update succeeded.
      */
     public interface IRequestPublicRecord{
        void onRequestPublicRecordDone(MSRecord _rec, String err, boolean isCancelled);
     }

     /**
      * Shares the record's social link through the system chooser. A private record must first be
      * made public through requestPublic, and nothing happens while offline.
      */
     void onClickShareMore(){
        if(!NetworkUtil.isOnline(activity)){
            NotificationUtil.showFail(activity, activity.getString(R.string.internet_offline));
            return;
        }

        if(this.record.isPrivate()) //need request
        {
            requestPublic(record, activity, new IRequestPublicRecord() {
                @Override
                public void onRequestPublicRecordDone(MSRecord _rec, String err, boolean isCancelled) {
                    // A declined request shows nothing; requestPublic has already restored the
                    // private setting.
                    if (isCancelled) {
                        return;
                    }
                    if (err == null) {
                        String msg = Global.urlForSocialSharing(_rec, null);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share_more)));

                    } else {
                        // The update failed, so the local copy is set back to private to match the
                        // server.
                        _rec.Security = MSRecord.MSSecurityTypePrivate;
                        NotificationUtil.showFail(activity, err);
                    }
                }

            });
        } else {
            //public share
            String msg = Global.urlForSocialSharing(record,null);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sharingIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share_more)));
        }
     }

    /**
     * The record is marked public before the dialog shows, so updateRecord sends the new value.
     * Cancel restores the private setting, and the dialog cannot be dismissed, so one of the two
     * buttons must be chosen.
     */
    static void requestPublic(final MSRecord rec, final Activity activity, final IRequestPublicRecord listener){
        rec.Security = MSRecord.MSSecurityTypePublic;
        //show confirm dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.confirm_public_record));
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                rec.Security = MSRecord.MSSecurityTypePrivate;
                listener.onRequestPublicRecordDone(rec,null, true);
            }
        });
        builder.setPositiveButton(activity.getString(R.string.public_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The outcome is reported through the listener with isCancelled false, whether the
                // update succeeded or returned an error message.
                VTDBService.updateRecord(activity,rec,rec, new VTDBService.IUpdateRecordListener() {
                    @Override
                    public void finishedUpdateRecord(MSRecord rec, String errorMessage) {
                        listener.onRequestPublicRecordDone(rec, errorMessage, false);
                    }
                });
            }
        });
        Dialog d = builder.create();
        d.setCancelable(false);
        d.show();
    }
    /**
     * Margins are set only when the view's layout params support them; any other view is left
     * unchanged.
     */
    public static void setMargins(View vw, int left, int top, int right, int bottom) {
        if (vw.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) vw.getLayoutParams()).setMargins(left, top, right, bottom);
            vw.requestLayout();
        }
    }
    /**
     * Public way to abort the run from outside. It takes the same steps as the discard button, but
     * does not finish the activity.
     */
    public void cancelUploader(){
        _discardRecord();
    }

}
