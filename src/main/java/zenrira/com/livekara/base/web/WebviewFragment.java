/*
 * Shows a web page under a title bar inside a fragment. newInstance stores the title and URL on
 * public fields, and the first onCreateView inflates the layout and starts loading. onViewCreated
 * then sets the title text and the back listener. A progress dialog opens as loading starts and
 * closes each time a page finishes. Links load inside the same WebView except mailto links, which
 * open an email send intent. The back button finishes the host activity or pops the fragment,
 * depending on fromActivity.
 */
package zenrira.com.livekara.base.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.utils.ProgressDialogUtil;

/**
 * Webview Fragment
 */
public class WebviewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * True, the default, finishes the host activity on back; false pops this fragment instead.
     */
    public boolean fromActivity = true;
    public String mTitle, mUrl;

    public static WebviewFragment newInstance(String title, String url){
        WebviewFragment fragment = new WebviewFragment();
        fragment.mTitle = title;
        fragment.mUrl = url;
        return fragment;
    }

    private WebView webView;
    private WebViewClient webViewClient;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_webview_old, container,
                    false);
            adjustActionbarY(R.id.actionbar, rootView);
            init(rootView);
        }
        return rootView;
    }

    private void init(View rootView){
        imgBack = rootView.findViewById(R.id.btn_back);
        // Needs the fragment to be attached, since it is built with the host activity.
        progress = new ProgressDialogUtil(getActivity());
        showProgress();

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.loadUrl(mUrl);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(false);

        webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including each followed link.
                dismissProgress();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the link.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = newEmailIntent(getActivity(), mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can send the email; stay on the current page.
                    }
                    // Reloads the current page after handing the link off.
                    view.reload();
                    return true;
                } else {
                    // Other URLs load in this WebView instead of an external browser.
                    view.loadUrl(url);
                }
                return true;
            }
        };

        webView.setWebViewClient(webViewClient);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView)view.findViewById(R.id.tv_title)).setText(mTitle);
        // imgBack is set in init, which runs during the first onCreateView, before this call.
        imgBack.setOnClickListener(this);
    }

    private Intent newEmailIntent(Context context, String to, String subject, String body, String cc) {
        // Carries the link's subject, body and CC, typed as message/rfc822 so email apps handle
        // it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.setType("message/rfc822");
        return intent;
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        if(v.getId() == R.id.btn_back){
            if(fromActivity)
                getActivity().finish();
            else
                popCurrentFragment(true);
        }
    }
}
