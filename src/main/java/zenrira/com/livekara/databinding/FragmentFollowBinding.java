/*
 * Maps R.layout.fragment_follow, a ConstraintLayout-rooted layout, to a typed action bar
 * container, search ImageView, RecyclerView and SwipeRefreshLayout. inflate creates the tree and
 * defers to bind, which checks each child in a fixed order and either returns a fully filled
 * instance or throws naming the first absent ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RecyclerView rvFollow;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFollow;

  private FragmentFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ImageView btnSearch,
      @NonNull RecyclerView rvFollow, @NonNull SwipeRefreshLayout swipeRefreshFollow) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.btnSearch = btnSearch;
    this.rvFollow = rvFollow;
    this.swipeRefreshFollow = swipeRefreshFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload gives the root no parent-derived layout params and never attaches it,
    // so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow, parent, false);
    // Attaching is done here with addView after inflation, not by the inflater, so the inflated
    // root rather than parent reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Control leaves this labelled block early only through a break, so the lines after it run
    // only when a lookup returned null, with id naming that lookup.
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.rv_follow;
      RecyclerView rvFollow = ViewBindings.findChildViewById(rootView, id);
      if (rvFollow == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_follow;
      SwipeRefreshLayout swipeRefreshFollow = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFollow == null) {
        break missingId;
      }

      // rootView is cast, not checked: a root of another class fails here with ClassCastException
      // rather than with the missing-view message.
      return new FragmentFollowBinding((ConstraintLayout) rootView, actionBarContainer, btnSearch,
          rvFollow, swipeRefreshFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
