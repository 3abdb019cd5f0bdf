/*
 * Downloads every file a recording session needs before recording starts, and shows the overall
 * progress and a countdown while it runs. start() first resolves the song's playable URL through
 * Mp4URLDetector when the song is not cached, then prepareDownloadProcess() builds a weighted list
 * with getDownloadLinks. Items are taken one at a time from the end of that list: cached items are
 * skipped after a short pause, and the others are fetched with xHttpDownloaderFileFetch2 and moved
 * into HttpCacher. When the list is empty the delegate is told after a delay. A self-reposting
 * Handler tick refreshes the countdown text each second until the handler is cleared or
 * cancelDownload() sets isCancelled.
 */
package zenrira.com.livekara.recorder.player.headset;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentevia.Mp4URLDetector;
import com.zentevia.Mp4URLDetectorListener;
import com.zentevia.VideoInfo;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;
import zenrira.com.livekara.recorder.player.viewlib.ViewHelper;
import zenrira.com.livekara.recorder.player.views.DownloadItem;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.xlib.IDownloadFileDelegate;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xHttpDownloaderFileFetch2;
import zenrira.com.livekara.xlib.xUtils;

public class PrepareRecordingViewHolder {
    private static final String TAG = PrepareRecordingDelegate.class.getName();

    /**
     * Callbacks to the owner: onCancelDownload(true) fires when the user picks discard in the
     * error dialog, and onDownloadDone fires one second after the last item finishes.
     */
    public interface PrepareRecordingDelegate {
        void onCancelDownload(boolean isCancelMode);
        void onDownloadDone();
    }

    Context mContext;
    ViewGroup root;
    MSRecord record;
    /**
     * Stops a second error dialog from stacking on the first, and pauses countdown text updates
     * while the dialog is up.
     */
    boolean isShowingDialog = false;
    boolean isCancelled = false;
    DownloadItem currentDownload;
    PrepareRecordingDelegate delegate;
    xHttpDownloader downloaderFile;
    private int drawerLayoutBackground;
    private String mTimeCountDownTxt;
    xHttpDownloaderFileFetch2 downloader;
    CheckMicroActivity mActivity;
    Handler handler;
    Vector<DownloadItem> downloadItems;
    private TextView mTimeCountDownTv;
    /**
     * Sum of percentWeight over every item in the list, fixed once the list is built; it is the
     * divisor for progressOfAll.
     */
    float totalWeightForAllDownload;
    /**
     * Weight of items whose downloader reported progress 1, so items served from the cache add
     * nothing here.
     */
    float totalWeightDownloaded;
    /**
     * Grows by each item's weight in onDownloadALinkDone, so it counts cache hits as well as
     * fetched files.
     */
    int currentProgressWeight;
    long timeStartDownload;
    /**
     * Overall progress as a fraction from 0 to 1, read by the progress bar and by the countdown
     * estimate.
     */
    float progressOfAll;
    float progressOfCurrent;
    boolean isCoupleVoice2;
    int fileSize;
    private PlaybackProgressView progressBar;
    private ImageView imgBack;

    Mp4URLDetector mp4URLDetector;
    public PrepareRecordingViewHolder(Context context, ViewGroup root, MSRecord psRecord, PrepareRecordingDelegate delegate) {
        this.root = root;
        this.record = psRecord;
        this.mContext = context;
        this.delegate = delegate;
        // The context must be a CheckMicroActivity; other code here also casts it to BaseActivity
        // and Activity.
        this.mActivity = (CheckMicroActivity)context;

        // Resets the Global entry for this song source; detectUrl later writes it with
        // setValueString(info.url, info.id), where info.id is this source, and getDownloadLinks
        // reads it with getValueString(source, null).
        Global.vars().setValueString(null, psRecord.Song.Source);
        currentProgressWeight = 0;
        // The Handler binds to the looper of the thread running the constructor, so every later
        // downloadALink, tick and completion callback runs on that thread.
        handler = new Handler();
        progressBar = (PlaybackProgressView) root.findViewById(R.id.progress_recording);
        progressBar.setFillColor(Utils.getThemeColorDarker(mActivity));
        progressBar.hasBorder = true;
        imgBack = (ImageView)root.findViewById(R.id.imgBack);
        mTimeCountDownTv = (TextView) root.findViewById(R.id.time_record_count_down);
        progressOfAll = 0f;
    }
    
    public void start() {
        // URL detection is asynchronous; its success callback calls prepareDownloadProcess itself,
        // which is why this path returns early.
        if (needDetectUrl()) {
            detectUrl();
            
            return;
        }
        prepareDownloadProcess();
    }

