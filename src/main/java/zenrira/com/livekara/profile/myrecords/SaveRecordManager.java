/*
 * Queues finished live-room turns and saves each one's MP4 into the record folder and the device
 * video library, one record at a time. addRecord puts records in a waiting list. A background
 * thread, started by getInstance, calls onTick every five seconds; onTick polls waiting URLs with
 * HEAD requests, moves the first ready record to the downloading list and starts its download.
 * Download and ffmpeg callbacks set the record's state on other threads, and the next tick that
 * sees it downloaded or bad removes it and tells the listener. While processingRecord is set, no
 * new download starts.
 */
package zenrira.com.livekara.profile.myrecords;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.liveroom.songs.downloaders.VideoUtils;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.xlib.IDownloadFileDelegate;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpDownloaderFile;
import zenrira.com.livekara.xlib.xUtils;

public class SaveRecordManager {
    static final String TAG = "SaveRecordManager";
    static SaveRecordManager instance;
    static final int TIME_TO_EXPIRE = 300000 * 2; // 10 min

    /**
     * Loop flag for the polling thread. Once stop clears it, download callbacks cancel the
     * transfer or ignore their result.
     */
    boolean isRunning = false;
    public interface ISaveRecordListener {
        void onDownloaded(ARecord record);
    }

    /**
     * Records added but not yet started; add and remove lock on the vector itself.
     */
    Vector<ARecord> vectorWaiting = new Vector<>();
    Vector<ARecord> vectorDownloading = new Vector<>();

    /**
     * The record now downloading or being saved. While it is non-null, onTick only waits for it to
     * finish.
     */
    ARecord processingRecord;

    /**
     * Paths of the overlay inputs, deleted in notifyRecord.
     */
    String tmpFile1, tmpFile2;

    String processingVideo;

    public void setListener(ISaveRecordListener listener) {
        this.listener = listener;
    }

    ISaveRecordListener listener;

    /**
     * Creates the single instance lazily and starts its polling thread on first use.
     */
    public static SaveRecordManager getInstance() {
        if (instance == null) {
            instance = new SaveRecordManager();
            instance.start();
        }
        return instance;
    }

