/*
 * Downloads images by URL, stores the bytes through HttpCacher and tells a listener on the thread
 * that asked for them. imageLoader returns one shared instance kept in Global.vars() under
 * "imgloader". loadImage records each URL in loadingItems while it downloads and starts an
 * xHttpDownloader. The downloader's callbacks remove the entry and post the result to the item's
 * Handler. A request for a URL already in progress is dropped, so only the first delegate hears
 * about it.
 */
package zenrira.com.livekara.chat_newsboard.chat;

import android.os.Handler;

import java.util.ArrayList;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class ImageLoader {
    /**
     * URLs that are still downloading; adds and removes synchronize on this list.
     */
    ArrayList<LoadingItem> loadingItems = new ArrayList<LoadingItem>();

    ImageLoader() {
    }

    static public ImageLoader imageLoader() {
        if (!Global.vars().hasObject("imgloader")) {
            ImageLoader loader = new ImageLoader();
            Global.vars().setValue(loader, "imgloader");
        }

        return (ImageLoader) Global.vars().getObject("imgloader");
    }

    /**
     * handler is bound to the Looper of the thread that called loadImage, so the delegate runs on
     * that thread.
     */
    class LoadingItem {
        public String url;
        public IActionListener delegate;
        public Handler handler;
    }

    LoadingItem getLoading(String url) {
        for (LoadingItem item : loadingItems) {
            // An exact, case-sensitive URL match.
            if (item.url.compareTo(url) == 0)
                return item;
        }
        return null;
    }

    public void loadImage(String url, IActionListener delegate) {
        LoadingItem item = getLoading(url);
        if (item == null) {
            item = new LoadingItem();
            item.url = url;
            item.delegate = delegate;
            // new Handler() needs a Looper on the calling thread, so loadImage must be called from
            // such a thread.
            item.handler = new Handler();

            synchronized (loadingItems) {
                loadingItems.add(item);
            }

            loadNextImage(item);
        }
    }

    void loadNextImage(final LoadingItem loadingItem) {
        xHttpDownloader downloader = new xHttpDownloader(MainHomeActivity.getInstance(), loadingItem.url, null, new IDownloadDelegate() {
            public void onDone(xHttpBase task, xDataOutput data) {
                // Reads the item back from requestInfo, which loadNextImage sets before start.
                final LoadingItem item = (LoadingItem) task.requestInfo;

                // Cache the downloaded bytes
                HttpCacher.cacheFile(data.getBytes(), 0, data.size(), item.url);

                //
                item.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A code of 1 with the URL tells the delegate that the image is now
                            // cached; anything the delegate throws is printed and swallowed.
                            item.delegate.onAction(null, 1, item.url);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Remove in loadingitems
                synchronized (loadingItems) {
                    // The entry is removed only after the callback is posted, so a new request for
                    // the same URL is still ignored until this point.
                    loadingItems.remove(loadingItem);
                }
            }

            public void onError(xHttpBase task, String reson) {
                synchronized (loadingItems) {
                    loadingItems.remove(loadingItem);
                }

                // The delegate is told with 0, so it can show that the image did not load.
                loadingItem.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingItem.delegate.onAction(null, 0, loadingItem.url);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            public void onProgress(xHttpBase task, int total, int downloaded) {

            }
        });

        // Must be set before start so onDone can read the item from the task.
        downloader.requestInfo = loadingItem;
        downloader.start();
    }
}
