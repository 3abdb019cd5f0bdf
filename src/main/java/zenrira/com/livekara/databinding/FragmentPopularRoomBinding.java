/*
 * Gives typed access to the fragment_popular_room layout under a ConstraintLayout root. That
 * layout has an action bar container, two RecyclerViews (rvHistory and rvRoom) and a
 * SwipeRefreshLayout. inflate builds the tree and calls bind. bind looks up the four children by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find.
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

public final class FragmentPopularRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  /**
   * First of two separate lists. It is resolved by its own id, independently of rvRoom.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvRoom;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRoom;

  /**
   * Private, so instances come only from bind, once all four children have been found.
   */
  private FragmentPopularRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvRoom, @NonNull SwipeRefreshLayout swipeRefreshRoom) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.rvHistory = rvHistory;
    this.rvRoom = rvRoom;
    this.swipeRefreshRoom = swipeRefreshRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root rather than parent, because attachToRoot is false. The
    // optional attach is done explicitly on the next line.
    View root = inflater.inflate(R.layout.fragment_popular_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A failed lookup breaks out here with id still set to the id that failed. That id becomes the
    // error message below.
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_room;
      RecyclerView rvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_room;
      SwipeRefreshLayout swipeRefreshRoom = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRoom == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentPopularRoomBinding((ConstraintLayout) rootView, actionBarContainer,
          rvHistory, rvRoom, swipeRefreshRoom);
    }
    // Reached only through a break. A missing rv_room, for example, is reported as
    // "...:id/rv_room".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
