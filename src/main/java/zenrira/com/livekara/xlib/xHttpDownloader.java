/*
 * Runs one HTTP request per start or startUpload call, each on a new thread, with
 * HttpURLConnection. request() sets the timeouts and the stored headers, sends a body when a file
 * is uploaded or the method is POST, and then reads the whole reply into an xDataOutput. Every
 * callback goes through deliver(), which posts to the Handler made at construction or runs the
 * callback inline. mCancel is checked after the response code arrives and in both read loops, and
 * a set flag ends the request without calling onDone or onError.
 */
package zenrira.com.livekara.xlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request on its own thread: GET, or POST of the body set with setHTTPBody/setEncodeBody,
 * or POST of a file (startUpload). The reply body arrives whole in onDone. Callbacks run on the
 * thread that built the downloader when it has a Looper (the main thread), else on the request's
 * thread. A cancelled request reports nothing.
 */
public class xHttpDownloader extends xHttpBase {

    /**
     * Used for both the connect and the read timeout, in milliseconds; it is static, so a change
     * applies to every downloader.
     */
    public static int TIMEOUT_MS = 30000;

    public xHttpDownloader(Context context, String url, IDownloadDelegate listener) {
        super(context, url, listener);
        makeHandler();
    }

    public xHttpDownloader(Context context, String url, List<Pair<String, String>> nameValuePairs, IDownloadDelegate listener) {
        super(context, url, nameValuePairs, listener);
        makeHandler();
    }

    void makeHandler() {
        // Only a thread with a Looper can have a Handler; otherwise none is made here, and deliver
        // runs callbacks on the request thread.
        if (Looper.myLooper() != null) handler = new Handler(Looper.myLooper());
    }

    @Override
    public void start() {
        run(null);
    }

    /** POSTs the file's bytes, with the headers added before. */
    public void startUpload(String filename) {
        run(filename);
    }

    void run(final String uploadFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread; a null file means a plain GET or POST.
                request(uploadFile);
            }
        }).start();
    }

    void request(String uploadFile) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> h : mHeader.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (uploadFile != null) {
                InputStream in = new FileInputStream(uploadFile);
                try {
                    // The file size sets the fixed streaming length; the finally block closes the
                    // file even when sending fails.
                    send(conn, in, xFileManager.getFileSize(uploadFile));
                } finally {
                    in.close();
                }
            } else if (httpmethod == HTTP_POST) {
                // A null body is sent as an empty POST with length 0.
                byte[] body = mStringBody == null ? new byte[0] : mStringBody.getBytes("UTF-8");
                send(conn, new java.io.ByteArrayInputStream(body), body.length);
            }
            int code = conn.getResponseCode();
            // getResponseCode waits for the server, so a cancel made during that wait ends the
            // request here, without a callback.
            if (mCancel) return;
            if (code < 200 || code >= 300) {
                xUtils.trace("xHttpDownloader", "HTTP " + code + " " + mUrl);
                error(internetOfflineMsg);
                return;
            }
            int total = conn.getContentLength();
            // The buffer starts at the announced length when that is known and below
            // MAX_DATAOUTBUT_BUFFER_SIZE, and at 32 KB otherwise; getContentLength gives -1 for an
            // unknown length, and onProgress then receives -1 as the total.
            xDataOutput output = new xDataOutput(total > 0 && total < MAX_DATAOUTBUT_BUFFER_SIZE ? total : 32768, MAX_DATAOUTBUT_BUFFER_SIZE);
            InputStream in = conn.getInputStream();
            try {
                byte[] buf = new byte[32768];
                int n;
                while (!mCancel && (n = in.read(buf)) != -1) {
                    output.write(buf, 0, n);
                    // An upload has already reported its progress while sending, so its reply is
                    // not reported again.
                    if (uploadFile == null) progress(output.size(), total);
                }
            } finally {
                in.close();
            }
            if (mCancel) return;
            // Marked finished before onDone is posted.
            isFinished = true;
            deliver(new Runnable() {
                @Override
                public void run() {
                    mListener.onDone(xHttpDownloader.this, output);
                }
            });
        } catch (Throwable e) {
            xUtils.trace("xHttpDownloader", mUrl + ": " + e);
            // A failure after a cancel, such as one caused by the disconnect, is not reported.
            if (!mCancel) error(internetOfflineMsg);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** POSTs the stream; an upload reports its progress while sending. */
    void send(HttpURLConnection conn, InputStream in, int length) throws java.io.IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Sets Content-Length to length and streams the body without buffering it whole.
        conn.setFixedLengthStreamingMode(length);
        OutputStream out = conn.getOutputStream();
        byte[] buf = new byte[32768];
        int n, sent = 0;
        while (!mCancel && (n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            sent += n;
            // Reported after each chunk of up to 32 KB, with the running count of bytes sent.
            progress(sent, length);
        }
        out.close();
    }

    void progress(final int done, final int total) {
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(xHttpDownloader.this, done, total);
            }
        });
    }

    void error(final String message) {
        isFinished = true;
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onError(xHttpDownloader.this, message);
            }
        });
    }

    void deliver(Runnable callback) {
        // Without a listener nothing is posted or run.
        if (mListener == null) return;
        if (handler != null) handler.post(callback);
        else callback.run();
    }
}
