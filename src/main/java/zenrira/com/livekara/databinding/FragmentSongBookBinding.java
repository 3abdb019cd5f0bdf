/*
 * Binds the fragment_song_book layout, exposing its action bar container, two lists and a
 * pull-to-refresh container. inflate passes the new tree to bind, which finds children by ID and
 * throws for the first absent one. The layout root is stored twice: privately as root for getRoot,
 * and publicly as rootView.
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

public final class FragmentSongBookBinding implements ViewBinding {
  /**
   * Named root here because the public rootView field takes that name; both end up referring to
   * the same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSong;

  private FragmentSongBookBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvSong,
      @NonNull SwipeRefreshLayout swipeRefreshSong) {
    this.root = root;
    this.actionBarContainer = actionBarContainer;
    this.rootView = rootView;
    this.rvHistory = rvHistory;
    this.rvSong = rvSong;
    this.swipeRefreshSong = swipeRefreshSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSongBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_song_book, parent, false);
    // parent must be non-null if attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      // The root itself is used here instead of a child lookup, so no ID check applies. The cast
      // happens before the remaining lookups, so a non-ConstraintLayout root throws
      // ClassCastException even if later children are missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_song;
      RecyclerView rvSong = ViewBindings.findChildViewById(rootView, id);
      if (rvSong == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_song;
      SwipeRefreshLayout swipeRefreshSong = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSong == null) {
        break missingId;
      }

      // The same rootView object is cast again and passed as root, and rootView_ becomes the
      // public rootView, so both fields are identical.
      return new FragmentSongBookBinding((ConstraintLayout) rootView, actionBarContainer, rootView_,
          rvHistory, rvSong, swipeRefreshSong);
    }
    // Reached by a break; id names the first child not found, e.g. rv_song when rv_history exists
    // but rv_song does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
