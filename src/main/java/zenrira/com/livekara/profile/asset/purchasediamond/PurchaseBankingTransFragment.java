/*
 * Purchase page that shows a bank-transfer policy in a WebView and passes taps on its continue
 * view to a listener the owner sets. onAttach keeps the host activity and builds a progress dialog
 * helper; onCreateView inflates the layout and wires the continue view and WebView.
 * onClickAutoload must be set before the continue view can be tapped, because onClick calls it
 * directly.
 */
package zenrira.com.livekara.profile.asset.purchasediamond;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.ProgressDialogUtil;

public class PurchaseBankingTransFragment extends Fragment implements
        View.OnClickListener{

    private  final String TAG = getClass().getSimpleName();

    private ProgressDialogUtil progress;

    private Activity mActivity;
    private Context mContext;
    private View rootView;
    private RelativeLayout mContinueView;

    public IActionListener onClickAutoload;

    public PurchaseBankingTransFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // The cast assumes the fragment is attached to an Activity context.
        mActivity = (Activity) context;

        progress = new ProgressDialogUtil(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_bankingtrans, null);
        initUI(rootView);
        return rootView;
    }

    private void initUI(View view) {
        mContinueView = view.findViewById(R.id.continue_view);
        mContinueView.setOnClickListener(this);
        WebView mWebView = view.findViewById(R.id.webView);
        mWebView.loadUrl(Global.getTransBankingPolicy());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.continue_view) {
            // Passes this fragment as sender with action 1; the listener set in
            // PurchaseDiamondFragment ignores both.
            onClickAutoload.onAction(this, 1, null);
        }
    }

    protected void dismissProgress() {
        // Any Throwable from the dialog is swallowed, so these helpers never throw to callers.
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }catch (Throwable th){
        }
    }

    protected void showProgress() {
        try {
            if (progress != null && progress.isShowing() == false) {
                // Keeps the instance returned by show, so later isShowing and dismiss calls act on
                // it.
                progress = progress.show(false);
            }
        }catch (Throwable th){
        }
    }
}