    boolean needDetectUrl() {
        // Only SourceType 0 needs detection, and only when HttpCacher does not already hold the
        // source under the 1024 * 1024 size argument.
        if (this.record.Song.SourceType == 0) {
            if (!HttpCacher.isCached(this.record.Song.Source, 1024 * 1024)) {
                return true;
            }

            this.record.Song.Source.indexOf("http");
        }

        return false;
    }

    void prepareDownloadProcess() {
        this.downloadItems = getDownloadLinks(this.record);
        this.totalWeightDownloaded = 0;
        this.totalWeightForAllDownload = 0;

        // Example: weights 5, 1 and 5 give a total of 11, which the progress formula in
        // startDownload divides by.
        for (DownloadItem l : downloadItems) {
            totalWeightForAllDownload += l.percentWeight;
        }
        timeStartDownload = System.currentTimeMillis();
        // Starts the one-second countdown loop before the first file is requested.
        queueUpdateEstimateText();
        // The first item starts on a worker thread; later items come back through the handler in
        // onDownloadALinkDone.
        MyKaraThread t = new MyKaraThread(new Runnable() {
            @Override
            public void run() {
                downloadALink();
            }
        });

        t.start();
    }

    void detectUrl() {
        ((BaseActivity)mContext).showProgress();
        // The panel stays hidden until a URL is found; on failure it stays hidden behind the retry
        // dialog.
        root.setVisibility(View.INVISIBLE);
        mp4URLDetector = new Mp4URLDetector(mContext, new Mp4URLDetectorListener() {
            @Override
            public void onVideoMp4URLFailed(VideoInfo info, String message, int errorCode) {
                ((BaseActivity)mContext).dismissProgress();
                onDownloadError(message);
            }

            @Override
            public void onVideoMp4URLSuccess(VideoInfo info) {
                ((BaseActivity)mContext).dismissProgress();
                root.setVisibility(View.VISIBLE);
                TextView tv = (TextView)root.findViewById(R.id.tvDownloadMessage);
                tv.setText(R.string.recording_will_be_start);

                // Stores the resolved URL under the song source id so getDownloadLinks can turn it
                // into a download item.
                Global.vars().setValueString(info.url, info.id);
                prepareDownloadProcess();
            }
        });

        VideoInfo info = new VideoInfo();
        info.id = this.record.Song.Source;
        mp4URLDetector.loadVideoMp4URL(info);
    }

    void downloadALink() {
        this.fileSize = 0;
        this.progressOfCurrent = 0;
        if (isCancelled) {
            return;
        }

        // With nothing left, completion is posted on the handler before it is cleared; clearing it
        // afterwards makes queueUpdateEstimateText stop the countdown loop.
        if (downloadItems.size() == 0) {
            onDownloadCompleted(true);
            this.handler = null;
            return;
        }

        // Taking the last element means items run in reverse order of insertion, for example
        // selfie video, then recording URL, then song source.
        this.currentDownload = downloadItems.lastElement();
        this.downloadItems.remove(this.currentDownload);
        startDownload(this.currentDownload);
    }

