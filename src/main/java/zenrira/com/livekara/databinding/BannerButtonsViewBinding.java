/*
 * Binds the banner_buttons_view layout, whose only named child is the rvCollection RecyclerView
 * inside a root FrameLayout. inflate creates the tree and calls bind. bind either returns the
 * binding or throws naming rvCollection.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class BannerButtonsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCollection;

  private BannerButtonsViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvCollection) {
    this.rootView = rootView;
    this.rvCollection = rvCollection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerButtonsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters here. The attach below runs only for attachToParent true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.banner_buttons_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerButtonsViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean rvCollection was not found, so id always holds
    // that ID at the throw.
    missingId: {
      id = R.id.rvCollection;
      RecyclerView rvCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvCollection == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. Any other root type throws ClassCastException.
      return new BannerButtonsViewBinding((FrameLayout) rootView, rvCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
