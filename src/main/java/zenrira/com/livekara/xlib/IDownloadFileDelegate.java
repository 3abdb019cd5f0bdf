package zenrira.com.livekara.xlib;

/**
 * Callbacks of a file download; sender is the downloader, progress runs from 0 to 1.
 */
public interface IDownloadFileDelegate {

    void onProgress(Object sender, float progress);

    void onDone(Object sender, String filepath);

    void onError(Object sender, String error);
}
