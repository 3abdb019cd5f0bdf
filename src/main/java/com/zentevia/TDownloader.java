/*
 * Downloads a song's video file into the HTTP cache while showing a progress dialog, then reports
 * the result once through the supplied callback: null on success, a VTError otherwise.
 * startDownloadResource downloads the song source directly if it begins with "http"; otherwise
 * Mp4URLDetector first resolves an MP4 URL, and downloadMp4 then fetches the last entry of its
 * quality list. Download events may arrive off the UI thread, so dialog updates and callbacks are
 * posted with runOnUiThread. The isRunning flag is cleared by the first terminal outcome, and
 * later detector and download events check it and return early.
 */
package com.zentevia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.liveroom.songs.downloaders.IResourceDownloader;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.IDownloadFileDelegate;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpDownloaderFileFetch2;
import zenrira.com.livekara.xlib.xUtils;

public class TDownloader implements IResourceDownloader {
    MSSong song;
    String title;
    Activity activity;

    public static final int STATE_INIT = 0;
    public static final int STATE_GETTING_MP4_URL = 1;
    public static final int STATE_DOWNLOADING_MP4 = 2;
    public static final int STATE_DONE = 3;

    /**
     * ERROR_CANCELLED is reported only by the dialog's cancel button; every other failure uses
     * ERROR_NETWORK, including the singing interruption, whose message is null.
     */
    public static final int ERROR_CANCELLED = 1, ERROR_NETWORK = 2;

    AlertDialog dialog;
    ICallback1 callback1;
    View contentView;
    xHttpDownloaderFileFetch2 downloader;
    /**
     * Starts true and goes false at the first terminal outcome (cancel, success, error), so later
     * events do nothing.
     */
    boolean isRunning = true;
    int lastDownloadedPercent = 0;

    public TDownloader(Activity _activity, ICallback1 callback) {
        activity = _activity;
        callback1 = callback;
    }

    @Override
    public void setTitle(String _title) {
        this.title = _title;
    }

    @Override
    public void startDownloadResource(MSSong _song) {
        song = _song;

        Mp4URLDetector detector = null;

        if (song.Source.indexOf("http") == 0) {
            // dontn need to get youtube real url
            downloadMp4(song.Source);

        } else {

            detector = new Mp4URLDetector(activity, new Mp4URLDetectorListener() {

                @Override
                public void onVideoMp4URLSuccess(VideoInfo videoInfo) {
                    if (!isRunning) return;
                    if (Global.isSinging()) {
                        doneWithError(null);
                        return;
                    }
                    if (videoInfo != null && videoInfo.qualityURLs != null && videoInfo.qualityURLs.size() > 0) {
                        // Takes the last element of qualityURLs; an empty or missing list counts
                        // as a failure.
                        String url = videoInfo.qualityURLs.lastElement();
                        downloadMp4(url);
                    } else {
                        doneWithError(activity.getString(R.string.youtube_download_failed));
                    }
                }

                @Override
                public void onVideoMp4URLFailed(VideoInfo videoInfo, String error, int code) {
                    doneWithError(error);
                }

            });

            VideoInfo videoInfo = new VideoInfo();
            videoInfo.id = song.Source;
            // Duration is multiplied by 1000 and truncated, so 215.5 becomes 215500.
            videoInfo.duration = (int) (song.Duration * 1000);
            videoInfo.title = song.Name;
            detector.loadVideoMp4URL(videoInfo);

        }

        // The dialog is built after detection or download has already started, so early events may
        // run before dialog and contentView are set.
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);

        if (detector != null) {
            // The detector gets the inflated dialog layout as its view group, which is possible
            // only once contentView exists.
            detector.view = (ViewGroup) contentView;
        }

