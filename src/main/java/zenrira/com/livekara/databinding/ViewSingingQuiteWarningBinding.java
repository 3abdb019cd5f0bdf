/*
 * Binds a view_singing_quite_warning tree: a LinearLayout root with two FrameLayout buttons, a
 * TextView title and a WebView webviewHelp. The inflate overloads create the tree and call bind.
 * bind looks the four children up in field order and throws on the first one missing, so a
 * returned binding has all four.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewSingingQuiteWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons are FrameLayouts, not Button widgets, so the layout must declare button_cancel and
   * button_restart as FrameLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout buttonCancel;

  @NonNull
  public final FrameLayout buttonRestart;

  @NonNull
  public final TextView title;

  /**
   * Looked up under R.id.webviewHelp; the id keeps its camel case, unlike the other ids here.
   */
  @NonNull
  public final WebView webviewHelp;

  private ViewSingingQuiteWarningBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonCancel, @NonNull FrameLayout buttonRestart,
      @NonNull TextView title, @NonNull WebView webviewHelp) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonRestart = buttonRestart;
    this.title = title;
    this.webviewHelp = webviewHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingingQuiteWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingingQuiteWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_singing_quite_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingingQuiteWarningBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that the break leaves it on the view that was not found.
    missingId: {
      id = R.id.button_cancel;
      FrameLayout buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_restart;
      FrameLayout buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webviewHelp;
      WebView webviewHelp = ViewBindings.findChildViewById(rootView, id);
      if (webviewHelp == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children were found.
      return new ViewSingingQuiteWarningBinding((LinearLayout) rootView, buttonCancel,
          buttonRestart, title, webviewHelp);
    }
    // Example: buttons found but title absent gives id R.id.title, a message ending with id/title,
    // and no search for webviewHelp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
