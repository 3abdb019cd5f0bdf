/*
 * A full-size LinearLayout overlay that shows a help page in a WebView and lets the user dismiss
 * it. It holds the player only through a WeakReference. Its cancel button and back handling both
 * ask that player to hide the warning. A restart button, which would hide the warning and send
 * option event 2, is hidden at construction. The layout is inflated with the PlayerActivity
 * instance's inflater rather than the passed context.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.player.PlayerActivity;

public class ViewSingingQuiteWarning extends LinearLayout {
    /**
     * A weak reference so this view does not keep the player alive. get() is used without a null
     * check, so the player must outlive the view while it is shown.
     */
    WeakReference<ViewPlayerBase> playerRecorder;

    public ViewSingingQuiteWarning(Context context, ViewPlayerBase playerRecorder) {
        super(context);
        this.playerRecorder = new WeakReference<>(playerRecorder);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlayerActivity.getInstance().getLayoutInflater().inflate(R.layout.view_singing_quite_warning, this);

        this.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewSingingQuiteWarning.this.playerRecorder.get().hideSingingQuiteWarning();
            }
        });
        this.findViewById(R.id.button_restart).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewSingingQuiteWarning.this.playerRecorder.get().hideSingingQuiteWarning();
                // The same value as ViewRecordPlayerMenu.ACTION_BUTTON_RESTART.
                ViewSingingQuiteWarning.this.playerRecorder.get().onOptionMenuEvent(2);
            }
        });
        this.findViewById(R.id.button_restart).setVisibility(View.GONE);
        this._showHelp();
    }

    /**
     * Loads the page URL from Global.getSingQuiteWarning. The settings are applied after loadUrl
     * is called; they enable JavaScript and fit the page to the view width through the wide
     * viewport and overview mode.
     */
    void _showHelp() {
        WebView webViewHelp = this.findViewById(R.id.webviewHelp);

        webViewHelp.setVisibility(View.VISIBLE);
        webViewHelp.loadUrl(Global.getSingQuiteWarning());
        webViewHelp.getSettings().setLoadWithOverviewMode(true);
        webViewHelp.getSettings().setUseWideViewPort(true);
        webViewHelp.getSettings().setJavaScriptEnabled(true);
        webViewHelp.setScrollbarFadingEnabled(false);
    }

    /**
     * Always consumes the back press after asking the player to hide the warning.
     */
    public boolean onBackPressed(){
        playerRecorder.get().hideSingingQuiteWarning();
        return true;
    }

}
