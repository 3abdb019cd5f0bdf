/*
 * Binds the fragment_search_friend layout: a ConstraintLayout root with an action bar container, a
 * search button, two RecyclerViews and a SwipeRefreshLayout. The inflate overloads create the tree
 * first and delegate to bind. bind looks up the five children by id in order and builds the
 * binding only when all of them are present.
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

public final class FragmentSearchFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshInvite;

  private FragmentSearchFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ImageView btnSearch,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvInvite,
      @NonNull SwipeRefreshLayout swipeRefreshInvite) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.btnSearch = btnSearch;
    this.rvHistory = rvHistory;
    this.rvInvite = rvInvite;
    this.swipeRefreshInvite = swipeRefreshInvite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not actionBarContainer.
    return rootView;
  }

  @NonNull
  public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, which leaves the root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root. Attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFriendBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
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

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_invite;
      SwipeRefreshLayout swipeRefreshInvite = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshInvite == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById never matches the root itself.
      // A root of another type throws ClassCastException.
      return new FragmentSearchFriendBinding((ConstraintLayout) rootView, actionBarContainer,
          btnSearch, rvHistory, rvInvite, swipeRefreshInvite);
    }
    // Only the first missing id is reported. For example, with btn_search absent, later ids such
    // as rv_history are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
