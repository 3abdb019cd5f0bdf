/*
 * Binds the fragment_purchase_bankingtrans layout, whose RelativeLayout root must contain a
 * continue_view RelativeLayout and a WebView. inflate builds the tree and optionally attaches it,
 * and bind looks up both views and stores them in final fields. Either lookup failing ends in an
 * exception naming the missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentPurchaseBankingtransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout continueView;

  @NonNull
  public final WebView webView;

  /**
   * continueView and the root are both RelativeLayout, so the order of these two parameters is
   * kept only by bind's call.
   */
  private FragmentPurchaseBankingtransBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout continueView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.continueView = continueView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBankingtransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBankingtransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_purchase_bankingtrans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBankingtransBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continue_view;
      RelativeLayout continueView = ViewBindings.findChildViewById(rootView, id);
      if (continueView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentPurchaseBankingtransBinding((RelativeLayout) rootView, continueView,
          webView);
    }
    // Example: if webView is absent, id was last set to R.id.webView, so the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
