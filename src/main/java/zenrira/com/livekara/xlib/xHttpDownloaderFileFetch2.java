/*
 * Downloads a URL to a local file through the Pump library on a background thread and reports
 * progress, completion or failure to an IDownloadFileDelegate. startRequest starts a thread that
 * runs _startRequest. That method wraps the delegate in a DownloadListener and submits a Pump
 * request. The volatile mCancel flag, set by cancel from any thread, is checked in every listener
 * callback. Once it is set, progress and failures are dropped and a completed file is deleted
 * instead of being reported.
 */
package zenrira.com.livekara.xlib;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.pump.Pump;
import zenrira.com.livekara.xlib.pump.core.DownloadListener;

public class xHttpDownloaderFileFetch2
{
    public static  int MAX_DATAOUTBUT_BUFFER_SIZE = 1024*512;
    Context mContext;
    String mUrl;
    IDownloadFileDelegate mListener ;
    List<Pair<String, String>> mNameValuePairs;

    /**
     * Volatile because cancel may set it on one thread while the Pump callbacks read it on
     * another.
     */
    volatile boolean mCancel = false;
    int current = 0;
    int count = 0;
    /**
     * Static, so all instances share it. Only the three-argument constructor fills it, once, when
     * given a non-null context, and onFailed passes it to the delegate as the error text.
     */
    static String internetOfflineMsg;
    boolean isFinished = false;
    public int total_count = 0;
    public boolean mNeedValidData = false;
    int mResumeOffset = 0;
    boolean mIsStreamingGet = false;
    int mRetryCount = 0;
    public String outputExtension = null;
    public Object requestInfo;
    Handler handler = null;
    String mStringBody;
    String mContentType;
    int httpmethod = HTTP_GET;
    boolean mCallStart = false;
    HashMap<String, String> mHeader = new HashMap<String, String>();

    public static final String kContentType = "Content-Type";
    public static final String kApplicationJSon = "application/json";
    public static final String kApplicationStream = "application/octet-stream" ;

    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;

    public int mLevel;
    public int filesize;

    public Object mTag;

    public Context getContext() {
        return mContext;
    }

    public xHttpDownloaderFileFetch2(Context context, String url,List<Pair<String, String>> nameValuePairs ,IDownloadFileDelegate listener) {
        mContext = context;
        mListener = listener;
        mUrl = url;
        mNameValuePairs = nameValuePairs;
        mRetryCount = 0 ;
        // new Handler() binds to the calling thread's Looper and throws on a thread that has none.
        // The catch then leaves handler null, and errors go to the delegate directly.
        try {
            handler = new Handler();
        } catch (Throwable e) {
        }
    }

    public xHttpDownloaderFileFetch2(Context context,String url,IDownloadFileDelegate listener) {
        mContext = context;
        mListener = listener;
        mUrl = url;
        if (internetOfflineMsg==null && context!=null)
            internetOfflineMsg = context.getString(R.string.internet_offline) ;
        // Here a handler is made only on the main thread; elsewhere it stays null.
        try {
            if (xUtils.isMainThread())
                handler = new Handler();
        } catch (Throwable e) {
        }
    }

    public void setMethod(int method) {
        httpmethod = method;
    }
    public void setRequestData(List<Pair<String, String>> nameValuePairs ) {
        mNameValuePairs = nameValuePairs;
    }

    public void setHTTPBody(String msg,String contentType) {
        mStringBody = msg;
        mContentType = contentType;
    }

    /**
     * The Content-Type header becomes application/octet-stream whatever contentType is passed; the
     * argument is kept only in mContentType.
     */
    public void setEncodeBody(String msg,String contentType) {
        mStringBody = Global.encodeString(msg);
        mContentType = contentType;
        mHeader.remove(kContentType);
        mHeader.put(kContentType,kApplicationStream);
    }



    public void setResume(int limit) {
        mResumeOffset = limit;
    }


    /**
     * Returns at once; _startRequest and every delegate callback run later, off the caller's
     * stack.
     */
    public void startRequest() {
        new Thread(new Runnable() {
            public void run() {
                _startRequest();
            }
        }).start();
    }

    String fileName ;
    BufferedInputStream bis ;
    String mApi;
    public void _startRequest() {

        try {
            // the download id is the last 20 characters of the url
            String api = mUrl ;
            // The Pump id is the URL's last 20 characters. For example, a 35-character URL gives
            // the substring from index 15, and URLs of 20 characters or fewer are used whole. Two
            // URLs with the same tail get the same id.
            if (mUrl.length()>20)
                api = mUrl.substring(mUrl.length() - 20);

            DownloadListener downloadListener = new DownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (mCancel)
                                return;
                            // Pump reports a percentage, so 45 becomes 0.45F for the delegate.
                            mListener.onProgress(xHttpDownloaderFileFetch2.this,progress/100.0F);
                        }

                        @Override
                        public void onSuccess() {
                            // If cancel was called, the file Pump finished writing is deleted here
                            // instead of being passed to the delegate.
                            if (mCancel) {
                                try {
                                    xFileManager.removeFile(getDownloadInfo().getDownloadFile().getRealPath());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            mListener.onDone(xHttpDownloaderFileFetch2.this, getDownloadInfo().getDownloadFile().getRealPath());
                            xUtils.trace("Download Finished" + getDownloadInfo().getDownloadFile().getRealPath());
                        }

                        @Override
                        public void onFailed() {
                            if (mCancel)
                                return;
                            mListener.onError(xHttpDownloaderFileFetch2.this, internetOfflineMsg);
                        }
                    };

            // Each call forces a fresh download split over three threads, with setRetry(3, 200).
            Pump.newRequest(mUrl)
                    .setRequestBuilder(new Request.Builder())
                    .listener(downloadListener)
                    .forceReDownload(true)
                    .threadNum(3)
                    .setId(api)
                    .setRequestBuilder(new Request.Builder())
                    .setRetry(3, 200)
                    .submit()
                    ;

            return ;
        }
        catch (Throwable e) {
            e.printStackTrace();
            // With a handler, the error is posted with a 1 ms delay so it runs on the handler's
            // thread rather than this worker. Without one it is sent directly, guarded so that a
            // failing delegate or context cannot escape the thread.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            mListener.onError(xHttpDownloaderFileFetch2.this, mContext.getString(R.string.server_error_common));
                    }
                }, 1);
            } else {
                try {
                    mListener.onError(xHttpDownloaderFileFetch2.this, mContext.getString(R.string.server_error_common));
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void cancel() {
        // The flag is set before the delete so that callbacks arriving during or after it are
        // ignored. The deleted path is Global.mAppFolder plus the name xUtils.urlToFilename
        // derives from the URL.
        mCancel = true;
        try {
            String fileName = xUtils.urlToFilename(mUrl);
            xFileManager.removeFile(String.format("%s/%s", Global.mAppFolder, fileName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void cleanup() {
    }

    public void addHeader(String key,String value) {
        mHeader.put(key, value);
    }


    public boolean isHttpFinished() {
        return  isFinished;
    }

    int mInfoInt = 0;
    String mLocalFile;
}
