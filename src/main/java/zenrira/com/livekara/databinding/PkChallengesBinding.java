/*
 * Binds the pk_challenges layout, a ConstraintLayout root holding a RecyclerView and a
 * SwipeRefreshLayout, to typed fields. inflate creates the tree and calls bind, which requires
 * both children and throws, naming the first id not found.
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

public final class PkChallengesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSong;

  private PkChallengesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout swipeRefreshSong) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.swipeRefreshSong = swipeRefreshSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root. Attaching is done by hand below when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pk_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkChallengesBinding bind(@NonNull View rootView) {
    int id;
    // rvList is checked before swipe_refresh_song, so when both are absent only rvList is
    // reported.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_song;
      SwipeRefreshLayout swipeRefreshSong = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSong == null) {
        break missingId;
      }

      // Both children were found; a root that is not a ConstraintLayout fails this cast.
      return new PkChallengesBinding((ConstraintLayout) rootView, rvList, swipeRefreshSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
