/*
 * Searches for karaoke videos by loading a search page in a hidden WebView, injecting a script
 * that extracts the results, and turning the JSON it returns into MSSong objects for a delegate.
 * startSearch normalizes the keyword and starts the WebView path. The load methods share the
 * single mWebScriptor field and call stop() first, so only one WebView is alive at a time. Results
 * arrive either through a JavaScript alert or through the value callback of getListYoutube(), and
 * both go to onSearchResult. That method retries once after clearing cookies, then falls back to
 * downloading the page HTML and running the script on it. Once cancel() sets the flag, each call
 * to the delegate is skipped.
 */
package com.zentevia;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSArtist;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class TSearcher {

    /**
     * Lowercased search text; after startSearch it always contains "karaoke".
     */
    String keyword;
    Context activity;
    /**
     * Starts at 0 and is switched to 1 by onSearchResult after the cookie-clearing retry; once it
     * is 1, short results are delivered instead of retried.
     */
    int searchMethod = 0; //0: load the search page in a WebView, 1: download the page content and run the script on it
    /**
     * Set after the first empty or short result, so the cookie-clearing reload happens at most
     * once per searcher.
     */
    boolean clearCookie = false;
    /**
     * Created in startSearch on the calling thread, so every posted runnable runs on that thread's
     * Looper; startSearch therefore needs a thread that has a Looper.
     */
    Handler handler;
    boolean cancelled = false;
    /**
     * Receives either a song list with a null error, or a null list with the localized search
     * error message.
     */
    IYoutubeSearcherDelegate delegate;

    /**
     * Callback for the finished search; exactly one of the two arguments is meant to carry data.
     */
    public static interface IYoutubeSearcherDelegate {
        void onSearchCompleted(ArrayList<MSSong> arr, String error);
    }

    /* results are delivered to the delegate as a list of MSSong */
    public void startSearch(final Context activity, String keyword, IYoutubeSearcherDelegate delegate) {
        // youtube
        keyword = keyword.toLowerCase();
        // Lowercasing happens first, so "Karaoke Hits" becomes "karaoke hits" unchanged, while "My
        // Song" becomes "my song karaoke".
        if (keyword.indexOf("karaoke") == -1) {
            keyword = keyword + " karaoke";
        }
        this.keyword = keyword;
        this.delegate = delegate;
        this.activity = activity;

        // Must exist before the load starts, because the WebView callbacks post their follow-up
        // work to it.
        handler = new Handler();
        loadHtmlAndexecuteJSWithContent();
    }

    /**
     * Fetches the extraction script from the URL given by Global and stores it as code_s.dat in
     * the app folder, where getCode looks first; it does nothing when no URL is configured.
     */
    public static void downloadCodeSearch(final Context context) {
        final String url = Global.getCodeSearchUrl();
        if (url != null) {
            xHttpDownloader downloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
                @Override
                public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

                }

                @Override
                public void onDone(xHttpBase downloader2, xDataOutput data) {
                    if ((data != null) && (data.size() > 0)) {
                        // Only non-empty downloads are written, so a failed or empty fetch keeps
                        // any copy saved earlier.
                        xFileManager.saveFile(data.getBytes(), 0, data.size(), Global.mAppFolder, "code_s.dat");
                    }
                }

                @Override
                public void onError(xHttpBase downloader2, String error) {
                }
            });
            downloader.start();
        }
    }

    /**
     * Prefers the downloaded script and falls back to the bundled code_s.txt resource when no
     * saved file can be read.
     */
    String getCode() {
        String code = xFileManager.readFileAsString(Global.mAppFolder, "code_s.dat");
        if (code == null) {
            code = xFileManager.readResourceAsString("code_s.txt");
        }
        return code;
    }

    /**
     * Disables JavaScript and detaches both clients before destroying, so the old WebView sends no
     * further callbacks into this searcher; any exception during teardown is ignored.
     */
    void stop() {
        try {
            if (mWebScriptor != null) {
                // Locks on the WebView instance, the same lock onJsAlert takes when it destroys
                // the view.
                synchronized (mWebScriptor) {
                    mWebScriptor.getSettings().setJavaScriptEnabled(false);
                    mWebScriptor.setWebChromeClient(null);
                    mWebScriptor.setWebViewClient(null);
                    mWebScriptor.clearCache(true);
                    mWebScriptor.stopLoading();
                    mWebScriptor.destroy();
                    // Clearing the field lets the delayed getListYoutube runnables see that the
                    // view is gone.
                    mWebScriptor = null;
                }
            }
        } catch (Throwable ex) {
        }


    }

    /**
     * Fallback path: downloads the search page as text and hands it to executeJSWithContent
     * instead of letting the WebView navigate.
     */
    void downloadWebContent() {
        if (cancelled) {
            return;
        }
        String url = Global.getYTSearchUrl(keyword);
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                // A missing body is reported as a null result; onSearchResult then decides, based
                // on searchMethod, whether to retry or report an error.
                if (data != null) {
                    try {
                        // The body is decoded as UTF-8, and the post moves executeJSWithContent
                        // onto the handler's thread, where the new WebView gets created.
                        final String webcontent = new String(data.getBytes(), 0, data.size(), "utf-8");
                        handler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        executeJSWithContent(webcontent);
                                    }
                                }, 100);

                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else {
                    onSearchResult(null);
                }
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                onSearchResult(null);
            }
        });
        downloader.setUserDataInt(100);
        downloader.setMethod(xHttpBase.HTTP_GET);

        // These headers make the request look like it comes from a mobile Safari browser with
        // English as the language.
        downloader.addHeader("Accept-Language", "en-us");
        downloader.addHeader("Accept", "application/text");
        downloader.addHeader("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A356 Safari/604.1=");
        downloader.start();
    }

    /**
     * The one live WebView; each load method replaces it after stop(), and stop() or onJsAlert
     * sets it back to null.
     */
    WebView mWebScriptor;

    /**
     * Loads already downloaded HTML into a fresh WebView and runs the same
     * script-then-getListYoutube sequence; a null alert here is only reported and starts no
     * further fallback.
     */
    void executeJSWithContent(final String webContent) {
        try {
            if (cancelled) {
                return;
            }
            stop();

            mWebScriptor = new WebView(activity);
            mWebScriptor.getSettings().setJavaScriptEnabled(true);

            // The script may report its result through alert(); confirm() resumes the page's
            // JavaScript, and returning true tells the WebView the alert was handled, so no dialog
            // appears.
            final WebChromeClient webViewHandler = new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (message == null) {
                        xUtils.trace("ytsearch return null");
                        onSearchResult(null);
                        result.confirm();

                        xUtils.trace("youtube method1 failed, try method2 WebView");
                    } else {
                        xUtils.trace("ytsearch return result");
                        onSearchResult(message);
                        result.confirm();
                    }
                    try {
                        // The view is torn down right after one result is reported, so each
                        // WebView yields at most one alert result.
                        synchronized (mWebScriptor) {
                            mWebScriptor.getSettings().setJavaScriptEnabled(false);
                            mWebScriptor.setWebChromeClient(null);
                            mWebScriptor.setWebViewClient(null);
                            mWebScriptor.clearCache(true);
                            mWebScriptor.stopLoading();
                            mWebScriptor.destroy();
                            mWebScriptor = null;
                        }
                    } catch (Throwable ex) {
                    }

                    return true;
                }
            };

            final WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    xUtils.trace("search: onPageFinished");
                    // The script is injected first, and getListYoutube() runs 500 ms later on the
                    // handler. evaluateJavascript hands the return value to UrlValueCallbacks as a
                    // JSON literal, so a string comes back wrapped in quotes.
                    String code = getCode();
                    mWebScriptor.evaluateJavascript(code, null);

                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    // The alert handler may have destroyed the view within those
                                    // 500 ms, hence the null check.
                                    if (mWebScriptor != null)
                                        mWebScriptor.evaluateJavascript("javascript:getListYoutube();", new UrlValueCallbacks(TSearcher.this));
                                }
                            }, 500);
                }
            };

            // Disabling the cache makes each search fetch fresh page resources.
            mWebScriptor.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebScriptor.setWebChromeClient(webViewHandler);
            mWebScriptor.setWebViewClient(webViewClient);
            // With a null base URL the HTML is loaded without a real origin, so relative links in
            // the downloaded page do not resolve against the search site.
            mWebScriptor.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);

        } catch (Throwable ex) {
        }
    }

    /**
     * Primary path (method 0): the WebView navigates to the search URL itself. A null alert is
     * reported and then immediately followed by the download fallback.
     */
    void loadHtmlAndexecuteJSWithContent() {
        try {
            stop();

            mWebScriptor = new WebView(activity);
            mWebScriptor.getSettings().setJavaScriptEnabled(true);

            final WebChromeClient webViewHandler = new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (message == null) {
                        xUtils.trace("ytsearch return null");
                        onSearchResult(null);
                        result.confirm();
                        //try method 2: download the page content
                        downloadWebContent();
                    } else {
                        xUtils.trace("ytsearch return result");
                        onSearchResult(message);
                        result.confirm();
                    }
                    try {
                        synchronized (mWebScriptor) {
                            mWebScriptor.getSettings().setJavaScriptEnabled(false);
                            mWebScriptor.setWebChromeClient(null);
                            mWebScriptor.setWebViewClient(null);
                            mWebScriptor.clearCache(true);
                            mWebScriptor.stopLoading();
                            mWebScriptor.destroy();
                            mWebScriptor = null;
                        }
                    } catch (Throwable ex) {
                    }

                    return true;
                }
            };

            final WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    xUtils.trace("search: onPageFinished");
                    String code = getCode();
                    mWebScriptor.evaluateJavascript(code, null);

                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (mWebScriptor != null)
                                        mWebScriptor.evaluateJavascript("javascript:getListYoutube();", new UrlValueCallbacks(TSearcher.this));
                                }
                            }, 500);
                }
            };

            mWebScriptor.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebScriptor.setWebChromeClient(webViewHandler);
            mWebScriptor.setWebViewClient(webViewClient);
            String url = Global.getYTSearchUrl(keyword);
            mWebScriptor.loadUrl(url);

        } catch (Throwable ex) {
        }
    }

    /**
     * Same WebView flow as loadHtmlAndexecuteJSWithContent, but it keeps the default cache mode,
     * checks cancellation in onPageFinished, and starts no fallback after a null alert.
     */
    void start() {
        try {
            stop();

            mWebScriptor = new WebView(activity);
            mWebScriptor.getSettings().setJavaScriptEnabled(true);

            final WebChromeClient webViewHandler = new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (message == null) {
                        xUtils.trace("ytsearch return null");
                        onSearchResult(null);
                        result.confirm();
                    } else {
                        xUtils.trace("ytsearch return result");
                        onSearchResult(message);
                        result.confirm();
                    }
                    try {
                        synchronized (mWebScriptor) {
                            mWebScriptor.getSettings().setJavaScriptEnabled(false);
                            mWebScriptor.setWebChromeClient(null);
                            mWebScriptor.setWebViewClient(null);
                            mWebScriptor.clearCache(true);
                            mWebScriptor.stopLoading();
                            mWebScriptor.destroy();
                            mWebScriptor = null;
                        }
                    } catch (Throwable ex) {
                    }

                    return true;
                }
            };

            final WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Stops before injecting the script, so a cancelled search does not run
                    // getListYoutube.
                    if (cancelled) {
                        return;
                    }
                    String code = getCode();
                    mWebScriptor.evaluateJavascript(code, null);

                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (mWebScriptor != null)
                                        mWebScriptor.evaluateJavascript("javascript:getListYoutube();", new UrlValueCallbacks(TSearcher.this));
                                }
                            }, 500);
                }
            };

            mWebScriptor.setWebChromeClient(webViewHandler);
            mWebScriptor.setWebViewClient(webViewClient);
            String url = Global.getYTSearchUrl(keyword);
            mWebScriptor.loadUrl(url);

        } catch (Throwable ex) {
        }
    }

    /**
     * Adapter that forwards the value returned by getListYoutube() to the given searcher's
     * onSearchResult.
     */
    class UrlValueCallbacks implements ValueCallback<String> {
        TSearcher detector;

        UrlValueCallbacks(TSearcher detector) {
            this.detector = detector;
        }

        @Override
        public void onReceiveValue(String s) {
            detector.onSearchResult(s);
        }
    }

    /**
     * Central decision point. Under method 0, a missing or short result is a failure: the first
     * time, it clears the WebView state and all cookies, then reloads; the second time, it
     * switches to method 1 and downloads the page. Otherwise the result is delivered or parsed on
     * the handler.
     */
    void onSearchResult(final String result) {
        if (cancelled) {
            return;
        }
        // For example, evaluateJavascript returns the 4-character text "null" when the function
        // yields nothing, so it counts as a failure here; only results of 128 characters or more
        // reach the delivery path under method 0.
        if ((searchMethod == 0) && ((xUtils.isNullString(result) || (result.length() < 128)))) {
            if (!clearCookie) {
                clearCookie = true;
                try {
                    xUtils.trace("search: no result -> delete all cookies of WebView");
                    mWebScriptor.clearHistory();
                    mWebScriptor.clearFormData();
                    mWebScriptor.clearCache(true);
                    CookieManager cookieManager = CookieManager.getInstance();
                    // The reload starts in the removal callback, so it runs only after the cookies
                    // are gone.
                    cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                                                       @Override
                                                       public void onReceiveValue(Boolean value) {
                                                           loadHtmlAndexecuteJSWithContent();
                                                       }
                                                   }
                    );

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                            }
                        }, 100);

            } else {
                // Switching to method 1 means the next short result is delivered rather than
                // retried, which ends the retry chain.
                searchMethod = 1;
                xUtils.trace("ytsearch failed, try method 2");
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    downloadWebContent();
                                } catch (Throwable e) {

                                }
                            }
                        }, 100);
            }
            // Retry paths return without calling the delegate; the next attempt reports the result
            // instead.
            return;
        }
        xUtils.trace("ytsearch: " + result);

        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        // Both a real null and the literal "null" from evaluateJavascript become
                        // the localized search error.
                        if ((result == null) || result.equalsIgnoreCase("null")) {
                            delegate.onSearchCompleted(null, activity.getString(R.string.err_yt_search));
                        } else {
                            parseResult(result);
                        }
                    }
                }, 1);
    }

    /**
     * Turns JSON string escapes back into plain characters; for example, \" becomes " and \\
     * becomes \.
     */
    String removeEscapeChars(String s) {
        return StringEscapeUtils.unescapeJson(s);
    }

    /**
     * Set once at least one item has been mapped; after that, parseResult does nothing, so a
     * second result from the alert or the value callback does not reach the delegate again.
     */
    boolean resultProcessedOK = false;

    void parseResult(final String result) {
        if (cancelled) {
            return;
        }
        if (!resultProcessedOK) {
            try {
                // Expects a quoted JSON array. For example, "[{\"title\":\"A\"}]" unescapes to
                // "[{"title":"A"}]". Cutting off the outer quotes and wrapping the rest gives {
                // "arr":[{"title":"A"}]}. Any other start throws, and the error is delivered
                // below.
                if ((result.charAt(0) != '\"') || (result.charAt(1) != '[')) {
                    throw new RuntimeException("Error");
                }
                String content = removeEscapeChars(result);
                StringBuffer buffer = new StringBuffer();
                buffer.append(content);

                VTDictionary dict = VTDictionary.createDictionary("{ \"arr\":" + buffer.substring(1, buffer.length() - 1) + "}");

                ArrayList<VTDictionary> arr = dict.getArrayDictionary("arr");
                ArrayList<MSSong> songs = new ArrayList<MSSong>();
                // Each array object becomes one song, read from the thumbnail, videoId, title,
                // publisher and viewcount keys; an artist is attached only when publisher is
                // present.
                for (VTDictionary obj : arr) {
                    MSSong song = new MSSong();
                    song.Thumbnail = obj.objectForKeyAsString("thumbnail");
                    song.SourceType = 0;
                    song.Source = obj.objectForKeyAsString("videoId");
                    song.Name = obj.objectForKeyAsString("title");
                    if (obj.hasObject("publisher")) {
                        song.Artist = new MSArtist();
                        song.Artist.Name = obj.objectForKeyAsString("publisher");
                    }
                    song.CountPlay = obj.objectForKeyAsInt("viewcount");
                    song.HashType = 9;

                    // Parts count from the right. For example, "1:02:03" gives 1 h 2 min 3 s, so
                    // (0*24+1)*60+2 = 62 and 62*60+3 = 3723 seconds; "4:05" gives 245 seconds.
                    // More than four parts gives 1 second.
                    String stDuration = obj.objectForKeyAsString("duration");
                    if (stDuration != null) {
                        try {
                            String[] comps = stDuration.split("[:]");
                            int seconds = 0;
                            int minutes = 0;
                            int hours = 0;
                            int day = 0;
                            if (comps.length == 1) {
                                seconds = xUtils.stringToInt(comps[0]);
                            } else if (comps.length == 2) {
                                minutes = xUtils.stringToInt(comps[0]);
                                seconds = xUtils.stringToInt(comps[1]);
                            } else if (comps.length == 3) {
                                hours = xUtils.stringToInt(comps[0]);
                                minutes = xUtils.stringToInt(comps[1]);
                                seconds = xUtils.stringToInt(comps[2]);
                            } else if (comps.length == 4) {
                                day = xUtils.stringToInt(comps[0]);
                                hours = xUtils.stringToInt(comps[1]);
                                minutes = xUtils.stringToInt(comps[2]);
                                seconds = xUtils.stringToInt(comps[3]);
                            } else {
                                seconds = 1;
                            }
                            song.Duration = day * 24 + hours;
                            song.Duration = song.Duration * 60 + minutes;
                            song.Duration = song.Duration * 60 + seconds;
                        } catch (Throwable ex) {
                        }
                    }
                    song.CountLiked = 1000;
                    resultProcessedOK = true;
                    // Songs from 1 to 59 seconds long are dropped, including the five-or-more-part
                    // case above; a Duration of 0 is not filtered, so songs with an unparseable
                    // duration are kept.
                    if ((song.Duration > 0) && (song.Duration < 60)) continue;//skip if duration < 1m
                    songs.add(song);
                }
                if (cancelled) {
                    return;
                }

                delegate.onSearchCompleted(songs, null);
                return;

            } catch (Throwable e) {
                // Any parse failure falls through to the error delivery below.
                e.getMessage();
            }
            if (cancelled) {
                return;
            }
            delegate.onSearchCompleted(null, activity.getString(R.string.err_yt_search));
        }
    }

    /**
     * Only sets the flag; a running WebView or download continues, and its callbacks return early
     * when they see the flag.
     */
    public void cancel() {
        cancelled = true;
    }
}
