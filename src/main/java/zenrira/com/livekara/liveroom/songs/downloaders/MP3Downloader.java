/*
 * Downloads a song's audio and then its lyric file, showing a progress dialog while the audio
 * loads. startDownloadResource fetches song.Source, moves it into the cache and calls
 * downloadLyric, which fetches song.XmlUrl. The run ends with callback1 receiving null when
 * finished, or a VTError with code 1 for a cancel and code 2 for an audio network failure. Either
 * phase aborts as a cancel once Global.isSinging() is true. Both phases share the isRunning flag
 * and the downloader and dialog fields, and callbacks reach the UI through activity.runOnUiThread.
 */
package zenrira.com.livekara.liveroom.songs.downloaders;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.IDownloadFileDelegate;
import zenrira.com.livekara.xlib.xHttpDownloaderFile;
import zenrira.com.livekara.xlib.xUtils;

public class MP3Downloader implements IResourceDownloader {
    /**
     * Dialog title; when it is null or empty the song name is shown instead, so it must be set
     * before startDownloadResource.
     */
    String title;
    xHttpDownloaderFile downloader;
    MSSong song;
    View contentView;
    AlertDialog dialog;
    /**
     * Cleared once a run ends by error, cancel or lyric completion, which makes later delegate
     * callbacks return early; nothing sets it back to true.
     */
    boolean isRunning=true;

    Activity activity;
    ICallback1 callback1;

    public MP3Downloader(Activity activity, ICallback1 callback1) {
        this.activity = activity;
        this.callback1 = callback1;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    public void startDownloadResource( MSSong song) {
        this.song = song;
        downloader = new xHttpDownloaderFile(activity, song.Source, new IDownloadFileDelegate() {
            @Override
            public void onProgress(Object sender, float progress) {
                // If singing starts, the download is cancelled part way through and reported as a
                // cancel (code 1).
                if (Global.isSinging()) {
                    downloader.cancel();
                    _onError(1, null);
                }
                updateDownloadProgress(progress);
            }
            @Override
            public void onDone(Object sender, final String filepath) {
                if (!isRunning) return;

                if (Global.isSinging()) {
                    _onError(1, null);
                    return;
                }
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The downloaded audio is moved into HttpCacher under the song's source
                        // URL before the lyric phase begins.
                        if (filepath != null)
                            HttpCacher.moveFileToCache(filepath, song.Source);
                        downloadLyric();
                    }
                });
            }

            @Override
            public void onError(Object sender, final String error) {
                if (!isRunning) return;
                // Set before posting, so any second error report from the downloader is dropped.
                isRunning = false;

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        _onError(2, error);
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder (activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloader.cancel();
                _onError(1, null);
                isRunning=false;
            }
        });
        TextView tvTitle = contentView.findViewById(R.id.title);
        if (title != null && title.length() > 0)
            tvTitle.setText(title);
        else
            tvTitle.setText(song.Name);

        builder.setView(contentView);
        // Back presses and outside taps do not close the dialog; the cancel button handles user
        // cancellation.
        builder.setCancelable(false);
        dialog = builder.create ();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        // The request starts only after the dialog exists, because progress updates write into
        // contentView.
        downloader.startRequest();
    }
    /**
     * Builds a VTError and reports it on the UI thread, then dismisses the dialog; if
     * setBackgroundMode has already cleared the dialog, the catch absorbs the failed dismiss after
     * the callback has run.
     */
    void _onError(final int errorCode, final String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    VTError error = new VTError ();
                    error.errorCode = errorCode;
                    error.error = errorMsg;

                    callback1.onCallback(error);
                    dialog.dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setBackgroundMode() {
        // Hides the dialog but leaves the download running; later progress updates still write
        // into the detached contentView.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    void downloadLyric() {
        // With no lyric URL, the run finishes at once as a success, with a null callback.
        if(xUtils.isNullString(song.XmlUrl)) {
            callback1.onCallback(null);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            return;
        }
        downloader = new xHttpDownloaderFile(activity, song.XmlUrl, new IDownloadFileDelegate() {
            @Override
            public void onProgress(Object sender, float progress) {
                if (Global.isSinging()) {
                    downloader.cancel();
                    isRunning=false;
                    _onError(1, null);
                }
            }
            @Override
            public void onDone(Object sender, String filepath) {
                if (!isRunning) return;
                isRunning=false;
                if (Global.isSinging()){
                    _onError(1, null);
                    return;
                }
                if (filepath != null)
                    HttpCacher.moveFileToCache(filepath, song.XmlUrl);
                // Jumps the display to 100%, because no progress is shown during the lyric
                // download.
                updateDownloadProgress(1f);
                // The one-second delay keeps the 100% state visible before the dialog closes and
                // the caller is notified.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null){
                            dialog.dismiss();
                            dialog = null;
                        }
                        callback1.onCallback(null);
                    }
                }, 1000);
            }

            @Override
            public void onError(Object sender, String error) {
                if (!isRunning) return;
                isRunning=false;
                if (dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
                // A failed lyric download is reported exactly like success, with null, so the
                // caller cannot tell it apart from a completed run.
                callback1.onCallback(null);
            }
        });
        downloader.startRequest();
    }
    void updateDownloadProgress(final float progress) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Progress is a fraction: 0.437 gives 43, shown as "43%", and in a 300 px
                    // frame the bar becomes 300 * 43 / 100 = 129 px wide.
                    int percent = (int) (progress*100);
                    if (percent < 0){
                        xUtils.trace("percent < 0");
                    }
                    ((TextView)(contentView.findViewById(R.id.percent))).setText(String.format("%s%%",percent));
                    int frameWidth = contentView.findViewById(R.id.progress_frame).getWidth();
                    View progressView = contentView.findViewById(R.id.percentProgress);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)progressView.getLayoutParams();
                    layoutParams.width = frameWidth * percent / 100;
                    xUtils.trace("Percent: " + percent);
                    progressView.setLayoutParams(layoutParams);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
