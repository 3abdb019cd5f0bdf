/*
 * Shows a recording's voting web page in an embedded WebView with pull-to-refresh. setRecord
 * inflates the layout, builds the page URL from three parts and loads it: the voting dictionary,
 * the user info appended by Global and the record ID. Links from the page never navigate inside
 * the view. App-scheme links are parsed as commands, and a command of type 100 posts
 * EVT_ON_RECORD_VOTED on the EventBus.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class ViewVoting extends FrameLayout {
    public ViewVoting(Context context) {
        super(context);
    }

    public ViewVoting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewVoting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    String eventUrl;
    SwipeRefreshLayout swipeRefreshLayout;
    WebView webView;

    /**
     * The view stays empty until this is called, since the layout holding the WebView is inflated
     * here.
     */
    public void setRecord(MSRecord record, VTDictionary voting) {


        LayoutInflater.from(getContext()).inflate(R.layout.webview_reload, this);

        eventUrl = voting.getValueString("url", "");

        eventUrl = Global.stringUrlByAppendingMyInfo(eventUrl);
        // With record ID 42 this appends &record_id=42; a missing url key starts from an empty
        // string.
        eventUrl = eventUrl + String.format("&record_id=%d", record.getID());

        webView = (WebView) findViewById(R.id.webView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops any load in progress before reloading, and clears the spinner at once
                // instead of waiting for the page.
                webView.stopLoading();
                webView.reload();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Replaced by the custom client set at the end of this method, so page-finish and link
        // handling come from that one.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(eventUrl);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(false);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                // app-scheme links carry commands from the voting page
                if(scheme != null && scheme.toLowerCase().contains("vtlivekara")){
                    // Arguments are read from the encoded query; a missing type reads as 0 and
                    // matches no command.
                    String query = uri.getEncodedQuery();
                    VTDictionary dic = Global.parseURLParams(query);
                    int ccmd = dic.getValueInt("type", 0);
                    if(ccmd == 100){
                        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_ON_RECORD_VOTED, null));
                    }
                    else if(ccmd == 5){
                        dic.getValueString("message", "");
                    }
                }


                // Returning true for every URL keeps the WebView from loading any clicked link
                // itself, app-scheme or not.
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
    }

}
