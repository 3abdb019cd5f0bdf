/*
 * Inflates or binds the top-record layout and exposes its RecyclerView and swipe-to-refresh
 * container. bind is reached from both inflate overloads. It checks rvCollections, then
 * swipeLayout, and throws naming the first one absent. With both present, it casts the root to
 * ConstraintLayout and builds the binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentToprecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot, distinct from the two looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentToprecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCollections, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.rvCollections = rvCollections;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToprecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToprecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, because false blocks attaching. The addView
    // below attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_toprecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToprecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rvCollections;
      RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvCollections == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The cast follows both lookups, so a non-ConstraintLayout root throws ClassCastException
      // only when both children exist.
      return new FragmentToprecordBinding((ConstraintLayout) rootView, rvCollections, swipeLayout);
    }
    // Reached only after a break. If both views are missing, id holds R.id.rvCollections, so that
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
