/*
 * Keeps one floating web widget shared across screens: a single static WebView is built once and
 * then moved between host frames each time getInstance is called with a new frame and place index.
 * A repeating two-second tick on a Handler checks that the page keeps sending ping URLs. It
 * reloads the page when pings stop for 30 seconds or when the global "reload_floating" flag is
 * set. URLs the page navigates to are intercepted and turned into notification callbacks or
 * open-data actions. Touches on the cover view drag the frame vertically, fade it near the screen
 * edges, or turn quick swipes and taps into JavaScript next, prev and click calls.
 */
package zenrira.com.livekara.banner_and_floating.floating;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.fcm.NotificationUtils;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class FloatingViewHolder {

    /**
     * Singleton holder: getInstance reuses it, while release and destroy clear it.
     */
    static FloatingViewHolder _instance = null;

    /**
     * Place indexes are passed to Global.urlForFloatingView and Global.shouldShowFloatingOfIndex,
     * which pick the page and decide visibility for each screen.
     */
    public static final int MSFloatingPlaceIndexAll = 0;
    public static final int MSFloatingPlaceIndexTopRecord = 1;
    public static final int MSFloatingPlaceIndexAccount = 2;
    public static final int MSFloatingPlaceIndexPlayer = 3;
    public static final int MSFloatingPlaceIndexLiveroom = 4;


    /**
     * Static and created with the application context, so the same WebView can be moved between
     * frames owned by different activities.
     */
    static WebView webView;
    Activity activity;
    int placeIndex;
    FrameLayout frameFloating;
    INotificationReceiver notificationReceiver;
    Handler handler;
    /**
     * time_lastPing is refreshed on every ping URL; _onTick reloads once 30,000 ms pass without
     * one.
     */
    long time_lastPing, timePingExpired = 30 * 1000;
    /**
     * Stops a second delayed tick from being queued while one is already pending.
     */
    boolean _isTickPendding = false;
    /**
     * isPause is set only by pause and resume; buttonIsShowing gates the tick loop and whether the
     * frame appears after a page load.
     */
    boolean isPause = false, buttonIsShowing = true;

    private FloatingViewHolder(int _placeIndex, FrameLayout _frameFloating, Activity _activity, INotificationReceiver _notiReceiver) {
        placeIndex = _placeIndex;
        activity = _activity;
        frameFloating = _frameFloating;
        notificationReceiver = _notiReceiver;
        // Starting the ping clock here means the first ping-driven reload can come no sooner than
        // 30 s after construction.
        time_lastPing = System.currentTimeMillis();

        // The frame stays hidden until onPageFinished shows it.
        frameFloating.setVisibility(View.GONE);

        // A widget size of 75 x 112 points is converted to pixels for the WebView layout.
        float w = xUtils.pointToPixels(75, activity);
        float h = xUtils.pointToPixels(112, activity);


        // webView
        webView = new WebView(MainApplication.getInstance());
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The WebView goes into the webFrame child of frameFloating, not into the frame itself.
        getWebContainer().addView(webView);
        webView.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));


        handler = new Handler();
        // The tick is scheduled before the page starts loading; nextTick itself returns early when
        // the app is killed or in the background.
        nextTick();


        webView.getSettings().setJavaScriptEnabled(true);

        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                xUtils.trace("search: onPageFinished");
                if (buttonIsShowing) {
                    frameFloating.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Once release has nulled the handler, URLs are no longer intercepted and the
                // WebView loads them normally.
                if (handler == null) return false;

                // ping from the page; a missing ping makes _onTick reload the page
                if (url.contains("******")) {
                    xUtils.trace("floating: got ping");
                    time_lastPing = System.currentTimeMillis();
                    return true;
                }

                xUtils.trace("floating url = " + url);

                // The text after the prefix is Base64-decoded and parsed into a VTDictionary. The
                // callback is posted to the handler, so it runs after this method has returned.
                if (url.indexOf("notification//") >= 0) {
                    // notification open
                    String arg =  url.replace("http://notification//", "");
                    String strOption = Global.decodeBase64(arg);

                    final VTDictionary dictionary = VTDictionary.createDictionary(strOption);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notificationReceiver.onNotification(dictionary);
                        }
                    });


                    return true;
                }
                else if (url.indexOf("floatingopendata//") >= 0) {
                    // open data
                    String arg =  url.replace("http://floatingopendata//", "");
                    String strOption = Global.decodeBase64(arg);

                    final VTDictionary dictionary = VTDictionary.createDictionary(strOption);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FloatingBannerViewHolder.handleOpenData(dictionary, handler, activity);
                        }
                    });


                    return true;
                }
                else {
                    // Any other URL is wrapped under the "url" key for handleOpenData. The method
                    // then returns false, so the WebView also navigates to it.
                    final VTDictionary dictionary = new VTDictionary();
                    dictionary.setValue(url, "url");

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FloatingBannerViewHolder.handleOpenData(dictionary, handler, activity);
                        }
                    });
                }

                return false;
            }


        };

        // With no cache, each load or reload fetches fresh page content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);

        String url = Global.urlForFloatingView(_placeIndex);

        xUtils.trace("floating button:" + url);
        webView.loadUrl(url);


        // Touches on the cover, when the layout has one, are consumed (the listener returns true)
        // and routed to _onTouchView.
        View cover = frameFloating.findViewById(R.id.cover);
        if (cover != null) {
            cover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    _onTouchView(v, event);
                    return true;
                }
            });
        }
    }
    /**
     * An existing instance is moved into the new frame and gets the new receiver; the activity is
     * updated on both paths.
     */
    public static FloatingViewHolder getInstance(int _placeIndex, FrameLayout _frameFloating, Activity _activity, INotificationReceiver _notiReceiver) {
        xUtils.trace("floating: getInstance: " + _placeIndex);

        if (_instance != null) {
            _instance.setWebviewParent(_placeIndex, _frameFloating, _notiReceiver);
        } else
            _instance = new FloatingViewHolder(_placeIndex, _frameFloating, _activity, _notiReceiver);

        _instance.activity = _activity;
        return _instance;
    }
    /**
     * The WebView is removed from the old container before being added to the new one, because an
     * Android View can have only one parent. The page reloads only when the place index changes.
     */
    void setWebviewParent(int _placeIndex, FrameLayout _frameFloating, INotificationReceiver _notiReceiver) {
        notificationReceiver = _notiReceiver;

        if (frameFloating != null) {
            getWebContainer().removeView(webView);
        }

        frameFloating = _frameFloating;
        getWebContainer().addView(webView);

        View cover = frameFloating.findViewById(R.id.cover);
        if (cover != null) {
            cover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    _onTouchView(v, event);
                    return true;
                }
            });
        }

        if (placeIndex != _placeIndex) {
            placeIndex = _placeIndex;
            reloadWebView(true);
        }

        // Restarts the tick loop in case it stopped while the widget was in the background or
        // hidden.
        nextTick();
    }
    /**
     * Schedules _onTick two seconds later unless the app is killed or backgrounded, the button is
     * hidden, the handler is null or a tick is already pending. Because _onTick calls back here,
     * the loop repeats every 2 s. Once it stops, only showButton or setWebviewParent restart it.
     */
    void nextTick() {
        if (Global.isAppKilled()) return;
        if (NotificationUtils.isAppIsInBackground(MainApplication.getInstance())) {
            return;
        }

        if (!buttonIsShowing) return;
        if (handler == null || _isTickPendding) return;

        _isTickPendding = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The pending flag is cleared before _onTick so that its own nextTick call can
                    // schedule the following tick.
                    _isTickPendding = false;
                    _onTick();
                } catch (Throwable t) {

                }
            }
        }, 2 * 1000);
    }
    /**
     * Example: with the last ping at 0 ms and a tick at 30,000 ms, the ping has expired, so the
     * clock is reset to 30,000 and the flag is set. The same tick then reloads the page. The next
     * ping-driven reload can come no sooner than 60,000 ms.
     */
    void _onTick() {
        if (buttonIsShowing) {
            long t = System.currentTimeMillis();
            if ((t - time_lastPing) >= timePingExpired) {
                xUtils.trace("floating ping expired -> reload");
                time_lastPing = t;

                // Setting the shared flag instead of reloading directly means a reload set from
                // elsewhere through "reload_floating" follows the same path.
                Global.vars().setValueBool(true, "reload_floating");
            }

            if (Global.vars().objectForKeyAsBoolean("reload_floating")) {
                Global.vars().setValueBool(false, "reload_floating");
                reloadWebView(true);
            }
        }


        nextTick();
    }

    /**
     * Loads the place's URL if the WebView shows a different one. Otherwise it reloads only when
     * forceReload is true. Nothing happens when the app is killed or no URL exists for the place.
     */
    public void reloadWebView(boolean forceReload) {
        try {
            String url = Global.urlForFloatingView(placeIndex);

            if (Global.isAppKilled() || url == null) {
                return;
            }

            if (webView.getUrl().compareTo(url) != 0) {
                webView.loadUrl(url);
            } else {
                if (forceReload)
                    webView.reload();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    FrameLayout getWebContainer() {
        return frameFloating.findViewById(R.id.webFrame);
    }

    /**
     * isPause is cleared before showButton(true), so showButton takes its normal branch instead of
     * calling resume again.
     */
    public void resume() {
        if (webView != null) {
            isPause = false;
            webView.setVisibility(View.VISIBLE);
            showButton(true);
        }
    }
    public void pause() {
        if (webView != null) {
            isPause = true;
            webView.setVisibility(View.GONE);
            showButton(false);
        }
    }
    /**
     * Visibility is forced off when Global says this place should not show the widget. When paused
     * and asked to show, the work goes to resume. Otherwise it records the state, sets the frame
     * visibility, reloads only if the URL changed, and restarts ticking.
     */
    public void showButton(boolean isShow) {

        try {
            if (Global.IsAppReleased) {
                return;
            }

            if (!Global.shouldShowFloatingOfIndex(placeIndex)) {
                isShow = false;
            }

            if (isPause && isShow) {
                resume();
            } else {
                if (isShow) {
                    // The handler may have been nulled by release, and ticking needs one.
                    if (handler == null) {
                        handler = new Handler();
                    }
                }


                int v = View.GONE;
                if (isShow) {
                    v = View.VISIBLE;
                }

                buttonIsShowing = isShow;

                frameFloating.setVisibility(v);

                reloadWebView(false);

                nextTick();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Drops the static WebView, the handler and the singleton, so the next getInstance builds a
     * fresh holder and WebView.
     */
    public static void release() {
        if (_instance != null) {
            if (webView != null) {
                webView = null;
            }

            _instance.handler = null;

            _instance = null;
        }
    }
    /**
     * Clears only the singleton; the static WebView is replaced when the next constructor runs.
     */
    public static void destroy() {
        _instance = null;
    }
    /**
     * True only while a WebView exists and this holder is attached to exactly the given frame.
     */
    public boolean isValid(FrameLayout _frameFloating) {
        return (webView != null && frameFloating == _frameFloating);
    }
    /**
     * Gesture state is carried between touch events in Global.vars under the keys raw_x0, raw_y0,
     * v_x0, v_y0, tdown and f_moving.
     */
    void _onTouchView(View view, MotionEvent event) {
        String key = String.format("float_%d_", placeIndex);


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x0 = event.getRawX();
            float y0 = event.getRawY();

            Global.vars().setValueDouble(x0, "raw_x0");
            Global.vars().setValueDouble(y0, "raw_y0");
            Global.vars().setValueDouble(frameFloating.getX(), "v_x0");
            Global.vars().setValueDouble(frameFloating.getY(), "v_y0");
            Global.vars().setValueLong(System.currentTimeMillis(), "tdown");
            Global.vars().setValueBool(false, "f_moving");
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            long elapsed = System.currentTimeMillis() - Global.vars().objectForKeyAsLong("tdown");

            // Movement in the first 200 ms of a press is ignored, so short gestures still count as
            // taps or swipes.
            if (elapsed > 200) {
                Global.vars().setValueBool(true, "f_moving");

                float x0 = Global.vars().objectForKeyAsFloat("raw_x0");
                float y0 = Global.vars().objectForKeyAsFloat("raw_y0");
                // dragging moves the view vertically only
                float dx = 0;
                float dy = event.getRawY() - y0;
                float new_x = Global.vars().objectForKeyAsFloat("v_x0") + dx;
                float new_y = Global.vars().objectForKeyAsFloat("v_y0") + dy;

                xUtils.trace(String.format("elapsed=%d; floating x0/y0=%f/%f; dx/dy=%f/%f; newX/Y=%f/%f", elapsed, x0, y0, dx, dy, new_x, new_y));

                frameFloating.animate().x(new_x).y(new_y).setDuration(0).start();

                // Fading example: with a 1000 px screen, minH ≈ 303 px, so new_y = 151 gives alpha
                // ≈ 0.5 and a negative y clamps to 0. Near the bottom, alpha falls linearly to 0
                // across the last 160 points.
                float minH = DeviceInfo.getDeviceHeight() / 3.3f;
                if (new_y < minH) {
                    float a = new_y / minH;
                    if (a < 0) a = 0;
                    frameFloating.setAlpha(a);
                } else {
                    float maxH = DeviceInfo.getDeviceHeight() - xUtils.pointToPixels(160, frameFloating.getContext());

                    if (new_y > maxH) {
                        float a = 1.0f - ((new_y - maxH) / xUtils.pointToPixels(160, frameFloating.getContext()));

                        if (a < 1) {
                            if (a < 0) a = 0;
                            frameFloating.setAlpha(a);
                        } else
                            frameFloating.setAlpha(1);
                    } else {
                        frameFloating.setAlpha(1);
                    }
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isMoving = Global.vars().objectForKeyAsBoolean("f_moving");
            float x0 = Global.vars().objectForKeyAsFloat("raw_x0");
            float y0 = Global.vars().objectForKeyAsFloat("raw_y0");
            float dx = event.getRawX() - x0;
            float dy = event.getRawY() - y0;

            // Opacity is restored on release whether or not the frame was dragged.
            frameFloating.setAlpha(1);

            // After a drag, the frame becomes INVISIBLE if its top is at or above the screen top
            // or within 40 points of the bottom edge.
            if (isMoving) {
                float _y = frameFloating.getY();
                if (_y <= 0 || _y >= (DeviceInfo.getDeviceHeight() - xUtils.pointToPixels(40, frameFloating.getContext()))) {
                    frameFloating.setVisibility(View.INVISIBLE);
                }
            } else {
                long tDown = Global.vars().objectForKeyAsLong("tdown");
                long elapsed = System.currentTimeMillis() - tDown;
                xUtils.trace(String.format("elapsed=%d; floating x0/y0=%f/%f; dx/dy=%f/%f", elapsed, x0, y0, dx, dy));

                // A press lasting 400 ms or more without dragging does nothing. Otherwise, a
                // horizontal swipe of at least 12 points, wider than it is tall, goes left to next
                // and right to prev. Example: dx = -30 px, dy = 5 px, threshold 24 px calls
                // next().
                if (elapsed < 400) {
                    float threshold = xUtils.pointToPixels(12, frameFloating.getContext());

                    if (dx < 0 && Math.abs(dx) >= threshold && Math.abs(dy) < Math.abs(dx)) {
                        _onNext();
                    } else if (dx >= threshold && Math.abs(dy) < Math.abs(dx)) {
                        _onPre();
                    } else {
                        _onClick();
                    }
                }
            }
        }
    }

    void _onClick() {
        try {
            long t_lastPlay = Global.vars().objectForKeyAsLong("floating_last_click");
            long now = System.currentTimeMillis();
            long _min_elapsed = 1500;


            // Clicks within 1500 ms of the last stored click time are dropped. The timestamp lives
            // in Global.vars, so it survives a re-created holder.
            if ((now - t_lastPlay) < _min_elapsed) return;
            Global.vars().setValueLong(now, "floating_last_click");

            xUtils.trace("floating: click next");
            // Runs the page's click() function through a javascript: URL.
            webView.loadUrl("javascript:click()");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    void _onNext() {
        try {
            xUtils.trace("floating: click next");
            webView.loadUrl("javascript:next()");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    void _onPre() {
        try {
            xUtils.trace("floating: click pre");
            webView.loadUrl("javascript:prev()");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Receives the decoded dictionary from notification URLs, posted through the holder's handler.
     */
    public interface INotificationReceiver {
        public void onNotification(VTDictionary noti);
    }
}
