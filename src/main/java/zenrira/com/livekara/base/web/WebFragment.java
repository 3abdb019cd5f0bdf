/*
 * Hosts a WebView page and turns the page's link navigations into app actions. A newInstance
 * factory stores the URL (with the user's info appended) and title flags in the arguments.
 * onCreateView then runs initView, which reads them and starts the load, and onViewCreated sets up
 * the toolbar from those values. Each navigation goes through shouldOverrideUrlLoading into
 * handleUrlRequest. There, app schemes, event-registration pages and special http prefixes are
 * handled in the app rather than loaded. EventBus events ask for reloads, which reloadWebContent
 * postpones while the fragment is paused by setting _shouldReload, and onResume carries them out.
 */
package zenrira.com.livekara.base.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.push.VTSchemeCenter;
import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class WebFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Starting URL after initView has made sure user info is present; it is what initWebView
     * loads.
     */
    String webUrl;
    private WebView webView;
    private View offlineView;
    private WebViewClient webViewClient;
    SwipeRefreshLayout swipeRefreshLayout;
    private String mTitle;
    private String mUrl;
    /**
     * Defaults to true but initView always overwrites it from the arguments before onViewCreated
     * reads it.
     */
    private Boolean hasTitle = true;
    /**
     * Read only in onViewCreated, so a caller must set it before the view is created for it to
     * take effect; the same holds for hasCloseButton and isSnapshotWeb.
     */
    public Boolean hasBack = true;
    public Boolean hasCloseButton = true;
    /**
     * Set by a room-renewal request; the next EVT_ON_CREATE_NEW_LIVE_ROOM clears it and reloads at
     * once instead of waiting for onResume.
     */
    private boolean _shouldReloadAfterRenewal = false;
    /**
     * Pending-reload flag: set when a reload is asked for while paused, or when a room is created
     * without a renewal pending; onResume reloads and clears it.
     */
    private boolean _shouldReload = false;
    /**
     * True between onPause and onResume; reloadWebContent checks it to decide between reloading
     * now and postponing.
     */
    private boolean isFragmentPausing = false;
    /**
     * When true, room-creation events cause a reload; set only from the "hasListenRoomChanging"
     * argument.
     */
    private boolean _hasListenRoomChanging = false;
    private boolean _hasListenRegisterSuccessed = false;
    public boolean isSnapshotWeb = false;
    private ImageView imgToolbarBg;
    private View actionBar;


    /**
     * Unlike the other factories, this one passes the URL on without HTML-unescaping it. The title
     * and a true "hasTitle" are stored only for a non-empty title. With a null or empty title
     * neither key exists, so initView reads a null title and works out hasTitle from it.
     */
    public static WebFragment newInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        String correctUrl = url;
        correctUrl = appendMyInfoToUrl(correctUrl);
        args.putString("url", correctUrl);
        if (title != null && title.length() > 0) {
            args.putString("title", title);
            args.putBoolean("hasTitle", true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static WebFragment newInstance(String url) {
        // unescapeHtml4 turns entities back into characters, for example "a.php?x=1&amp;y=2"
        // becomes "a.php?x=1&y=2", so query parameters split correctly.
        String t = StringEscapeUtils.unescapeHtml4(url);
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        String correctUrl = t;
        correctUrl = appendMyInfoToUrl(correctUrl);
        args.putString("url", correctUrl);
        args.putString("title", "");
        // An explicit false hides the whole action bar in onViewCreated, leaving only the optional
        // close button.
        args.putBoolean("hasTitle", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out "hasTitle", so initView shows the bar only when the title is non-null and
     * non-empty; the OpenLinkIn request uses this overload.
     */
    public static WebFragment newInstance(String url, String title, boolean hasListenRoomChanging) {
        String t = StringEscapeUtils.unescapeHtml4(url);
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        String correctUrl = t;
        correctUrl = appendMyInfoToUrl(correctUrl);
        args.putString("url", correctUrl);
        args.putString("title", title);
        args.putBoolean("hasListenRoomChanging", hasListenRoomChanging);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Title-less page whose reloads are driven by the two listener flags stored below.
     */
    public static WebFragment newInstance(String url, boolean hasListenRoomChanging, boolean hasListenRegisterSuccessed) {
        String t = StringEscapeUtils.unescapeHtml4(url);
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        String correctUrl = t;
        correctUrl = appendMyInfoToUrl(correctUrl);
        args.putString("url", correctUrl);
        args.putString("title", "");
        args.putBoolean("hasTitle", false);
        args.putBoolean("hasListenRoomChanging", hasListenRoomChanging);
        args.putBoolean("hasListenRegisterSuccessed", hasListenRegisterSuccessed);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With backDelegate null, onClick falls back to popping the parent's child back stack or to
     * the activity's back press.
     */
    public WebFragment() {
        this.backDelegate = null;
    }

    /**
     * Inflation is followed directly by initView, so the arguments are read and the page load
     * starts before onViewCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_webview,container,false);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        actionBar = view.findViewById(R.id.actionbar);
        imgToolbarBg = view.findViewById(R.id.img_toolbar_background);
        // Normal mode pushes the bar below the status bar; snapshot mode instead gives a flat
        // light bar, a close icon and black title text.
        if (!isSnapshotWeb) {
            // adds margin for status bar height
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) actionBar.getLayoutParams();
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext());
            actionBar.setLayoutParams(params);
        } else {
            // hide background
            imgToolbarBg.setVisibility(View.INVISIBLE);
            actionBar.setBackgroundColor(0xfff0f0f0);
            // change to close btn
            ((ImageView)actionBar.findViewById(R.id.btn_back)).setImageResource(R.drawable.close_gray);
            // change color
            ((TextView)actionBar.findViewById(R.id.tv_title)).setTextColor(Color.BLACK);
        }

        View btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        if (true) {
            // mTitle comes from initView; a null title just leaves the TextView empty.
            TextView tvTitle =  actionBar.findViewById(R.id.tv_title);
            tvTitle.setText(mTitle);
        }
        if (!hasBack) {
            btnBack.setVisibility(View.GONE);
        }

        // With no title bar, the close button is the only in-page way back, and it goes through
        // the activity's back press, not backDelegate.
        if (!hasTitle) {
            actionBar.setVisibility(View.GONE);
            imgToolbarBg.setVisibility(View.GONE);
            if (hasCloseButton) {
                view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requireActivity().onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Lets a host reach the pull-to-refresh layout, which initView leaves disabled, for example to
     * enable it.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Adds the user's info only when "u_id" appears nowhere in the URL, so a URL that already has
     * it is not doubled. A null URL throws NullPointerException at contains.
     */
    public static String appendMyInfoToUrl(String url) {
        String myUrl = url;
        if (!myUrl.contains("u_id")) {
            myUrl = Global.stringUrlByAppendingMyInfo(myUrl);
        }
        return myUrl;
    }

    /**
     * Requires swipeRefreshLayout to be set already, because onPageFinished uses it; initView
     * assigns it before calling here.
     */
    protected void initWebView(final WebView myWebView, final String url) {
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Only the last client set takes effect, so the anonymous WebViewClient below is the one
        // that handles navigation.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient());

        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.setScrollbarFadingEnabled(false);
        myWebView.setNestedScrollingEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends both the pull-to-refresh spinner and the progress shown at the start of
                // initView.
                swipeRefreshLayout.setRefreshing(false);
                dismissProgress();
            }

            // Returning true stops the WebView from loading the URL; false lets it load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
                // log the requested url
                Timber.d("UrlRequest = " + strUrl);

                // Any URL containing "fb:" anywhere is swallowed with no action.
                if (strUrl.indexOf("fb:") >= 0) {
                    return true;
                }

                if (strUrl.startsWith("mailto:")) {
                    // MailTo splits recipient, subject, body and cc from the mailto URL.
                    MailTo mt = MailTo.parse(strUrl);
                    Intent i = newEmailIntent(getActivity(), mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can send the email; stay on the current page.
                    }
                    // The page is reloaded whether or not a mail app was found.
                    view.reload();
                    return true;
                }

                // Only the encoded braces are restored, for example "type=1&d=%7Ba%7D" becomes
                // "type=1&d={a}", so the request parsing sees literal braces; other escapes are
                // untouched.
                String rg = strUrl.replace("%7B", "{").replace("%7D", "}");
                boolean t = handleUrlRequest(rg);
                if (t) {
                    return true;
                }
                return false;

            }
        });

        myWebView.setWebChromeClient(new WebChromeClient());

        // Load initial request after client
        myWebView.loadUrl(url);
    }

    protected void initView(View view) {
        showProgress();
        offlineView = view.findViewById(R.id.view_offline);
        webView = (WebView) view.findViewById(R.id.webView);

        Bundle bundle = getArguments();
        String a = bundle.getString("url");
        if (!a.contains("u_id=")) {
            a = Global.stringUrlByAppendingMyInfo(a);
        }
        webUrl = a;
        mTitle = bundle.getString("title");
        this.hasTitle = bundle.getBoolean("hasTitle", !xUtils.isNullString(mTitle));
        _hasListenRoomChanging = bundle.getBoolean("hasListenRoomChanging", false);
        _hasListenRegisterSuccessed = bundle.getBoolean("hasListenRegisterSuccessed", false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadWebContent();
            }
        });
        swipeRefreshLayout.setEnabled(false);

        initWebView(webView, webUrl);

        // Check network online
        boolean isOnline = NetworkUtil.isOnline(requireContext());
        if (isOnline) {
            offlineView.setVisibility(View.GONE);
        } else {
            offlineView.setVisibility(View.VISIBLE);
        }

        offlineView.findViewById(R.id.offline_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isOnline(requireContext())) {
                    offlineView.setVisibility(View.GONE);
                    webView.reload();
                } else {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The context parameter is unused, and cc is put as one String rather than an array. The
     * "message/rfc822" type limits the chooser to apps that handle email.
     */
    protected Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.setType("message/rfc822");
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Order of precedence: an explicit backDelegate, then the parent fragment's child back
        // stack, then the activity.
        if (view.getId() == R.id.btn_back) {
            if (this.backDelegate != null) {
                this.backDelegate.onBackPressed();
            } else if (getParentFragment() != null) {
                getParentFragment().getChildFragmentManager().popBackStack();
            } else {
                requireActivity().onBackPressed();
            }
        }
    }

    /**
     * Hook for request types handleUrlRequest does not know; returning false lets the WebView load
     * the URL itself.
     */
    protected boolean handleUrlRequestWithType(String strUrl, int type, VTDictionary info) {
        return false;
    }

    /**
     * Returns true when the URL was consumed in the app and must not load. Checks run in order: a
     * "vt_" scheme, "vt_" anywhere in the URL, a "vtlivekara" scheme dispatched on its "type"
     * parameter, then three fixed http forms.
     */
    protected boolean handleUrlRequest(String strUrl) {
        Uri uri = Uri.parse(strUrl);
        String scheme = uri.getScheme();
        // Scheme match is case-insensitive, and the branch only runs inside a BaseActivity, which
        // owns processUrlScheme.
        if (scheme != null && (scheme.toLowerCase().contains("vt_")) && requireActivity() instanceof BaseActivity) {
            VTUrlScheme urlScheme = VTUrlScheme.initWithUrl(strUrl);
            if (VTSchemeCenter.shouldDismissWeb(urlScheme)) {
                // The activity is captured before the back press because the fragment may be
                // detached afterwards, and requireActivity inside the delayed runnable would then
                // throw.
                BaseActivity activity = (BaseActivity) requireActivity();
                requireActivity().onBackPressed();
                // The scheme is processed 100 ms after the back press, on the looper of this
                // callback's thread, so the web screen starts closing first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activity.processUrlScheme(urlScheme);
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }, 100);
            } else {
                ((BaseActivity) requireActivity()).processUrlScheme(strUrl);
            }
            return true;
        }

        if (strUrl.toLowerCase().contains("vt_")) {
            int p = strUrl.indexOf("vt_");
            scheme = strUrl.substring(p);
            if (requireActivity() instanceof BaseActivity) {
                VTUrlScheme urlScheme = VTUrlScheme.initWithUrl(strUrl);
                if (VTSchemeCenter.shouldDismissWeb(urlScheme)) {
                    BaseActivity activity = (BaseActivity) requireActivity();
                    requireActivity().onBackPressed();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.processUrlScheme(urlScheme);
                            } catch (Throwable ignored) {
                                ignored.printStackTrace();
                            }
                        }
                    }, 100);
                } else {
                    ((BaseActivity) requireActivity()).processUrlScheme(scheme);
                }
                return true;
            }
        }

        if (scheme != null && scheme.toLowerCase().contains("vtlivekara")) {
            // Parameters come from the still-encoded query, so the string values below are
            // URL-decoded one by one; a missing "type" gives 0.
            VTDictionary params = Global.parseURLParams(uri.getEncodedQuery());
            int t = params.getValueInt("type", 0);
            switch (t) {
                case ENUM.LKWebViewRequestTypeUser: {
                    long userId = params.getValueLong("id", 0);
                    // Tapping one's own user id is consumed with nothing opened.
                    if (userId == Global.getMe().Account.getID()) {
                        return true;
                    }
                    VTAccount account = new VTAccount();
                    account.setID(userId);
                    showProgress();
                    // Loads the account from the server before opening the profile; progress is
                    // dismissed on both outcomes.
                    VTDBService.userGetInfo(requireActivity(), account, new VTDBService.IActionWithDataListener() {
                        @Override
                        public void onActionCompleted(int eventTypeCompleted, Object data) {
                            dismissProgress();
                            if (data instanceof VTAccount) {
                                VTAccount account = (VTAccount) data;
                                UserProfileFragment.Companion.pushFragmentUserProfile(account, WebFragment.this);
                            }
                        }

                        @Override
                        public void onActionCompletedWithError(int eventTypeCompleted, String error) {
                            dismissProgress();
                            NotificationUtil.showFail(requireActivity(), error);
                        }
                    });
                    return true;
                }
                case ENUM.LKWebViewRequestTypeRoom: {
                    long roomId = params.getValueLong("id", 0);
                    VTRoom room = new VTRoom();
                    room.setID(roomId);
                    onJoinRoom(room);
                    return true;
                }
                case ENUM.LKWebViewRequestTypeStartLoading: {
                    showProgress();
                    return true;
                }
                case ENUM.LKWebViewRequestTypeStopLoading: {
                    dismissProgress();
                    return true;
                }
                case ENUM.LKWebViewRequestTypeOpenLinkIn: {
                    String title = params.objectForKeyAsString("title");
                    String url = params.objectForKeyAsString("url");
                    // is_present is read but no code here uses it.
                    boolean is_present = params.objectForKeyAsBoolean("is_present");
                    String web_type = params.objectForKeyAsString("web_type");
                    // A "vote" page is not opened; onClickBinhChon starts voting on the event
                    // instead.
                    if (web_type != null && web_type.equalsIgnoreCase("vote")) {
                        onClickBinhChon(params);
                    } else {
                        try {
                            if (url != null) {
                                url = URLDecoder.decode(url, "utf-8");
                            }
                            if (title != null) {
                                title = URLDecoder.decode(title, "utf-8");
                            }
                            if (!TextUtils.isEmpty(url)) {
                                // The new page uses the room-listening factory, so it reloads when
                                // a live room is created.
                                pushFragment(WebFragment.newInstance(url, title, true), true);
                            }
                        } catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                        }
                    }
                    return true;
                }
                case ENUM.LKWebViewRequestTypeTitleMessage: {
                    String msg = params.objectForKeyAsString("message");
                    if (msg != null) {
                        try {
                            msg = URLDecoder.decode(msg, "utf-8");
                        } catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        int code = params.objectForKeyAsInt("code");
                        boolean is_show = true;
                        // is_show defaults to true, so the message shows unless the page sends it
                        // explicitly.
                        if (params.hasObject("is_show")) {
                            is_show = params.objectForKeyAsBoolean("is_show");
                        }
                        float duration = params.objectForKeyAsFloat("seconds");
                        if (is_show) {
                            // A code of 0, including a missing code, shows a failure; any other
                            // value shows success.
                            if (code == 0) {
                                showFail(msg);
                            } else {
                                showSuccess(msg);
                            }
                        }
                    }
                    return true;
                }
                case ENUM.LKWebViewRequestTypeShare: {
                    String msg = params.getValueString("message", null);
                    String url0 = params.getValueString("url", null);
                    try {
                        if (!TextUtils.isEmpty(url0)) {
                            url0 = URLDecoder.decode(url0, "utf-8");
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            msg = URLDecoder.decode(msg, "utf-8");
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                    // Without a URL nothing is shared; a missing message only leaves out the
                    // subject.
                    if (url0 == null) {
                        return true;
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    if (msg != null) {
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
                    }
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url0);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                    return true;
                }
                case ENUM.LKWebViewRequestTypeOpenLinkOut: {
                    String url = params.objectForKeyAsString("url");
                    if (url != null) {
                        try {
                            url = URLDecoder.decode(url, "utf-8");
                        } catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Hands the URL to whatever external app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                case ENUM.MSWebViewRequestTypeOpenRecord: {
                    int id = params.objectForKeyAsInt("id");
                    MSRecord record = new MSRecord();
                    record.setID(id);
                    // Fetches the record by id first and plays the result, assuming the data
                    // returned is an MSRecord.
                    VTDBService.recordById(getActivity(), record, new VTDBService.IActionWithDataListener() {
                        @Override
                        public void onActionCompleted(int eventTypeCompleted, Object data) {
                            PlayerActivity.playRecord(getActivity(), (MSRecord)data, null);
                        }

                        @Override
                        public void onActionCompletedWithError(int eventTypeCompleted, String error) {
                            NotificationUtil.showFail(getActivity(), error);
                        }
                    });
                    return true;
                }
                case ENUM.LKWebViewRequestTypeEventRegistered: {
                    int eventID = params.objectForKeyAsInt("id");
                    int eventType = params.objectForKeyAsInt("e_type");
                    // The id goes to the account for user events and to the user's room for room
                    // events; other types change nothing.
                    if (VTEvent.isEventUser(eventType)) {
                        Global.getMe().Account.EventID = eventID;
                    } else {
                        if (eventType == ENUM.MSEventTypeRoom) {
                            Global.getMe().Account.MyRoom.EventID = eventID;
                        }
                    }
                    // break leads to the return true after the switch, so this request is also
                    // consumed.
                    break;
                }
                case ENUM.LKWebViewRequestTypeRoomCreate:
                case ENUM.LKWebViewRequestTypeRoomRenewal: {
                    // Only a renewal marks the page for an immediate reload when the room-created
                    // event arrives; a plain create leaves the reload to onResume.
                    if (t == ENUM.LKWebViewRequestTypeRoomRenewal) {
                        _shouldReloadAfterRenewal = true;
                    }
                    if (Global.getMe().Account.MyRoom != null) {
                        onJoinMyRoom();
                    } else {
                        // When email verification is required, the request is consumed without
                        // opening room creation.
                        if (Global.needVerifyEmail(getActivity())) {
                            return true;
                        }
                        startActivity(new Intent(requireActivity(), CreateRoomActivity.class));
                        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
                    }
                    return true;
                }
                case ENUM.LKWebViewRequestTypeRecordCreate: {
                    // The hosting activity finishes first, then the home activity's song book
                    // opens.
                    getActivity().finish();
                    MainHomeActivity.getInstance().openSongBook();
                    return true;
                }
                case ENUM.MSWebViewRequestTypeReloadEventWebPage: {
                    // Other screens listening on EventBus reload their event lists; this page does
                    // not reload itself here.
                    BusEventObject e = new BusEventObject(BusEventObject.EVT_NEED_RELOAD_MYEVENTS, null);
                    EventBus.getDefault().post(e);
                    return true;
                }
                default: {
                    return handleUrlRequestWithType(strUrl, t, params);
                }
            }
            // Reached only through the break of the event-registered case.
            return true;
        }

        // Matched anywhere in the URL, case-insensitively; the ids come from "e_id" and "e_type"
        // rather than "id".
        if (strUrl.toLowerCase().contains("event_register_success.php")) {
            VTDictionary params = Global.parseURLParams(uri.getEncodedQuery());
            int eventID = params.objectForKeyAsInt("e_id");
            int eventType = params.objectForKeyAsInt("e_type");
            if (VTEvent.isEventUser(eventType)) {
                Global.getMe().Account.EventID = eventID;
            } else {
                Global.getMe().Account.MyRoom.EventID = eventID;
            }
            // Register-success reaches every listening page, including pages of this class created
            // with hasListenRegisterSuccessed. The reload-events signal follows.
            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_EVENT_REGISTER_DID_SUCCESS, null));
            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_NEED_RELOAD_MYEVENTS, null));
            // Run 300 ms later instead of now, because this callback runs before the success page
            // starts loading; clearHistory then empties the back/forward list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.clearHistory();
                    } catch (Throwable ignored) {
                    }
                }
            }, 300);
            // Returns false so the success page itself still loads.
            return false;
        }
        // Prefix must sit at the very start of the URL; the page is not loaded, only the
        // profile-update event posted.
        if (strUrl.indexOf("http://user_profile_did_change/") == 0) {
            BusEventObject e = new BusEventObject(BusEventObject.EVT_PROFILE_UPDATE, null);
            EventBus.getDefault().post(e);
            return true;
        }

        if (strUrl.indexOf("http://alert_message//") == 0) {
            try {
                String msgBase64 = strUrl.substring(22, strUrl.length());
                String msgData = Global.decodeBase64(msgBase64);
                VTDictionary msgInfo = VTDictionary.createDictionary(msgData);
                String msg = msgInfo.objectForKeyAsString("message");
                // isSucceed picks a success or failure notification. A decode or parse error is
                // only printed, and the URL is still consumed.
                boolean isSuccess = msgInfo.objectForKeyAsBoolean("isSucceed");
                if (isSuccess) {
                    NotificationUtil.showSuccess(requireActivity(), msg);
                } else {
                    NotificationUtil.showFail(requireActivity(), msg);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * Shows progress, then downloads the voting list for the event. The URL carries the user's
     * info plus "&e_id=", for example e_id 12 adds "&e_id=12", with 0 when the page sent none. The
     * body goes to _loadDanhsachBinhchon.
     */
    void onClickBinhChon(final VTDictionary params) {
        showProgress();
        String url = Global.urlGettingRecordsForVoting();
        url = Global.stringUrlByAppendingMyInfo(url);
        int eventID = params.getValueInt("e_id", 0);
        url += String.format("&e_id=%d", eventID);
        xHttpDownloader downloader = new xHttpDownloader(getActivity(), url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase xHttp, int uploadProgress, int downloadProgress) {

            }

            @Override
            public void onDone(xHttpBase xHttp, xDataOutput output) {
                dismissProgress();
                try {
                    // Only the first size() bytes of the output buffer are decoded as UTF-8.
                    String t = new String(output.getBytes(), 0, output.size(), "utf-8");
                    _loadDanhsachBinhchon(t, params);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase xHttp, String errorMessage) {
                dismissProgress();
                NotificationUtil.showFail(getActivity(), errorMessage);
            }
        });
        downloader.start();
    }

    /**
     * Runs on the UI thread, where it picks the first "Result" entry whose "Is_Voted" is false
     * (missing counts as false). It then fetches that record and opens the vote player with the
     * page's parameters. When all are voted it shows the fixed notice.
     */
    void _loadDanhsachBinhchon(final String content, final VTDictionary params) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismissProgress();
                        VTDictionary t = VTDictionary.createDictionary(content);
                        MSRecord record = null;
                        for (VTDictionary r : t.getArrayDictionary("Result")) {
                            boolean isvoted = r.getValueBool("Is_Voted", false);
                            if (!isvoted) {
                                record = new MSRecord();
                                record.setInfo(r);
                                break;
                            }
                        }
                        if (record != null) {
                            VTDBService.recordById(getActivity(), record, new VTDBService.IActionWithDataListener() {
                                @Override
                                public void onActionCompleted(int eventTypeCompleted, Object data) {
                                    PlayerActivity.playRecordVote(getActivity(), (MSRecord)data, params);
                                }

                                @Override
                                public void onActionCompletedWithError(int eventTypeCompleted, String error) {
                                    NotificationUtil.showFail(requireActivity(), error);
                                }
                            });

                        } else {
                            // Shown through the success style even though no vote was started.
                            String msg = "Bạn đã sử dụng hết lượt đánh giá bài hát trong sự kiện này";
                            NotificationUtil.showSuccess(getActivity(), msg);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Throwable ex) {
            // Also catches the NullPointerException from getActivity() once the fragment is
            // detached.
            ex.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. A vote always reloads. Room creation and registration reload
     * only when the matching listener flag was set at creation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject event) {
        if (event.type == BusEventObject.EVT_ON_RECORD_VOTED) {
            reloadWebContent();
        } else if (event.type == BusEventObject.EVT_ON_CREATE_NEW_LIVE_ROOM) {
            if (_hasListenRoomChanging) {
                // With a renewal pending the page reloads now, or is postponed if paused;
                // otherwise the reload waits for the next onResume.
                if (_shouldReloadAfterRenewal) {
                    _shouldReloadAfterRenewal = false;
                    reloadWebContent();
                } else {
                    _shouldReload = true;
                }
            }
        } else if (event.type == BusEventObject.EVT_EVENT_REGISTER_DID_SUCCESS) {
            if (_hasListenRegisterSuccessed) {
                reloadWebContent();
            }
        }
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        // Set before super so reloads asked for during the pause are postponed.
        isFragmentPausing = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        isFragmentPausing = false;
        // Runs a postponed reload; webView is already set by then because onCreateView ran.
        if (_shouldReload) {
            webView.reload();
            _shouldReload = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a second onCreate on the same instance from registering
        // twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        // Unregistered in onDestroy rather than onPause, so events still arrive while paused and
        // are turned into postponed reloads.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Events can arrive after onCreate but before onCreateView, while webView is still null. The
     * catch then absorbs the NullPointerException and that reload is lost.
     */
    protected void reloadWebContent() {
        try {
            if (!isFragmentPausing) {
                _shouldReload = false;
                webView.reload();
            } else {
                _shouldReload = true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After destroy the WebView must not be used again; any error from a missing or
     * already-destroyed view is ignored.
     */
    public void stop() {
        try {
            webView.stopLoading();
            webView.destroy();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Optional override for the back button, read only in onClick; the constructor leaves it null.
     */
    public BaseActivity.IBackListener backDelegate;
}
