/*
 * Fetches a URL into memory with HttpURLConnection on a background thread, follows one HTTP
 * redirect by hand, and reports progress, the filled xDataOutput or an error to the delegate.
 * start runs _startDownload on a new thread. addHeader, setUseCache and setBufferSize are read
 * when the worker connects, so they belong before start. getDownloadSize repeats the same
 * connection setup synchronously and returns only the content length. Cancellation works through
 * mCancel, which the read loop checks before each chunk.
 */
package zenrira.com.livekara.xlib;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class xHttpGetFileSupportRedirect extends xHttpBase {

    /**
     * Three states: -1 leaves the connection's cache default untouched, 1 enables caching, 0
     * disables it.
     */
    int useCache = -1;
    int mBufferSize;
    String internalError = "Cannot connect to server";

    public xHttpGetFileSupportRedirect(Context context, String url, IDownloadDelegate delegate) {
        super(context,url,delegate);
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache?1:0;
    }

    @Override
    public void start() {
        new Thread( new Runnable() {
            @Override
            public void run() {
                try {
                    _startDownload();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only blocks the calling thread for 100 ms; it neither cancels nor closes the connection.
     */
    public void close() {
        try {
            Thread.sleep(100);
        } catch (Throwable e) {
        }
    }



    @Override
    public void addHeader(String k,String v) {
        // The two vectors are created together and appended in step, so index i in both forms one
        // header pair.
        if (mHeaderFields == null) {
            mHeaderFields = new Vector<String>();
            mHeaderValues = new Vector<String>();
        }
        mHeaderFields.add(k);
        mHeaderValues.add(v);
    }

    public void setBufferSize(int size) {
        mBufferSize = size;
    }


    Vector<String> mHeaderFields;
    Vector<String> mHeaderValues;



    void _startDownload() {

        try {
            URL url = new URL(mUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setInstanceFollowRedirects(true);
            // The static call turns on redirect following for every HttpURLConnection created
            // afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);

            // default is GET
            xUtils.trace ("downloading " + mUrl);

            if (useCache!=-1)
                conn.setUseCaches(useCache!=1?false:true);

            // Any header added through addHeader replaces the whole default set. The
            // Accept-Language, User-Agent and Referer defaults are sent only when no header was
            // added.
            if (mHeaderFields != null) {
                for(int i=0;i<mHeaderFields.size();i++) {
                    String field = mHeaderFields.elementAt(i);
                    String value = mHeaderValues.elementAt(i);
                    conn.addRequestProperty(field,value);
                }
            }
            else {
                conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                conn.addRequestProperty("User-Agent", "Mozilla");
                conn.addRequestProperty("Referer", "google.com");
            }

            xUtils.trace ("downloading 1" + mUrl);

            int response = conn.getResponseCode();

            if(response !=HttpURLConnection.HTTP_OK)
            {
                // Only 301, 302 and 303 are followed, and only one hop. The new connection carries
                // the Set-Cookie value as Cookie plus the default headers, but not the headers
                // from addHeader or the cache setting.
                if(response == HttpURLConnection.HTTP_MOVED_TEMP
                        || response == HttpURLConnection.HTTP_MOVED_PERM
                        || response == HttpURLConnection.HTTP_SEE_OTHER)
                {
                    xUtils.trace ("downloading 2" + mUrl);
                    //get redirect url from "location" header field
                    String newUrl = conn.getHeaderField("Location");

                    // get the cookie if any
                    String cookies = conn.getHeaderField("Set-Cookie");

                    // open the new connection again
                    conn = (HttpURLConnection) new URL(newUrl).openConnection();
                    conn.setRequestProperty("Cookie", cookies);
                    conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                    conn.addRequestProperty("User-Agent", "Mozilla");
                    conn.addRequestProperty("Referer", "google.com");

                    System.out.println("Redirect to URL : " + newUrl);
                }
            }


            xUtils.trace ("downloading 3" + mUrl);

            // Reads the status again. Without a redirect this is the same connection's stored
            // code; after one, it sends the new request. Both 200 and 206 are accepted.
            response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_PARTIAL){

                xUtils.trace ("downloading 4" + mUrl);

                int total_count = conn.getContentLength();
                InputStream bis = conn.getInputStream();

                // The initial output size is mBufferSize (1 MiB if unset), shrunk to the content
                // length when that is known and smaller. A 300,000-byte body gives k = 300000,
                // while an unknown length of -1 keeps 1,048,576.
                if (mBufferSize==0)
                    mBufferSize = 1024 * 1024;
                int k = mBufferSize;
                if (total_count<mBufferSize && total_count>0)
                    k = total_count;

                xDataOutput output = new xDataOutput(k,1024*512);

                int current = 0, count =0;
                byte data[] = new byte[32768];
                // mCancel is checked before each 32 KiB read, so cancellation takes effect between
                // chunks. total_count is passed on as reported and may be -1.
                while(!mCancel && (count=bis.read(data))!=-1) {
                    current += count;
                    output.write(data, 0, count);
                    mListener.onProgress(this, current, total_count);
                }

                xUtils.trace ("downloading 5" + mUrl);
                // A cancelled transfer ends in onError with internalError rather than a partial
                // onDone.
                if (!mCancel)
                    mListener.onDone(this,output);
                else
                    mListener.onError(this,internalError);
            }
            else {
                mListener.onError(this,internetOfflineMsg);
            }
            xUtils.trace ("downloading 6" + mUrl);
        } catch (Throwable e) {

            xUtils.trace ("downloading 7" + mUrl);
            e.printStackTrace();

            // Any exception, including a malformed URL or a network failure, reaches the delegate
            // as the fixed internalError text, not the exception message.
            mListener.onError(this,internalError);
        }
    }

    /**
     * Runs the network request on the calling thread, so on Android it must not be called from the
     * main thread. Returns the content length for 200 or 206, which HttpURLConnection gives as -1
     * when unknown. On any other status or exception it notifies a non-null delegate and returns
     * 0.
     */
    public int getDownloadSize() {
        try {
            URL url = new URL(mUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setInstanceFollowRedirects(true);
            HttpURLConnection.setFollowRedirects(true);

            // default is GET
            if (useCache!=-1)
                conn.setUseCaches(useCache!=1?false:true);

            if (mHeaderFields != null) {
                for(int i=0;i<mHeaderFields.size();i++) {
                    String field = mHeaderFields.elementAt(i);
                    String value = mHeaderValues.elementAt(i);
                    conn.addRequestProperty(field,value);
                }
            }
            else {
                conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                conn.addRequestProperty("User-Agent", "Mozilla");
                conn.addRequestProperty("Referer", "google.com");
            }

            int response = conn.getResponseCode();

            if(response !=HttpURLConnection.HTTP_OK)
            {
                if(response == HttpURLConnection.HTTP_MOVED_TEMP
                        || response == HttpURLConnection.HTTP_MOVED_PERM
                        || response == HttpURLConnection.HTTP_SEE_OTHER)
                {
                    //get redirect url from "location" header field
                    String newUrl = conn.getHeaderField("Location");

                    // get the cookie if any
                    String cookies = conn.getHeaderField("Set-Cookie");

                    // open the new connection again
                    conn = (HttpURLConnection) new URL(newUrl).openConnection();
                    conn.setRequestProperty("Cookie", cookies);
                    conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                    conn.addRequestProperty("User-Agent", "Mozilla");
                    conn.addRequestProperty("Referer", "google.com");

                    System.out.println("Redirect to URL : " + newUrl);
                }
            }

            response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_PARTIAL){
                return conn.getContentLength();
            }
            else
                if (mListener!=null)
                    mListener.onError(this, "Cannot connect to server.");
        } catch (Throwable e) {
            e.printStackTrace();
            if (mListener!=null)
                mListener.onError(this, e.getMessage());
        }
        return 0;
    }
}
