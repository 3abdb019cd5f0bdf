package zenrira.com.livekara.xlib;

import zenrira.com.livekara.utils.HttpCacher;

/**
 * Callbacks of an xHttpBase request. A delegate that only wants the file implements
 * onDownloadCompleted/onDownloadFailed: the body is then kept in HttpCacher and its path handed on.
 */
public interface IDownloadDelegate {

    default void onDone(xHttpBase http, xDataOutput data) {
        HttpCacher.cacheFile(data.getBytes(), 0, data.size(), http.getURL());
        onDownloadCompleted(HttpCacher.getCachedfileFromCache(http.getURL()));
    }

    default void onError(xHttpBase http, String error) {
        onDownloadFailed(error);
    }

    default void onProgress(xHttpBase http, int done, int total) {
    }

    default void onDownloadCompleted(String filePath) {
    }

    default void onDownloadFailed(String error) {
    }
}