    /**
     * Ignored after cancellation, so no further item is started.
     */
    void onDownloadALinkDone(DownloadItem downloadItem) {
        if (isCancelled) {
            return;
        }

        downloader = null;
        downloaderFile = null;
        this.currentProgressWeight += downloadItem.percentWeight;
        // The 100 ms post moves the next step onto the handler's thread, whatever thread called
        // this.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadALink();
            }
        }, 100);

    }
 
        void updateProgress() {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.onProgress(progressOfAll);
            }
         });
    }
    
    void startDownload(final DownloadItem downloadItem) {
        {
            // Short cache keys use the size-checked cache lookup with 1024 * 1024; longer ones,
            // and a null key, use the plain lookup.
            if (downloadItem.cacheKey != null && downloadItem.cacheKey.length() < 15) {
                        if (HttpCacher.isCached(downloadItem.cacheKey, 1024 * 1024)) {
                    final Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A cache hit still waits 500 ms on its own thread before moving
                                // on to the next item.
                                Thread.sleep(500);
                                onDownloadALinkDone(downloadItem);
                            } catch (Throwable e) {
    
                            }
                        }
                    });
                    t.start();
    
                    return;
                }
            } else {
                if (HttpCacher.isCached(downloadItem.cacheKey)) {
                    final Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                onDownloadALinkDone(downloadItem);
                            } catch (Throwable e) {
    
                            }
                        }
                    });
                    t.start();
    
                    return;
                }
            }
        }

        xUtils.trace(String.format("preparing: %s", downloadItem.url));
        downloader = new xHttpDownloaderFileFetch2(mContext, downloadItem.url, new IDownloadFileDelegate() {
            @Override
            public void onProgress(Object pref, float progress) {
                // Once cancelled, the next progress tick cancels the downloader passed as pref
                // instead of updating the bar.
                if (isCancelled && pref != null) {
                    ((xHttpDownloaderFileFetch2) pref).cancel();

                    return;
                }

                progressOfCurrent = progress;
                // Example: with 5 of 11 weight already done and the weight-1 item at half,
                // progress is (5 + 0.5 * 1) / 11 = 0.5.
                progressOfAll = (totalWeightDownloaded +  progressOfCurrent * currentDownload.percentWeight) / totalWeightForAllDownload;

                // The current item's weight joins the finished total only when the downloader
                // reports exactly 1.
                if (progress == 1) {
                    totalWeightDownloaded += currentDownload.percentWeight;
                }

                updateProgress();
            }

            @Override
            public void onDone(Object pref, String outFile) {
                // The queue moves on whether or not the output file exists; only an existing file
                // is moved into the cache under the item's cache key.
                if (xFileManager.isFileExist(outFile)) {
                    HttpCacher.moveFileToCache(outFile, downloadItem.cacheKey);
                    onDownloadALinkDone(downloadItem);
                } else {
                    onDownloadALinkDone(downloadItem);
                }
            }

            @Override
            public void onError(Object pref, final String message) {
                onDownloadError(message);
            }
        });
        downloader.startRequest();
    }

    void onDownloadError(final String message) {
        // Errors raised while a dialog is showing are dropped rather than queued.
        if (isShowingDialog) {
            return;
        }

        isShowingDialog = true;
        Activity activity = (Activity)mContext;

        ViewHelper.showDialog(activity, "", message, activity.getResources().getString(R.string.retry), activity.getResources().getString(R.string.action_discard), new ViewHelper.IDialogListener() {
            @Override
            public void onClickButton(int pIdx) {
                isShowingDialog = false;
                // Button 1 retries: URL detection again if the source is still uncached, otherwise
                // the same currentDownload restarts. Button 2 abandons the whole session.
                if (pIdx == 1) {
                    if (needDetectUrl()) {
                        detectUrl();
                    } else {
                        startDownload(currentDownload);
                    }
                } else if (pIdx == 2) {
                    delegate.onCancelDownload(true);
                }
            }
        }, true);
    }

    void onDownloadCompleted(boolean isSuccess) {
        // The one-second delay comes before the owner is told; exceptions from the delegate are
        // printed, not rethrown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    delegate.onDownloadDone();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    /**
     * Builds the items in a fixed order: song source, lyric XML when SourceType is 2, recording
     * URL, then selfie video. A null Url or SelfieVideoUrl ends the list early. Example:
     * SourceType 2 with an uncached XML, a Url and no selfie gives weights 5, 1, 5.
     */
    public static Vector<DownloadItem> getDownloadLinks(MSRecord psRecord) {
        Vector<DownloadItem> downloadItems = new Vector<DownloadItem>();

        // For SourceType 2 the source and recording URL are added with weight 5 each, whatever the
        // cache state, and startDownload then skips any that are cached.
        if (psRecord.Song.SourceType == 2) {
            HttpCacher.isCached(psRecord.Song.Source);
            downloadItems.add(new DownloadItem(psRecord.Song.Source, 5));

            if (psRecord.Song.XmlUrl != null && !HttpCacher.isCached(psRecord.Song.XmlUrl) && psRecord.Song.XmlUrl.length() > 0) {
                final DownloadItem lrc = new DownloadItem(psRecord.Song.XmlUrl, 1);
                downloadItems.add(lrc);
            }

            if (psRecord.Url == null) {
                return downloadItems;
            }

            HttpCacher.isCached(psRecord.Url);
            downloadItems.add(new DownloadItem(psRecord.Url, 5));
            
            if (psRecord.SelfieVideoUrl == null) {
                return downloadItems;
            }

            // Selfie video is only fetched on devices that support the selfie recorder, and only
            // when it is not cached.
            if (CheckMicroActivity.isSupportSelfieRecorder()) {
                if (!HttpCacher.isCached(psRecord.SelfieVideoUrl)) {
                    downloadItems.add(new DownloadItem(psRecord.SelfieVideoUrl, 10));
                }
            }
        } else {
            if (psRecord.Song.isHttpLink()) {
                if (psRecord.Song.isHttpLink()) {
                    String link = psRecord.Song.Source;
                    if (!HttpCacher.isCached(link)) {
                        downloadItems.add(new DownloadItem(link, 10));
                    }
                }
            } else {
                // A non-HTTP source uses the URL that detectUrl stored in Global and keeps the
                // source as its cache key; with no stored URL the song file is not added.
                if (!HttpCacher.isCached(psRecord.Song.Source, 1024 * 1024)) {
                    String link = Global.vars().getValueString(psRecord.Song.Source, null);

                    if (link != null) {
                        DownloadItem l = new DownloadItem(link, psRecord.Song.Source, 30);

                        downloadItems.add(l);
                    }
                }
            }

            if (psRecord.Url == null) {
                return downloadItems;
            }

            if (HttpCacher.isCached(psRecord.Url)) {
                xFileManager.isFileExist(psRecord.semiPcmFilepath());
            }

            // The recording URL is added with weight 5 whether or not it is cached.
            downloadItems.add(new DownloadItem(psRecord.Url, 5));

            if (psRecord.SelfieVideoUrl == null) {
                return downloadItems;
            }

            if (CheckMicroActivity.isSupportSelfieRecorder()) {
                if (!HttpCacher.isCached(psRecord.SelfieVideoUrl)) {
                    downloadItems.add(new DownloadItem(psRecord.SelfieVideoUrl, 10));
                }
            }
        }

        return downloadItems;
    }

    public void cancelDownload() {
        try {
            isCancelled = true;
            // The handler is copied to a local first because downloadALink can set the field to
            // null at the same time.
            Handler h = handler;
            if (h != null) {
                h.removeCallbacks(tickUpdateEstimate);
            }
            if (downloader != null) {
                downloader.cancel();
                downloader = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setBackgroundColorGradient(View v) {
        TypedArray a = mContext.obtainStyledAttributes(new int[]{
                R.attr.actionbar
        });
        try {
            drawerLayoutBackground = a.getColor(0, 0);
        } finally {
            a.recycle();
        }

        // Masking keeps the RGB bits and limits alpha to 0x55, so 0xFF336699 becomes "#55336699",
        // a translucent start colour for the gradient.
        String hex = String.format("#%06X", (0x55FFFFFF & drawerLayoutBackground));
        int[] paletteColor = new int[]{
                Color.parseColor(hex),
                drawerLayoutBackground
        };

        // Draws a top-left to bottom-right gradient from the translucent colour to the opaque
        // actionbar colour.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, paletteColor);
        gd.setCornerRadius(0f);
        v.setBackground(gd);
    }

    void queueUpdateEstimateText() {
        // A null handler, which downloadALink sets after the last item, or a cancel ends the loop.
        if (this.handler != null && !isCancelled)
            handler.postDelayed(tickUpdateEstimate, 1000);
    }

    private void updateEstimateTimeText() {
        updateProgress();

        // An empty download list has nothing to estimate, so a placeholder is shown.
        if (totalWeightForAllDownload == 0) {
            mTimeCountDownTxt = "-:-";
            mTimeCountDownTv.setText(mTimeCountDownTxt);

            return;
        }

        float elapsed = (System.currentTimeMillis() - timeStartDownload) / 1000f;
        float endToEnd;

        //use download estimate side
        if (progressOfAll > 0.1) {// 10%
            endToEnd = elapsed / progressOfAll;
        } else {
            // assume 30s in total until the elapsed time passes it
            endToEnd = 30f;
            // Once 30 s have passed without reaching 10%, the total becomes 30 s plus elapsed, so
            // the remaining time stays at 30 s.
            if (endToEnd < elapsed) {
                endToEnd = 30f + elapsed;
            }
        }

        float time =  endToEnd - elapsed;
        if (time < 0) {
            xUtils.trace("aaaa");
        }

        // The remaining time is capped at one hour so the minutes field stays at 60 or less.
        if (time > 3600f) {
            time = 3600f;
        }

        if (progressOfAll >= 1) {
            time = 0;
        }

        xUtils.trace("percent downloaded/elapsed/total_time=" + progressOfAll + "/" + elapsed + "/" + endToEnd);
        // Example: 75.6 s truncates to 75, giving 01:15.
        int dSecond = (int)time % 60;
        int dMinute = (int)time / 60;
        // A zero reading shows as 00:01 whenever progressOfAll is below 100.
        if (dSecond == 0 && dMinute == 0 && progressOfAll < 100) {
            dSecond = 1;
        }

        mTimeCountDownTxt = String.format("%02d:%02d", dMinute, dSecond);
        mTimeCountDownTv.setText(mTimeCountDownTxt);
    }

    /**
     * The tick re-posts itself every second until the handler is cleared or the download is
     * cancelled. Exceptions are printed
     * so the loop keeps running.
     */
    Runnable tickUpdateEstimate = new Runnable() {
        @Override
        public void run() {
            try {
                // Skipping the refresh while the dialog is open still re-queues the tick, so the
                // countdown resumes once the dialog closes.
                if (!isShowingDialog)
                    updateEstimateTimeText();
                queueUpdateEstimateText();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
}