        // Cancelling stops any active transfer, reports ERROR_CANCELLED, then clears isRunning so
        // a late onDone or onError from the cancelled transfer is ignored.
        contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloader != null) {
                    downloader.cancel();

                }
                VTError verror = new VTError();
                verror.errorCode = ERROR_CANCELLED;
                callback1.onCallback(verror);
                dialog.dismiss();
                dialog = null;
                isRunning = false;

            }
        });

        TextView titleTextView = contentView.findViewById(R.id.title);
        // A title from setTitle wins; a null or empty title falls back to the song name.
        if (title != null && title.length() > 0) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText(song.Name);
        }

        adb.setView(contentView);
        // With setCancelable(false), the back key cannot close the dialog; only the cancel button,
        // completion or setBackgroundMode close it.
        adb.setCancelable(false);

        dialog = adb.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    void downloadMp4(String url) {
        downloader = new xHttpDownloaderFileFetch2(activity, url, new IDownloadFileDelegate() {
            @Override
            public void onProgress(Object sender, float progress) {
                // Starting to sing cancels the transfer and reports an error with a null message
                // instead of success.
                if (Global.isSinging()) {
                    downloader.cancel();
                    doneWithError(null);
                }
                // Progress is a fraction: 0.374 gives currentPercent 37, and since
                // lastDownloadedPercent stays 0 here, any value of 1% or more refreshes the view.
                if (progress > 0) {
                    xUtils.trace(String.format("progress %.1f", progress));
                    int currentPercent = (int) (progress * 100);
                    if (currentPercent > lastDownloadedPercent) {
                        updateDownloadProgress(progress);
                    }

                }
            }

            @Override
            public void onDone(Object sender, final String filepath) {
                // Ignores completion after cancel, an error or a singing interruption.
                if (!isRunning) return;

                if (Global.isSinging()) {
                    doneWithError(null);
                    return;
                }
                // Cleared before posting to the UI thread, so a repeated onDone or onError returns
                // early.
                isRunning = false;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateDownloadProgress(1.0f);
                            long filesize = xFileManager.getFileSize(filepath);
                            // Files of 500 * 1024 = 512000 bytes or less count as a failed
                            // download and are reported as ERROR_NETWORK with the localized
                            // failure text.
                            if (filesize > 500 * 1024) {

                                if (filepath != null) {
                                    // The file is cached under song.Source, not the resolved URL,
                                    // so a video id and its later lookup use the same key.
                                    HttpCacher.moveFileToCache(filepath, song.Source);
                                }

                                // Success is reported 1000 ms later so the 100% state stays
                                // visible; the Handler is made inside the UI-thread runnable, so
                                // the delayed code also runs on that thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        // A null argument is how success is signalled to the
                                        // callback.
                                        callback1.onCallback(null);

                                    }
                                }, 1000);

                            } else {
                                VTError verror = new VTError();
                                verror.errorCode = ERROR_NETWORK;
                                verror.error = activity.getString(R.string.youtube_download_failed);
                                callback1.onCallback(verror);
                                dialog.dismiss();

                            }

                        } catch (Throwable ex) {

                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Object sender, final String error) {
                // Only the first terminal event reports; the error text from the downloader is
                // passed through unchanged.
                if (!isRunning) return;
                isRunning = false;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VTError verror = new VTError();
                            verror.errorCode = ERROR_NETWORK;
                            verror.error = error;
                            callback1.onCallback(verror);
                            dialog.dismiss();

                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                });
            }
        });

        // The downloaded file gets the ".ytm" extension before the request starts.
        downloader.outputExtension = ".ytm";
        downloader.startRequest();
    }

    /**
     * Only the dialog is closed; the transfer keeps running, and the callback still fires when it
     * ends.
     */
    @Override
    public void setBackgroundMode() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Reports every non-cancel failure with ERROR_NETWORK; error may be null, as in the singing
     * case.
     */
    void doneWithError(final String error) {
        if (!isRunning) return;
        isRunning = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog may already be null after the cancel button or setBackgroundMode.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    VTError verror = new VTError();
                    verror.errorCode = ERROR_NETWORK;
                    verror.error = error;
                    callback1.onCallback(verror);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    void updateDownloadProgress(final float progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Example: progress 0.25 gives percent 25 and label "25%"; with a 400 px frame
                    // the bar width is 400 * 25 / 100 = 100, and multiplying before dividing keeps
                    // the integer result exact.
                    int percent = (int) (progress * 100);
                    ((TextView) contentView.findViewById(R.id.percent)).setText(String.format("%s%%", percent));
                    int total = contentView.findViewById(R.id.progress_frame).getWidth();
                    View bar = contentView.findViewById(R.id.percentProgress);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
                    lp.width = total * percent / 100;
                    xUtils.trace("Percent: " + percent);
                    bar.setLayoutParams(lp);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


}
