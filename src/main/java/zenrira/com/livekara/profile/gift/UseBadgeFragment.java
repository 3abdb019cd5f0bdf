/*
 * Shows a web page inside the app and lets pages from the host it was first opened on control
 * parts of the app through links. newInstance packs the URL and title into arguments. onCreateView
 * runs initView, which reads those arguments, sets up the WebView and installs a client that
 * catches every navigation. That client sends mailto links to an email app and passes all other
 * links to handleUrlRequest. Links with the custom scheme are turned into app actions such as
 * opening a profile, joining a room, showing a toast or sharing. Any other link is loaded in the
 * same WebView.
 */
package zenrira.com.livekara.profile.gift;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class UseBadgeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stores the URL, title and from_view value as arguments so they survive fragment re-creation.
     * initView reads only url and title back, plus an optional trusted_host key added by callers.
     */
    public static UseBadgeFragment newInstance(String url, String title, int fromView){
        UseBadgeFragment fragment = new UseBadgeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
            args.putInt("from_view", fromView);
        fragment.setArguments(args);
        return fragment;
    }

    private String          mUrl;
    private String          mTitle;
    // Host of the page this screen was opened on: only its pages may drive the app
    private String          mTrustedHost;

    private View            actionBar;
    private View            offlineView;
    private WebView         webView;

    private WebViewClient   webViewClient;

    /**
     * Set by link type 11 to mark that the page should reload after a renewal flow.
     */
    private boolean         _shouldReloadAfterRenewal = false;
    /**
     * When set, onResume reloads the page once and then clears the flag.
     */
    private boolean         _shouldReload = false;
    private boolean         isFragmentPausing = false;

    int fromView = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_webview,container, false);

        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionBar = view.findViewById(R.id.actionbar);

        // Pushes the action bar down by the status bar height so it sits below the system status
        // bar.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) actionBar.getLayoutParams();
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext());
        actionBar.setLayoutParams(params);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        ((TextView)view.findViewById(R.id.tv_title)).setText(mTitle);

        // With fromView at 0 the bottom button reads "understood" and closes the screen like the
        // back button.
        if (fromView == 0){
                ((TextView) view.findViewById(R.id.btn_send)).setText(getString(R.string.understood));
                ((TextView) view.findViewById(R.id.btn_send)).setOnClickListener(this);
                ((TextView) view.findViewById(R.id.btn_send)).setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view){

        // The progress indicator stays up until the custom client's onPageFinished dismisses it.
        showProgress();

        ((SwipeRefreshLayout)view.findViewById(R.id.swipeLayout)).setEnabled(false);

        offlineView = view.findViewById(R.id.view_offline);
        webView = view.findViewById(R.id.webView);
        webView.setNestedScrollingEnabled(true);

        Bundle args = getArguments();
        String url  = args.getString("url");
        mTitle      = args.getString("title");
        mTrustedHost = args.getString("trusted_host", Uri.parse(url).getHost());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(url);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(false);

        // Replaces the plain client set above. From here on, every navigation decision goes
        // through shouldOverrideUrlLoading below.
        this.webViewClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("UrlRequest = %s", url);

                // A mailto link is parsed into to, subject, body and cc and handed to an email
                // app. It is never loaded as a page.
                if (url.startsWith("mailto:")) {
                    final MailTo mt = MailTo.parse(url);

                    Intent i = UseBadgeFragment.this.newEmailIntent(UseBadgeFragment.this.getActivity(), mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                    try {
                        UseBadgeFragment.this.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can send the email; stay on the current page.
                    }

                    // The page is reloaded after the email hand-off, and true tells the WebView
                    // not to navigate to the mailto URL itself.
                    view.reload();
                    return true;

                } else {

                    // Returning true in both branches means the WebView never navigates on its
                    // own. Ordinary links are loaded explicitly here only when handleUrlRequest
                    // did not consume them.
                    if (!handleUrlRequest(url)){
                        view.loadUrl(url);
                    }

                    return true;
                }
            }
        };

        webView.setWebViewClient(this.webViewClient);

        // Offline checking
        if (NetworkUtil.isOnline(requireContext())){
            offlineView.setVisibility(View.GONE);
        } else {
            // If there is no data connection
            offlineView.setVisibility(View.VISIBLE);
        }

        // Retry checks the connection again and reloads the page only when the device is online.
        // Otherwise the offline view stays visible.
        offlineView.findViewById(R.id.offline_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isOnline(requireContext())){
                    offlineView.setVisibility(View.GONE);
                    webView.reload();
                } else {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * EXTRA_EMAIL takes an array, so the single address is wrapped. The message/rfc822 type limits
     * the targets to apps that handle email.
     */
    private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.setType("message/rfc822");

        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
            // Both buttons close this screen. When it is nested in a parent fragment, the parent's
            // child back stack is popped; otherwise the activity handles it as a back press.
            case R.id.btn_send: {
                if (getParentFragment() != null){
                    getParentFragment().getChildFragmentManager().popBackStack();
                } else {
                    requireActivity().onBackPressed();
                }
            }
            break;
        }
    }

    /**
     * Returns true when the link was consumed and must not be loaded, and false when the caller
     * should load it. Any link whose scheme contains "vtlivekara" is consumed, even when it is
     * ignored.
     */
    private boolean handleUrlRequest(String url){
        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        String pageUrl = webView.getUrl();
        // Checks the host of the page currently shown, not the host of the requested link, against
        // mTrustedHost, ignoring case. If either value is null, the result is false.
        boolean trusted = pageUrl != null && mTrustedHost != null && mTrustedHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
        if(scheme != null && scheme.toLowerCase().contains("vtlivekara")){
            // A custom-scheme link from a page on another host is swallowed with no action taken.
            if (!trusted)
                return true;

            // All actions read their arguments from the query string. For example, type=2&id=15
            // joins room 15. A missing type defaults to 0, which matches no case and falls through
            // to return true.
            VTDictionary params = Global.parseURLParams(uri.getEncodedQuery());
            int type = params.getValueInt("type", 0);

            switch (type){
                case 1:{// JoinProfile
                    long accID = params.getValueLong("id", 0);
                    // Opening the user's own account id does nothing. Any other id is first
                    // fetched from the server, and the profile screen is pushed only when the
                    // callback delivers a VTAccount.
                    if (accID != Global.getMe().Account.getID()) {

                        VTAccount acc = new VTAccount();
                        acc.setID(accID);

                        showProgress();
                        VTDBService.userGetInfo(requireActivity(), acc, new VTDBService.IActionWithDataListener() {
                            @Override
                            public void onActionCompleted(int finalResultCode, Object data) {
                                dismissProgress();
                                if (data instanceof VTAccount){
                                    VTAccount acc = (VTAccount) data;
                                    UserProfileFragment.Companion.pushFragmentUserProfile(acc, UseBadgeFragment.this);
                                }
                            }

                            @Override
                            public void onActionCompletedWithError(int finalResultCode, String message) {
                                dismissProgress();
                                NotificationUtil.showFail(requireActivity(), message);
                            }
                        });
                    }
                }
                break;
                case 2:{ // JoinRoom
                    long roomID = params.getValueLong("id", 0);
                    VTRoom room = new VTRoom();
                    room.setID(roomID);
                    onJoinRoom(room);
                }
                break;
                case 3:{ // Show Progress
                    showProgress();
                }
                break;
                case 4:{ // Hide Progress
                    dismissProgress();
                }
                break;
                case 5:{ // Toast
                    String msg = params.objectForKeyAsString("message");
                    if (msg != null){
                        try {
                            msg = URLDecoder.decode(msg, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // After URL-decoding, an empty or missing message shows nothing. Otherwise
                    // code 0 shows a failure notice and any other code shows success. is_show
                    // defaults to true when the key is absent.
                    if (!TextUtils.isEmpty(msg)){

                        int code = params.objectForKeyAsInt("code");
                        boolean isShow = true;
                        if (params.hasObject("is_show"))
                            isShow = params.objectForKeyAsBoolean("is_show");

                        float time = params.objectForKeyAsFloat("seconds");

                        if (isShow){
                            if (code == 0) {
                                showFail(msg);
                            } else {
                                showSuccess(msg);
                            }
                        }
                    }
                }
                break;
                case 6: {
                    String message = params.getValueString("message", null);
                    String url_txt = params.getValueString("url", null);

                    try {
                        // Both values arrive URL-encoded. If decoding fails, the raw text is kept
                        // because the exception is only logged.
                        if (!TextUtils.isEmpty(url_txt))
                            url_txt = URLDecoder.decode(url_txt, "utf-8");
                        if (!TextUtils.isEmpty(message))
                            message = URLDecoder.decode(message, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // A share needs a url. The message, when present, becomes the subject.
                    if (url_txt == null)
                        return true;

                    // Fire Chooser
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    if (message != null)
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url_txt);

                    startActivity(Intent.createChooser(sendIntent, "Share"));
                }break;
                case 7:{ // Open Webview

                    String title = params.objectForKeyAsString("title");
                    String _url  = params.objectForKeyAsString("url");
                    boolean isPresent = params.objectForKeyAsBoolean("is_present");

                    try {
                        if (_url != null)
                            _url = URLDecoder.decode(_url, "utf-8");
                        if (title != null)
                            title = URLDecoder.decode(title, "utf-8");

                        // An empty or missing url opens nothing.
                        if (!TextUtils.isEmpty(_url)){

                            UseBadgeFragment fragment = UseBadgeFragment.newInstance(_url, title, 0);
                            // The new screen inherits this screen's trusted host instead of
                            // deriving one from its own URL. A nested page on another host
                            // therefore still has its links checked against the original host.
                            fragment.getArguments().putString("trusted_host", mTrustedHost);
                            pushFragment(fragment, true);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }break;
                case 8:{

                    String _url  = params.objectForKeyAsString("url");
                    if (_url != null){
                        try {
                            _url = URLDecoder.decode(_url, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // Hands the decoded url to whichever app handles ACTION_VIEW for it, such as a
                    // browser.
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
                    startActivity(intent);
                }break;
                case 9:{

                    int eventID = params.objectForKeyAsInt("id");
                    int eventType = params.objectForKeyAsInt("e_type");

                    // Stores the event id on the user's account for user events, or on the user's
                    // room when e_type is 1.
                    if (VTEvent.isEventUser(eventType))
                        Global.getMe().Account.EventID = eventID;
                    else if (eventType == 1){
                        Global.getMe().Account.MyRoom.EventID = eventID;
                    }
                }break;
                case 10:
                case 11:{
                    // Type 11 behaves like 10, except it also sets the reload-after-renewal flag.
                    if (type == 11)
                        _shouldReloadAfterRenewal = true;

                    // If the user already has a room, it is joined. Otherwise room creation opens,
                    // unless Global.needVerifyEmail returns true, in which case the link is
                    // consumed with no further action.
                    if (Global.getMe().Account.MyRoom != null){

                        onJoinMyRoom();
                    } else {

                        if (Global.needVerifyEmail(getActivity())){
                            return true;
                        }

                        Intent i = new Intent(requireActivity(), CreateRoomActivity.class);
                        startActivity(i);
                        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
                    }
                }break;
            }

            return true;
        }

        // An event-registration success page from the trusted host records its e_id on the account
        // or the room, depending on e_type. Returning false still lets the page load.
        if(trusted && url.toLowerCase().contains("event_register_success.php")){
            VTDictionary params = Global.parseURLParams(uri.getEncodedQuery());
            int eventID = params.objectForKeyAsInt("e_id");
            int eventType = params.objectForKeyAsInt("e_type");
            if (VTEvent.isEventUser(eventType))
                Global.getMe().Account.EventID = eventID;
            else {
                Global.getMe().Account.MyRoom.EventID = eventID;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        // Tracks whether the fragment is between onPause and onResume.
        isFragmentPausing = true;
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        Timber.d("onResume");
        isFragmentPausing = false;

        if (_shouldReload){

            webView.reload();
            this._shouldReload = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        Timber.d("onDestroy");

        super.onDestroy();
    }
}
