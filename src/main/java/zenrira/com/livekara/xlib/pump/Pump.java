/*
 * Builds a download with chained setters and runs it on a new thread started by submit(). The
 * thread either reports an existing file at once or calls download() up to retryCount + 1 times,
 * pausing retryIntervalMs between tries. download() streams the response into a .part file next to
 * the target and renames it into place only after the whole body has been read, so a failed try
 * never leaves a partial file under the target name. Every listener callback is posted to a
 * main-thread Handler.
 */
package zenrira.com.livekara.xlib.pump;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.pump.core.DownloadListener;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Stand-in for the Pump download library the app relocated here. A request is set up fluently and
 * run by submit() on its own thread: the URL is fetched with OkHttp into
 * Global.mAppFolder/xUtils.urlToFilename(url), retried as set, and the listener is told of progress
 * (percent), success or failure on the main thread, as the library does.
 */
public class Pump {

    /**
     * One OkHttpClient is shared by every request, so they share its connection pool.
     */
    static final OkHttpClient client = new OkHttpClient();

    String url;
    String id;
    /**
     * download() sets the URL on this builder, so headers and other settings from a builder given
     * to setRequestBuilder carry over.
     */
    Request.Builder requestBuilder = new Request.Builder();
    DownloadListener listener;
    boolean forceReDownload;
    int threadNum = 1;
    int retryCount = 0;
    int retryIntervalMs = 0;

    Pump(String url) {
        this.url = url;
    }

    public static Pump newRequest(String url) {
        return new Pump(url);
    }

    public Pump setRequestBuilder(Request.Builder builder) {
        requestBuilder = builder;
        return this;
    }

    public Pump listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Without it, a file already downloaded is reported at once. */
    public Pump forceReDownload(boolean force) {
        forceReDownload = force;
        return this;
    }

    /** Kept for the caller; one connection does the download. */
    public Pump threadNum(int count) {
        threadNum = count;
        return this;
    }

    public Pump setId(String id) {
        this.id = id;
        return this;
    }

    public Pump setRetry(int count, int intervalMs) {
        retryCount = count;
        retryIntervalMs = intervalMs;
        return this;
    }

    public void submit() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(Global.mAppFolder, xUtils.urlToFilename(url));
        // The listener must be set before submit(); it learns the target path before the thread
        // starts.
        listener.setDownloadFile(file.getPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An existing file counts as done only when forceReDownload is off.
                if (!forceReDownload && file.exists()) {
                    main.post(listener::onSuccess);
                    return;
                }
                // Example: setRetry(2, 1000) allows three tries, with a one-second pause before
                // the second and the third.
                for (int attempt = 0; attempt <= retryCount; attempt++) {
                    if (attempt > 0) {
                        try {
                            Thread.sleep(retryIntervalMs);
                        } catch (InterruptedException e) {
                            // An interrupt during a pause ends the retries and reports failure.
                            break;
                        }
                    }
                    if (download(file, main)) {
                        main.post(listener::onSuccess);
                        return;
                    }
                }
                main.post(listener::onFailed);
            }
        }, "Pump " + id).start();
    }

    boolean download(File file, Handler main) {
        // Writing to a separate .part file keeps a half-written body away from the target path.
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(requestBuilder.url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status counts as a failed try and may be retried.
            if (!response.isSuccessful() || body == null) return false;
            long total = body.contentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[32768];
                long done = 0;
                int n, percent = -1;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Progress is posted only when the whole percent changes, and none is posted
                    // when the length is unknown. Example: 2,500,000 of 10,000,000 bytes posts 25
                    // once.
                    if (total > 0 && done * 100 / total != percent) {
                        // The percent is copied into a final local so that the posted lambda sees
                        // this value rather than a later one.
                        final int reached = percent = (int) (done * 100 / total);
                        main.post(() -> listener.onProgress(reached));
                    }
                }
            }
            // The old file is removed first, because renameTo may fail while the target exists.
            file.delete();
            return part.renameTo(file);
        } catch (Throwable e) {
            xUtils.trace("Pump", url + ": " + e);
            part.delete();
            return false;
        }
    }
}