    /**
     * Stops polling and drops the instance, so the next getInstance builds and starts a fresh one.
     */
    public static void destroy() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    /**
     * Makes a Livekara folder under the public DCIM directory. If that throws, mediaPath stays
     * null and the error is only printed.
     */
    public SaveRecordManager() {
        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Livekara";
            xFileManager.createFolder(path);
            xUtils.trace(TAG, "path=" + path);
            mediaPath = path;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ffmpeg helper on first use, then queues a NOT_READY record for a later tick to
     * pick up.
     */
    public void addRecord(VTRoomTurn turn, String mp4Url) {
        if (videoUtils == null) {
            videoUtils = new VideoUtils(MainApplication.getInstance(), ffmpegListener);
        }
        ARecord r = new ARecord(turn, mp4Url);
        xUtils.trace(TAG, "will save record: " + turn.turnID + " url=" + mp4Url);
        synchronized (vectorWaiting) {
            vectorWaiting.add(r);
        }
    }

    public void onTurnCancelled(Activity context, VTLiveRoom vtLiveRoom, VTRoomTurn turn) {
        // Only a turn still in the waiting list is cancelled. After removing it, the quota use is
        // rolled back, as the trace line states.
        if (this.isDownloading(turn.turnID)) {
            xUtils.trace(TAG, "cancel saving record: " + turn.turnID);
            cancelSavingRecord(turn.turnID);

            // rollback quota saving record
            VTDBService.userDidUseHVProperty(context, 4, true, null);
            xUtils.trace("userDidUseHVProperty LKHVPropertyTypeSaveLivestream rollback");
        }
    }

    public void cancelSavingRecord(String turnID) {
        for (ARecord r : vectorWaiting) {
            if (r.mp4Url.indexOf(turnID) <= 0) continue;

            synchronized (vectorWaiting) {
                vectorWaiting.remove(r);
            }
            break;
        }
    }

    public void start() {
        isRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass runs onTick and then sleeps 5 s. A throw from either is printed and
                // the loop goes on.
                while (isRunning) {
                    try {
                        onTick();
                        Thread.sleep(5000);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Rolls back one quota use per waiting record, then empties the queue; records already
     * downloading are not rolled back. Clearing isRunning ends the loop after its current sleep.
     */
    public void stop() {
        try {
            xUtils.trace(TAG, "cancel all saving record");
            for (int i = 0; i < vectorWaiting.size(); i++) {
                xUtils.trace(TAG, "cancel saving record: " + vectorWaiting.elementAt(i).turn.getID());
                // rollback quota saving record
                VTDBService.userDidUseHVProperty(MainApplication.getInstance(), 4, true, null);
            }
            vectorWaiting.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        isRunning = false;
    }


    /*=== recorder ====*/
    String mediaPath;
    VideoUtils videoUtils;
    /**
     * Snapshot of vectorWaiting, so the scan does not walk the shared vector while other threads
     * change it.
     */
    Vector<ARecord> arrTmp = new Vector<>();

    /**
     * Runs on the polling thread. It first finishes the in-flight record once its state is
     * DOWNLOADED or BAD_MEDIA. Otherwise it picks the first waiting record, in order, that is
     * READY or becomes READY on a HEAD check.
     */
    void onTick() {
        if (processingRecord != null) { // wait for ffmpeg
            if (processingRecord.state == ARecord.STATE_MP4_DOWNLOADED
                    || processingRecord.state == ARecord.STATE_MP4_BAD_MEDIA) {
                synchronized (vectorDownloading) {
                    vectorDownloading.remove(processingRecord);

                    // notifyRecord clears processingRecord, so the next tick can start another
                    // record.
                    notifyRecord(processingRecord);
                }
            }
            return;
        }

        long time = System.currentTimeMillis();

        if (vectorWaiting.size() > 0) {
            arrTmp.clear();
            arrTmp.addAll(vectorWaiting);

            ARecord aRequest = null;
            for (Iterator<ARecord> iter = arrTmp.iterator(); iter.hasNext(); ) {
                ARecord r = iter.next();
                if ((r.state == ARecord.STATE_MP4_NOT_READY || r.state == ARecord.STATE_MP4_PENDING)) {
                    // Limits HEAD requests to one per record per 3 s. With the 5 s tick this means
                    // every tick: checked at t=0, the next tick at t=5000 gives 5000 > 3000.
                    if (time - r.timeCheck > 3000) {
                        if (checkMp4Ready(r)) {
                            aRequest = r;
                            break;
                        }
                    }
                }
                // A record that a check marked BAD_MEDIA matches neither branch, so it stays in
                // the waiting list.
                if (r.state == ARecord.STATE_MP4_READY) {
                    aRequest = r;
                    break;
                }
            }

            if (aRequest == null) return;

            xUtils.trace(TAG, "start downloading record: " + aRequest.turn.turnID);
            // If starting the download throws, the record is marked BAD_MEDIA but still becomes
            // processingRecord, so the next tick removes it and notifies the listener.
            try {
                startDownloadRecord(aRequest);
            }catch (Throwable e){
                xUtils.trace(TAG, "downloading record with exception: " + e.getMessage());
                cancelSavingRecord(aRequest.turn.turnID);
                aRequest.state = ARecord.STATE_MP4_BAD_MEDIA;
            }

            vectorDownloading.add(aRequest);
            synchronized (vectorWaiting) {
                vectorWaiting.remove(aRequest);
            }

            processingRecord = aRequest;
            processingVideo = null;
        }
    }

    /**
     * Sends a HEAD request and maps the status: 425 gives PENDING, 200 gives READY and 400 gives
     * BAD_MEDIA. Any other code or an IOException leaves the state as it was. Returns true only
     * for READY, and timeCheck is stamped before connecting so failed checks are limited too.
     */
    boolean checkMp4Ready(ARecord info) {
        boolean ready = false;
        HttpURLConnection conn = null;
        try {
            info.timeCheck = System.currentTimeMillis();
            conn = (HttpURLConnection) new URL(info.mp4Url).openConnection();
            conn.setRequestMethod("HEAD");
            int responseCode = conn.getResponseCode();
            if (responseCode == 425) {
                info.state = ARecord.STATE_MP4_PENDING;
            } else if (responseCode == 200) {
                conn.getInputStream();
                info.state = ARecord.STATE_MP4_READY;
            }else if(responseCode == 400){
                info.state = ARecord.STATE_MP4_BAD_MEDIA;
            }

            ready = (info.state == ARecord.STATE_MP4_READY);
        } catch (IOException e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ready;
    }

    /**
     * True only while the turn is still waiting; once its record moves to downloading, this
     * returns false.
     */
    public boolean isDownloading(String turnID) {
        for (ARecord r : vectorWaiting) {
            if (r.turn.turnID.compareTo(turnID) == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads mp4Url asynchronously, with the record carried in requestInfo so the callbacks can
     * find it. On completion the file gets an .mp4 suffix and is saved. On error the record is
     * marked BAD_MEDIA for the next tick.
     */
    void startDownloadRecord(ARecord info) {
        info.state = ARecord.STATE_MP4_DOWNLOADING;
        xUtils.trace(TAG, "save record:....." + info.singer.Username);
        xHttpDownloaderFile d = new xHttpDownloaderFile(MainApplication.getInstance(), info.mp4Url, new IDownloadFileDelegate() {
            @Override
            public void onProgress(Object sender, float percent) {
                // Aborts the transfer once stop has run.
                if (!isRunning) {
                    xHttpDownloaderFile d = (xHttpDownloaderFile) sender;
                    d.cancel();
                }
            }

            @Override
            public void onDone(Object sender, String path) {
                try {
                    if (!isRunning) return;
                    xHttpDownloaderFile d = (xHttpDownloaderFile) sender;
                    String ktvPath;
                    ARecord r = (ARecord) d.requestInfo;
                    r.state = ARecord.STATE_MP4_DOWNLOADED;

                    xFileManager.renameFile(path, path + ".mp4");
                    ktvPath = path + ".mp4";
                    onDownloadMp4Completed(ktvPath, r);
                    xUtils.trace("save record: " + r.singer.Username);
                } catch (Throwable e) {
                }
            }

            @Override
            public void onError(Object sender, String message) {
                try {
                    if (!isRunning) return;
                    xHttpDownloaderFile d = (xHttpDownloaderFile) sender;
                    ARecord r = (ARecord) d.requestInfo;
                    r.state = ARecord.STATE_MP4_BAD_MEDIA;
                } catch (Throwable e) {
                }
            }
        });
        d.requestInfo = info;
        d.startRequest();
    }

    /**
     * Hands the downloaded file straight to saving, with no image overlay step.
     */
    void onDownloadMp4Completed(String mp4File, ARecord info) {
        onVideoProcessedDone(mp4File, info);
    }

    /**
     * If mp4File exists, runs the ffmpeg overlay into record.mp4 in the app folder and keeps both
     * inputs for later deletion; the result arrives in ffmpegListener. If it does not exist, the
     * image path is saved instead.
     */
    void overlayImageToVideo(String mp4File, String image, ARecord info) {
        if (xFileManager.isFileExist(mp4File)) {
            if (videoUtils == null) {
                videoUtils = new VideoUtils(MainApplication.getInstance(), ffmpegListener);
            }

            tmpFile1 = mp4File;
            tmpFile2 = image;

            String outPut = Global.mAppFolder + "/" + "record.mp4";
            xFileManager.removeFile(outPut);
            videoUtils.overlayImageToMp4(mp4File, image, outPut, 20971760);
        } else {
            onVideoProcessedDone(image, info);
        }
    }

    /**
     * Both ffmpeg outcomes finish whichever record is processingRecord. On error, processingVideo
     * is passed; onTick sets it to null, so that record ends as BAD_MEDIA.
     */
    VideoUtils.IAudioConverter ffmpegListener = new VideoUtils.IAudioConverter() {
        @Override
        public void onLibLoaded(boolean loaded) {

        }

        @Override
        public void onProgress(float percent) {

        }

        @Override
        public void onDone(String outPut) {
            onVideoProcessedDone(outPut, processingRecord);
        }

        @Override
        public void onError(String outPut) {
            onVideoProcessedDone(processingVideo, processingRecord);
        }
    };

    /**
     * A null output marks the record BAD_MEDIA. Otherwise the file moves into the record folder,
     * is added to the video library, and a saved-record event is posted. The name is the ASCII
     * song name with spaces as underscores and "karaoke" and ".." removed, cut to 25 chars, plus
     * the time text without colons. For example, "My Song" with time 14:05:09 gives
     * My_Song140509.mp4.
     */
    void onVideoProcessedDone(String output, ARecord info) {
        if (output == null) {
            info.state = ARecord.STATE_MP4_BAD_MEDIA;
            return;
        }

        String filename = xUtils.unicodeToASCII(info.song.Name).replace(" ", "_").replace("karaoke", "").replace("..", "").replace("..", "").trim();
        String timeStr = xUtils.timeLongToDateFormatHHmmss(System.currentTimeMillis()).replace(":", "");
        timeStr = String.format("%s%s.mp4", filename.length() > 25 ? filename.substring(0, 25) : filename, timeStr);

        // ".mp4" is appended only when the suffix sits at index 0, which happens when both name
        // and time are empty: ".mp4" becomes ".mp4.mp4".
        if (timeStr.indexOf(".mp4") <= 0) {
            timeStr += ".mp4";
        }

        xFileManager.renameFile(output, Global.mRecordFolder + "/" + timeStr);
        Utils.saveVideoToLibrary(MainApplication.getInstance(), "", Global.mRecordFolder + "/" + timeStr);

        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_SAVED_RECORD_ADDED, null));
        info.state = ARecord.STATE_MP4_DOWNLOADED;
    }

    /**
     * Inserts a media-store row for videoFile with MIME type video/mp4 and returns the Uri from
     * insert.
     */
    public Uri addVideo(File videoFile, String title) {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        return MainApplication.getInstance().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Frees the in-flight slot so onTick can start the next record, deletes the overlay inputs,
     * and reports the record. A listener exception is printed and swallowed.
     */
    void notifyRecord(ARecord info) {
        processingRecord = null;
        processingVideo = null;

        // release mp4 temp files
        xFileManager.removeFile(tmpFile1);
        xFileManager.removeFile(tmpFile2);

        if (listener != null) {
            try {
                listener.onDownloaded(info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
