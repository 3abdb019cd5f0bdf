/*
 * Binds the pull_to_refresh_header layout: a LinearLayout root with a custom CircleProgressBar, a
 * RelativeLayout content area and a standard ProgressBar. The inflate overloads inflate the layout
 * detached, attach it by hand when asked, and pass the root to bind. bind finds the three children
 * in a fixed order and throws NullPointerException naming the first id that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.CircleProgressBar;

import zenrira.com.livekara.R;

public final class PullToRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom CircleProgressBar, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleProgressBar xlistviewHeaderArrow;

  @NonNull
  public final RelativeLayout xlistviewHeaderContent;

  @NonNull
  public final ProgressBar xlistviewHeaderProgressbar;

  private PullToRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar xlistviewHeaderArrow,
      @NonNull RelativeLayout xlistviewHeaderContent,
      @NonNull ProgressBar xlistviewHeaderProgressbar) {
    this.rootView = rootView;
    this.xlistviewHeaderArrow = xlistviewHeaderArrow;
    this.xlistviewHeaderContent = xlistviewHeaderContent;
    this.xlistviewHeaderProgressbar = xlistviewHeaderProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand afterwards means bind always gets the header's own LinearLayout, not the
    // parent.
    View root = inflater.inflate(R.layout.pull_to_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullToRefreshHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // The order is arrow, content, progressbar. If only the progressbar is missing, id ends at
    // R.id.xlistview_header_progressbar.
    missingId: {
      id = R.id.xlistview_header_arrow;
      // The lookup is generic and cast on assignment, so a plain view carrying this id throws
      // ClassCastException here rather than returning null.
      CircleProgressBar xlistviewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.xlistview_header_content;
      RelativeLayout xlistviewHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewHeaderContent == null) {
        break missingId;
      }

      id = R.id.xlistview_header_progressbar;
      ProgressBar xlistviewHeaderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewHeaderProgressbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after all three children are found.
      return new PullToRefreshHeaderBinding((LinearLayout) rootView, xlistviewHeaderArrow,
          xlistviewHeaderContent, xlistviewHeaderProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
