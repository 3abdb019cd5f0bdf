/*
 * Uploads a karaoke record as a serial queue of tasks: create the record on the server, upload the
 * media file, the optional selfie video and the thumbnail, then save the record's properties. Each
 * public entry point enqueues tasks with progress weights and calls onTaskDone, which pops the
 * next task and runs it in doTask. Each asynchronous success callback calls onTaskDone again, so
 * tasks run strictly one after another. Upload results such as URLs are written into the shared
 * MSRecord, which the final property update sends to the server. A failure stops the chain and
 * goes to the listener, and retry re-runs the task that failed.
 */
package zenrira.com.livekara.recorder.player.edit_upload;

import android.app.Activity;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class RecorderUploadManager {

    String recordMediaUrl;
    String recordThumbUrl;

    /**
     * Chooses between the semi-record create call and the full create call in createRecord; each
     * entry point sets it before queuing tasks.
     */
    boolean isCreatingSemi = false;

    MSRecord record;

    xHttpDownloader httpDownloader;
    ProgressWeight progressWeight;
    boolean isCancelled = false;

    IProgressListener progressListener;

    /**
     * Task codes stored in ATask.task and dispatched by doTask.
     */
    static int TASK_CREATE_RECORD = 1;
    static int TASK_UPLOAD_RECORD = 2;
    static int TASK_UPLOAD_SELFIE = 3;
    static int TASK_UPLOAD_THUMB = 4;
    static int TASK_UPDATE_RECORD_PROPERTY = 5;

    Activity activity;

    public interface IProgressListener {
        void onProgress(final float percentage);
        void onDone();
        void onError(String errorMessage, boolean isFatalError);
    }

    public RecorderUploadManager(Activity activity__, IProgressListener listener) {
        progressWeight = new ProgressWeight();
        progressListener = listener;
        activity = activity__;
    }

    /**
     * Pending tasks in run order; onTaskDone always takes the first element.
     */
    Vector<ATask> queuingTask = new Vector<>();
    /**
     * The task now running, or the last one run; retry puts this same object back at the head of
     * the queue.
     */
    ATask currentTask;

    /**
     * Written into EditEffect as "is_selfie" when a full record is created.
     */
    boolean isSelfieRecord;

    /**
     * Weights are relative shares of overall progress. For uploadRecord they are 1, 10, 3 and 1,
     * so the media upload counts for 10 of 15 units.
     */
    void newTask(int taskID, String filepath1, String filepath2, String fileout, float _progress) {
        ATask ob = new ATask();
        ob.task = taskID;
        ob.filepath1 = filepath1;
        ob.filepath2 = filepath2;
        ob.outpath = fileout;
        ob.progressWeight = new ProgressWeight.ProgressWeightItem(_progress) ;
        progressWeight.addProgressWeightItem(ob.progressWeight);
        queuingTask.add(ob);
    }

    /**
     * Queues create, media upload, thumbnail upload and property update, in that order, then
     * starts the first task.
     */
    public void uploadRecord(MSRecord record, String recordPath, String thumbPath) {
        isCreatingSemi = false;
        this.record = record;
        newTask(TASK_CREATE_RECORD,null, null, null, 1f);
        newTask(TASK_UPLOAD_RECORD, recordPath, null, null, 10f);
        newTask(TASK_UPLOAD_THUMB, thumbPath, null, null, 3f);
        newTask(TASK_UPDATE_RECORD_PROPERTY, null, null, null, 1f);

        // With no task run yet, onTaskDone skips the done-marking and simply starts the head of
        // the queue.
        onTaskDone();
    }

    public void uploadRecordThumb(MSRecord record, String thumbPath) {
        isCreatingSemi = false;
        this.record = record;
        newTask(TASK_UPLOAD_THUMB, thumbPath, null, null, 3f);
        onTaskDone();
    }

    public void uploadSemiRecord(MSRecord record, String recordFile, String selfieFile, String thumbFile) {
        isCreatingSemi = true;
        this.record = record;

        newTask(TASK_CREATE_RECORD,null, null, null, 1f);
        newTask(TASK_UPLOAD_RECORD, recordFile, null, null, 10f);

        // The selfie upload is queued only for a non-empty file, and the thumbnail only for a
        // non-null name, so the queue can hold three to five tasks.
        if (Utils.getFileSize(selfieFile) > 0)
            newTask(TASK_UPLOAD_SELFIE, selfieFile, null, null, 20f);

        if (!xUtils.isNullString(thumbFile))
            newTask(TASK_UPLOAD_THUMB, thumbFile, null, null, 3f);
        newTask(TASK_UPDATE_RECORD_PROPERTY, null, null, null, 1f);
        onTaskDone();
    }

    /**
     * Resets the failed task's progress and pushes it back in front. onTaskDone then marks it
     * done, but doTask immediately clears that flag and runs it again.
     */
    public void retry(){
        if (currentTask != null) {
            currentTask.progressWeight.setProgress(0f);
            queuingTask.insertElementAt(currentTask, 0);
            onTaskDone();
        }
    }

    /**
     * Marks the previous task done so its full weight counts, then starts the next one. If the
     * queue is empty it reports completion instead.
     */
    void onTaskDone() {
        if (isCancelled) return;
        if (queuingTask.size() == 0) {
            progressListener.onDone();
            return;
        }
        if (currentTask != null){
            currentTask.progressWeight.isDone = true;
        }
        updateProgress();
        currentTask = queuingTask.firstElement();
        queuingTask.remove(currentTask);
        doTask();
    }

    /**
     * Posted to the UI thread because upload and service callbacks may arrive on other threads.
     * Exceptions from the listener are printed and swallowed.
     */
    void updateProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    progressListener.onProgress(progress());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The overall fraction comes from ProgressWeight, given the running task's item, or null
     * before any task has started.
     */
    float progress() {
        float progress = 0f;
        if (currentTask != null) {
            progress = progressWeight.progress(currentTask.progressWeight);
        }else {
            progress = progressWeight.progress(null);
        }
        return progress;
    }

    void doTask() {
        if (isCancelled) return;
        // Clearing done and progress matters on retry, where the same task object runs a second
        // time.
        currentTask.progressWeight.isDone = false;
        currentTask.progressWeight.setProgress(0f);
        updateProgress();
        if (currentTask.task == TASK_CREATE_RECORD) {//create record data
            createRecord();
        } else if (currentTask.task == TASK_UPLOAD_RECORD) {
            uploadAFile(currentTask.filepath1, 0, new IActionListener() {
                @Override
                public void onAction(Object sender, int actionCode, Object data) {
                    // Code 1 from uploadAFile means success with the stored URL as data. Any other
                    // code carries an error message and is reported as fatal.
                    if (actionCode == 1) {
                        String strUrls = (String) data;
                        record.Url = strUrls;
                        onTaskDone();
                    } else
                        progressListener.onError((String) data, true);
                }
            });
        } else if (currentTask.task == TASK_UPLOAD_THUMB) {
            // the existing thumbnail name may carry a counter after '_'; the new upload uses the next one
            int track = 0;
            // For example, "55_3.jpg" gives i1 at '_' and i2 at '.', parses "3" and uploads with
            // track 4. A name without '_' gives track 1, and a null URL leaves track 0, so the
            // name gets no counter.
            if (record.ThumbnailUrl != null) {
                int i1 = record.ThumbnailUrl.indexOf('_');
                int i2 = record.ThumbnailUrl.indexOf('.', i1);
                if (i1 > 0 && i2 > 0 && i1 < i2) {
                    track = xUtils.stringToInt(record.ThumbnailUrl.substring(i1 + 1, i2));
                }
                track++;
            }
            uploadAFile(currentTask.filepath1, track, new IActionListener() {
                @Override
                public void onAction(Object sender, int actionCode, Object data) {
                    if (actionCode == 1) {
                        record.ThumbnailUrl = (String) data;
                        onTaskDone();
                    } else
                        progressListener.onError((String) data, true);
                }
            });
        } else if (currentTask.task == TASK_UPLOAD_SELFIE) {
            uploadAFile(currentTask.filepath1, 0, new IActionListener() {
                @Override
                public void onAction(Object sender, int actionCode, Object data) {
                    if (actionCode == 1) {
                        // The selfie URL is only kept on the record; it reaches the server in the
                        // later property-update task.
                        record.SelfieVideoUrl = (String) data;
                        onTaskDone();
                    } else
                        progressListener.onError((String) data, true);
                }
            });
        } else if (currentTask.task == TASK_UPDATE_RECORD_PROPERTY){
                // Only a success code advances the queue; a completed call with any other code
                // is reported as an error.
                VTDBService.recordEdit(activity, record, record, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int actionCode, Object object) {
                        if (actionCode == ENUM.VTResponseCodeSuccess) {
                            onTaskDone();
                        } else {
                            progressListener.onError(activity.getString(R.string.server_error_common), true);
                        }
                    }

                    // Transport or service failure; the message is passed through unchanged.
                    @Override
                    public void onActionCompletedWithError(int actionCode, String msg) {
                        progressListener.onError(msg, true);
                    }
                });
        }
    }

    /**
     * Uploads one file and calls completionListener with code 1 and the server's Result string, or
     * with code 0 and an error message. The content type is video/mp4 only for an "mp4" extension
     * and audio/aac for anything else.
     */
    void uploadAFile(String filepath, int track, final IActionListener completionListener) {
        String extension = xUtils.extensionFromUrl(filepath);//don't has '.'
        String filename = String.format("%d.%s", record.getID(), extension);
        String contentType = "";
        if (extension.equalsIgnoreCase("mp4")) {
            contentType = "video/mp4";
        } else {
            contentType = "audio/aac";
        }

        VTDictionary paramDict = new VTDictionary();
        paramDict.setValueString(String.format("%d", record.getID()), "r_id");
        paramDict.setValueString(extension, "extension");
        paramDict.setValueString(filename, "filename");

        paramDict.setValueString(contentType, "Content-Type");
        paramDict.setValueString("" + Utils.getFileSize(filepath), "Content-Length");

        // The upload endpoint comes from the global upload config under "upload_info" /
        // "http_upload_path". The target file name is appended to it as a "name" parameter.
        VTDictionary dictUploadInfo = Global.getUploadConfig().objectForKeyAsDictionary("upload_info");
        String httpPath = dictUploadInfo.getValueString("http_upload_path", null);
        String urlString = null;
        // For example, record 42 with track 2 and extension "jpg" gives "&name=42_2.jpg", while
        // track 0 gives "&name=42.jpg".
        if (track != 0) {
            urlString = String.format("%s&name=%d_%d.%s", httpPath, record.getID(), track, extension);
        } else {
            urlString = String.format("%s&name=%d.%s", httpPath, record.getID(), extension);
        }

        // Kept in a field so cancelUploadingProgress can stop it; each call replaces the previous
        // downloader.
        httpDownloader = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase v, int current, int max) {
                try {
                    currentTask.progressWeight.setProgress(0f);
                    // Each progress callback reposts the overall progress to the UI thread.
                    updateProgress();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone(xHttpBase v, xDataOutput data) {
                try {
                    // The response is parsed as a JSON dictionary and must have Code equal to the
                    // success code. A parse error or any other code becomes the common
                    // server-error message with code 0.
                    VTDictionary dict2 = VTDictionary.createDictionary(data.toString());
                    if (dict2.getValueInt("Code", 0) != ENUM.VTResponseCodeSuccess) {
                        completionListener.onAction(null, 0, activity.getString(R.string.server_error_common));
                        return;
                    }
                    String resultString = dict2.objectForKeyAsString("Result");
                    completionListener.onAction(null, 1, resultString);
                } catch (Throwable e) {
                    e.printStackTrace();
                    completionListener.onAction(null, 0, activity.getString(R.string.server_error_common));
                }
            }

            @Override
            public void onError(xHttpBase v, String error) {
                // Network-level errors forward the downloader's own message.
                completionListener.onAction(null, 0, error);
            }
        });
        httpDownloader.startUpload(filepath);
    }

    void createRecord() {
        // In the semi path, any completed callback advances the queue, whatever its action code.
        if (isCreatingSemi) {
            VTDBService.recordSemiCreate(activity, record, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int actionCode, Object object) {
                    onTaskDone();
                }

                @Override
                public void onActionCompletedWithError(int actionCode, String msg) {
                    progressListener.onError(msg, true);
                }
            });
        } else {
            // Adds the "is_selfie" flag, and "is_duet" for a second duet voice, to the existing
            // EditEffect JSON before the create call sends the record.
            VTDictionary dict2 = VTDictionary.createDictionary(record.EditEffect);
            dict2.setValueBool(isSelfieRecord, "is_selfie");

            if (record.isDuetVoice2()) {
                dict2.setValueBool(true, "is_duet");
            }

            record.EditEffect = dict2.toJSON();
            VTDBService.recordCreate(activity, record, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int actionCode, Object object) {
                    // Action code 0 counts as failure, with the message carried in object.
                    if (actionCode == 0) {
                        progressListener.onError((String) object, true);
                        return;
                    }
                    onTaskDone();
                }

                @Override
                public void onActionCompletedWithError(int actionCode, String msg) {
                    progressListener.onError(msg, true);
                }
            });
        }
    }

    /**
     * Affects only the HTTP transfer started by the latest uploadAFile call, if one exists; create
     * and property-update calls are not cancelled by it.
     */
    public void cancelUploadingProgress() {
        if (httpDownloader != null) httpDownloader.cancel();
    }
}
