/*
 * Uploads a recorded performance as a chain of stages: encode the captured PCM to AAC, create the
 * server record, upload an optional thumbnail and then the audio to S3, and edit the record with
 * the results. completeStage advances _state and posts processState on the handler, which runs the
 * next stage. Each stage's async callback calls completeStage again on success or onError on
 * failure. Each stage's progress is mapped into one overall bar through a base and weight pair.
 * Cancelling sets a flag that stages check, and onDone reports completion or cancellation at most
 * once per start.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.audioeffect.codec.MediaCodecAudioEncoder;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.s3.S3UploadManager;
import zenrira.com.livekara.utils.s3.S3Utils;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class UploadingHandler
{
    /**
     * Outcome codes passed as the second argument of IActionListener.onAction: the error code
     * comes from the error dialog's cancel button, the other two from onDone.
     */
    public static final int STATE_ERROR = 1;
    public static final int STATE_COMPLETED = 2;
    public static final int STATE_CANCELLED = 3;

    /**
     * Stage values for _state, advanced in this order by completeStage; processState dispatches on
     * them, and UNINIT and INIT have no stage work of their own.
     */
    static final int UPLOAD_STATE_UNINIT = 0;
    static final int UPLOAD_STATE_INIT = 1;
    static final int UPLOAD_STATE_ENCODING_AUDIO = 2;
    static final int UPLOAD_STATE_CREATE_RECORD = 3;
    static final int UPLOAD_STATE_UPLOAD_THUMB = 4;
    static final int UPLOAD_STATE_UPLOAD_AUDIO = 5;
    static final int UPLOAD_STATE_UPDATE_RECORD = 6;
    static final int UPLOAD_STATE_DONE = 9;

    /**
     * Guards onDone so the outcome is reported once; it is cleared by onDone or by dismissing the
     * error dialog, and reset by startUploadRecord.
     */
    boolean _isInProgress = true;
    int         _state;
    /**
     * Weight and base of the current stage within the overall bar, as fractions of 1: a stage's
     * own progress p shows as 100*(base + p*weight) percent.
     */
    float       _stateProgressW;
    float       _stateProgressB;

    Handler             handler;
    IActionListener     actionListener;
    MediaCodecAudioEncoder encoder;
    Context             context;
    MSRecord            record;

    TextView            tvTitle;
    TextView            tvPercent;
    View                uploadView;
    ProgressBar         progressBar;

    /**
     * Set by cancelUpload; stages and callbacks check it and finish through onDone instead of
     * advancing.
     */
    boolean             _isCancelling;
    /**
     * Reference time for the 300 ms check in updateProgress; completeStage sets it ten seconds in
     * the past on leaving INIT so the first check passes.
     */
    long                timeUpdateProgress;

    /**
     * The view must contain uploadPercent, uploadStatus and uploadBar. The no-argument Handler
     * binds to the calling thread's looper, so the posted view updates run on the thread that
     * constructed this object.
     */
    public UploadingHandler(View view, Context context, IActionListener listener)
    {
        actionListener  = listener;
        uploadView      = view;
        this.context    = context;
        tvPercent       = view.findViewById(R.id.uploadPercent);
        tvTitle         = view.findViewById(R.id.uploadStatus);
        progressBar     = view.findViewById(R.id.uploadBar);
        handler = new Handler();
    }

    /**
     * Starts from INIT: completeStage then moves to ENCODING_AUDIO and posts its work, so the
     * first real stage runs asynchronously after this returns.
     */
    public void startUploadRecord(MSRecord msRecord)
    {
        record = msRecord;
        _state = UPLOAD_STATE_INIT;
        _isCancelling = false;
        _isInProgress = true;

        xUtils.trace(String.format("semi uploader: pcm=%s, size=%d",
                msRecord.pcmFilepath, xFileManager.getFileSize(msRecord.pcmFilepath)));
        tvTitle.setText(msRecord.Name);
        updateProgress(0);

        completeStage();
    }

    /**
     * Repeated calls are ignored. Stages see the flag at their next check; the delayed onDone
     * reports cancellation after 2 seconds if no stage has finished the upload by then, and does
     * nothing if one already did.
     */
    public void cancelUpload()
    {
        if (_isCancelling)
            return;

        _isCancelling = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if (_isInProgress)
                    onDone();
            }
        }, 2000);
    }

    /**
     * Posts the percent update onto the handler rather than touching views directly, so encoder
     * and upload callbacks can call it. The post is skipped unless more than 300 ms separate now
     * from timeUpdateProgress.
     */
    void updateProgress(final float progress)
    {
        final float DELAY_BETWEEN_PROGRESS = 300;
        final long  currentTime = System.currentTimeMillis();
        final long  deltaTime = currentTime - timeUpdateProgress;
        if (deltaTime > DELAY_BETWEEN_PROGRESS) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        // Example: uploading audio (base 0.8, weight 0.15) at p = 0.5 gives
                        // 100*(0.8 + 0.075) = 87.5, truncated to 87 by the int cast.
                        int percent = (int) (100 * (_stateProgressB + progress * _stateProgressW));
                        tvPercent.setText(String.format("%d%%", percent));
                        progressBar.setProgress(percent);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }, 1);
        }
    }

    /**
     * Runs the work for the current _state. It is also the retry action of the error dialog, which
     * reruns the failed stage because failures leave _state unchanged.
     */
    void processState()
    {
        if (_state == UPLOAD_STATE_ENCODING_AUDIO)
            encodeAudio();
        else if (_state == UPLOAD_STATE_CREATE_RECORD)
            createRecord();
        else if (_state == UPLOAD_STATE_UPLOAD_THUMB)
            uploadThumb();
        else if (_state == UPLOAD_STATE_UPLOAD_AUDIO)
            uploadAudio();
        else if (_state == UPLOAD_STATE_UPDATE_RECORD)
            updateRecord();
        else if (_state == UPLOAD_STATE_DONE)
            onDone();
    }

    /**
     * Each transition sets base and weight so the stages tile the bar: 0.55 encoding, 0.05 create,
     * 0.2 thumbnail, 0.15 audio and 0.05 update, ending at 0.95 + 0.05 = 1.0.
     */
    void completeStage()
    {
        // A pending cancel ends the chain here instead of entering the next stage.
        if (_isCancelling) {
            onDone();
            return;
        }

        if (_state == UPLOAD_STATE_INIT) {
            _state = UPLOAD_STATE_ENCODING_AUDIO;
            _stateProgressW = 0.55f;
            _stateProgressB = 0;
            timeUpdateProgress = System.currentTimeMillis() - 10000;
        } else if (_state == UPLOAD_STATE_ENCODING_AUDIO) {
            _state = UPLOAD_STATE_CREATE_RECORD;
            _stateProgressW = 0.05f;
            _stateProgressB = 0.55f;
        } else if (_state == UPLOAD_STATE_CREATE_RECORD) {
            _state = UPLOAD_STATE_UPLOAD_THUMB;
            _stateProgressW = 0.2f;
            _stateProgressB = 0.6f;
        } else if (_state == UPLOAD_STATE_UPLOAD_THUMB) {
            _state = UPLOAD_STATE_UPLOAD_AUDIO;
            _stateProgressW = 0.15f;
            _stateProgressB = 0.8f;
        } else if (_state == UPLOAD_STATE_UPLOAD_AUDIO) {
            _state = UPLOAD_STATE_UPDATE_RECORD;
            _stateProgressW = 0.05f;
            _stateProgressB = 0.95f;
        } else if (_state == UPLOAD_STATE_UPDATE_RECORD) {
            // DONE keeps the previous base and weight; processState then calls onDone.
            _state = UPLOAD_STATE_DONE;
        }

        // The 10 ms post lets the caller's callback return before the next stage starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                processState();
            }
        }, 10);
    }

    /**
     * During a cancel, an error finishes as cancelled rather than showing the dialog.
     */
    void onError(final String error)
    {
        if (_isCancelling) {
            onDone();
            return;
        }

        // Posting moves dialog creation onto the handler's thread, whatever thread the failing
        // callback ran on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                _onError(error);
            }
        }, 10);
    }

    void _onError(String error)
    {
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(context);
        errorDialog.setTitle(R.string.error);
        errorDialog.setMessage(error);
        errorDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Clearing the flag makes any later onDone, such as the delayed cancel check,
                // return without reporting.
                _isInProgress = false;
                actionListener.onAction(UploadingHandler.this, STATE_ERROR, null);
            }
        });
        errorDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                processState();
            }
        });
        errorDialog.show();
    }

    /**
     * Encodes the recorded PCM into AAC at 44.1 kHz stereo; the stage completes only if the
     * encoder reports a file that exists.
     */
    void encodeAudio()
    {
        encoder = new MediaCodecAudioEncoder(new MediaCodecAudioEncoder.IAudioEncoderListener() {
            @Override
            public void onProgress(float p)
            {
                // Once cancelled, progress ticks stop the encoder instead of updating the bar; a
                // later onEncodeDone or onEncodeError then ends in onDone through the cancel
                // checks.
                if (_isCancelling) {
                    encoder.cancel();
                    return;
                }
                updateProgress(p);
            }

            @Override
            public void onEncodeDone(String m4aFilepath)
            {
                if (xFileManager.isFileExist(m4aFilepath))
                    completeStage();
                else
                    onError("An error occurred while processing audio file!");
            }

            @Override
            public void onEncodeError(String error) {
                if (!_isCancelling)
                    onError(error);
                else
                    onDone();
            }
        });
        int aacSamplerate = 44100;
        int aacChannel = 2;
        encoder.initEncoder(aacSamplerate, aacChannel);

        // resample
        int rawPcmAudioSamplerate = MediaCodecAudioEncoder.getSamplerateOfRawPCM(record.pcmFilepath);
        // Input at a different rate is converted to AudioLatency.SAMPLERATE_APP in a fixed file in
        // the app folder, which is deleted first. record.pcmFilepath is then repointed at that
        // file, so the encoder and any retry read the converted audio.
        if (rawPcmAudioSamplerate != AudioLatency.SAMPLERATE_APP) {
            String resampledRawPcmPath = Global.mAppFolder + "/semi_app.pcm";
            xFileManager.removeFile(resampledRawPcmPath);

            xUtils.trace(String.format("resample captured file from %d -> %d - %s",
                    rawPcmAudioSamplerate,
                    AudioLatency.SAMPLERATE_APP,
                    resampledRawPcmPath));
            VTCoreAudio.resampleRawPCM(record.pcmFilepath, resampledRawPcmPath, AudioLatency.SAMPLERATE_APP);
            record.pcmFilepath = resampledRawPcmPath;
        }

        encoder.setInputPCMFilepath(record.pcmFilepath);
        encoder.doEncodingProcess();
    }

    /**
     * Creates the server-side record. A success code advances; otherwise the error message is
     * taken from a String or VTError payload.
     */
    void createRecord()
    {
        if (_isCancelling) {
            onDone();
            return;
        }

        VTDBService.recordSemiCreate(context, record, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int requestCode, Object data) {
                if (requestCode == ENUM.VTResponseCodeSuccess) {
                    completeStage();
                    return;
                }
                if (data instanceof String) {
                    onError((String) data);
                    return;
                }
                if (data instanceof VTError) {
                    VTError vtError = (VTError) data;
                    onError(vtError.error);
                }
            }

            @Override
            public void onActionCompletedWithError(int requestCode, String error)
            {
                onError(error);
            }
        });
    }

    /**
     * Uploads the record's audio and stores the returned URL in record.Url for the update stage.
     * Exceptions thrown while starting the upload go to onError, so the dialog can offer a retry.
     */
    void uploadAudio()
    {
        try {
            S3Utils.uploadSemiRecord(record, new S3UploadManager.IS3UploaderListener() {
                @Override
                public void onS3Error(int errCode, String errDetail)
                {
                    onError(errDetail);
                }

                @Override
                public void onS3Progress(int requestCode, long byteUploaded, long totalByte)
                {
                    if (_isCancelling) {
                        onDone();
                        return;
                    }

                    // The check avoids dividing by zero when the total size is zero; for example,
                    // 3 of 12 bytes gives 0.25, shown as 100*(0.8 + 0.0375) = 83%.
                    if (totalByte > 0) {
                        float progress = (float) ((double)byteUploaded/(double)totalByte);
                        updateProgress(progress);
                    }
                }

                @Override
                public void onS3UploadDone(int requestCode, String url)
                {
                    record.Url = url;
                    completeStage();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    /**
     * Thumbnail upload is optional: if no file exists at the stored local path, the stage
     * completes at once.
     */
    void uploadThumb()
    {
        if (_isCancelling) {
            onDone();
            return;
        }

        final String thumbnail = record.getValueString("recordThumbLocalFilepath", null);
        if (!xFileManager.isFileExist(thumbnail)) {
            completeStage();
            return;
        }

        String extension = xUtils.getFileExtension(thumbnail);
        // The remote name has the form semi<account id>_<current seconds>.<extension> and keeps
        // the local file's extension.
        String newPhotoUrl = String.format("semi%d_%d.%s",
                            Global.getMe().Account.getID(),
                            xUtils.timeNowToLongSeconds(),
                            extension);
        try {
            S3Utils.uploadPhoto(newPhotoUrl, thumbnail, new S3UploadManager.IS3UploaderListener() {
                @Override
                public void onS3Error(int errCode, String errDetail)
                {
                    onError(errDetail);
                }

                @Override
                public void onS3Progress(int requestCode, long byteUploaded, long totalByte) {
                    if (_isCancelling) {
                        onDone();
                        return;
                    }

                    if (totalByte > 0) {
                        float progress = (float) ((double) byteUploaded / (double) totalByte);
                        updateProgress(progress);
                    }
                }

                @Override
                public void onS3UploadDone(int requestCode, String url) {
                    // Stored on the record so the later edit request carries it.
                    record.ThumbnailUrl = url;
                    completeStage();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    /**
     * Sends two edit requests: the first passes record.Url and ignores its result, and only the
     * second's result advances to DONE or raises an error.
     */
    void updateRecord()
    {
        if (_isCancelling) {
            onDone();
            return;
        }

        VTDBService.recordSemiEdit(context, record, record.Url, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int requestCode, Object data)
            {

            }

            @Override
            public void onActionCompletedWithError(int requestCode, String error)
            {

            }
        });

        VTDBService.recordSemiEdit(context, record, record, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int requestCode, Object data) {
                if (requestCode == ENUM.VTResponseCodeSuccess) {
                    completeStage();
                    return;
                }
                if (data instanceof String) {
                    onError((String) data);
                    return;
                }
                if (data instanceof VTError) {
                    VTError vtError = (VTError) data;
                    onError(vtError.error);
                }
            }

            @Override
            public void onActionCompletedWithError(int requestCode, String error)
            {
                onError(error);
            }
        });
    }

    /**
     * Reports cancelled or completed based on _isCancelling. The _isInProgress guard means only
     * the first of several calls, from a stage or from the delayed cancel check, reports.
     */
    void onDone()
    {
        if (!_isInProgress)
            return;
        _isInProgress = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_isCancelling)
                        actionListener.onAction(this, STATE_CANCELLED, null);
                    else
                        actionListener.onAction(this, STATE_COMPLETED, null);
                } catch (Throwable e) {
                    // An exception from the listener is caught and logged rather than propagating
                    // out of the posted task.
                    e.printStackTrace();
                }
            }
        }, 1);
    }
}
