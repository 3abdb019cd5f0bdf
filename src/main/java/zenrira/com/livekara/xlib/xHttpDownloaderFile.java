package zenrira.com.livekara.xlib;

import android.content.Context;

/**
 * The file downloader under the name most callers use; the work is xHttpDownloaderFileFetch2's.
 */
public class xHttpDownloaderFile extends xHttpDownloaderFileFetch2 {

    public xHttpDownloaderFile(Context context, String url, IDownloadFileDelegate listener) {
        super(context, url, listener);
    }

    public String getUrl() {
        return mUrl;
    }
}
