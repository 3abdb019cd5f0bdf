/*
 * Binds the fragment_user_nearby layout and exposes its action bar container, search button, two
 * lists and the refresh wrapper as fields. The inflate overloads build the tree and pass the root
 * to bind. bind finds the five children in declaration order, then casts the root to
 * ConstraintLayout. If any child is missing, it throws a NullPointerException naming the first
 * absent ID, and no binding is created.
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

public final class FragmentUserNearbyBinding implements ViewBinding {
  /**
   * Returned by getRoot. Callers place this view in their hierarchy, while the public fields are
   * descendants of it.
   */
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

  private FragmentUserNearbyBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static FragmentUserNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNearbyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one exit; the lookups run from
    // action_bar_container to swipe_refresh_invite, and the first null stops the scan.
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      // The lookup covers only this root's tree, so a view with the same ID in another layout does
      // not satisfy it.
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
      // A view with this ID that is not a SwipeRefreshLayout fails with a ClassCastException at
      // this assignment, not through the missing-ID path.
      SwipeRefreshLayout swipeRefreshInvite = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshInvite == null) {
        break missingId;
      }

      return new FragmentUserNearbyBinding((ConstraintLayout) rootView, actionBarContainer,
          btnSearch, rvHistory, rvInvite, swipeRefreshInvite);
    }
    // id still holds the ID whose lookup returned null. Example: if rv_invite is absent, the
    // exception reads "Missing required view with ID: " followed by the full name ending in
    // id/rv_invite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
