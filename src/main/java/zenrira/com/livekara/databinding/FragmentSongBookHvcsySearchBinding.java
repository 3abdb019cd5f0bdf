/*
 * Binds the fragment_song_book_hvcsy_search layout to typed fields for its action bar container,
 * two lists and refresh container. inflate builds the tree and passes it to bind. bind locates the
 * four children in order and returns a complete holder, or throws for the first one missing.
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

public final class FragmentSongBookHvcsySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSong;

  private FragmentSongBookHvcsySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvSong, @NonNull SwipeRefreshLayout swipeRefreshSong) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.rvHistory = rvHistory;
    this.rvSong = rvSong;
    this.swipeRefreshSong = swipeRefreshSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongBookHvcsySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongBookHvcsySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout's own root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_song_book_hvcsy_search, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongBookHvcsySearchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the ID of the lookup that returned null.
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

      // If rv_history is found but rv_song is not, control jumps out here and the message names
      // rv_song; swipe_refresh_song is never checked.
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

      // Requires the layout root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown.
      return new FragmentSongBookHvcsySearchBinding((ConstraintLayout) rootView, actionBarContainer,
          rvHistory, rvSong, swipeRefreshSong);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
