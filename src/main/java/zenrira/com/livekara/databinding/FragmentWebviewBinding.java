/*
 * Gives typed access to the views of the fragment_webview layout: an action bar with back, close
 * and send controls, a title, a toolbar background image, a swipe-refresh container and a WebView.
 * inflate creates the tree and can add it to a parent; both inflate paths end in bind. bind looks
 * up all eight views below the root and returns a binding only if each one is present. Otherwise
 * it throws a NullPointerException naming the first id it could not resolve.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id below the root, distinct from the root view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  /**
   * The close control is a FrameLayout, not an ImageView like btnBack, so click handling attaches
   * to the container.
   */
  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ImageView imgToolbarBackground;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack,
      @NonNull FrameLayout btnClose, @NonNull TextView btnSend,
      @NonNull ImageView imgToolbarBackground, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.imgToolbarBackground = imgToolbarBackground;
    this.swipeLayout = swipeLayout;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching only after inflation keeps the inflated root as the
    // value handed to bind.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails with NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in the order actionbar, btn_back, btnClose, btn_send, img_toolbar_background,
    // swipeLayout, tv_title, webView. Example: if only tv_title and webView are missing, the error
    // names tv_title.
    missingId: {
      id = R.id.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.img_toolbar_background;
      ImageView imgToolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarBackground == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All eight views were found; the root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentWebviewBinding((ConstraintLayout) rootView, actionbar, btnBack, btnClose,
          btnSend, imgToolbarBackground, swipeLayout, tvTitle, webView);
    }
    // id still holds the lookup that returned null, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
