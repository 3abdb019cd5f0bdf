/*
 * Gives typed access to the fragment_notification layout under a ConstraintLayout root. That
 * layout holds a RecyclerView with a SwipeRefreshLayout, plus a no-data container and its text.
 * Either inflate overload builds the view tree and calls bind. bind resolves the four children by
 * id in a fixed order and stops at the first missing one with a NullPointerException carrying its
 * resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  /**
   * Container for the empty state, bound here beside tvNoData. This class never changes the
   * visibility of either one.
   */
  @NonNull
  public final LinearLayout viewNoData;

  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listview, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoData, @NonNull LinearLayout viewNoData) {
    this.rootView = rootView;
    this.listview = listview;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root and not parent. That is why the
    // result can go straight to bind.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this order, so when several views are missing, only the first one is
    // reported.
    missingId: {
      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      LinearLayout viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }

      // All four children are non-null at this point. A root that is not a ConstraintLayout fails
      // the cast with ClassCastException.
      return new FragmentNotificationBinding((ConstraintLayout) rootView, listview, swipeRefresh,
          tvNoData, viewNoData);
    }
    // Reached only through a break from the labelled block above, with id set to the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
