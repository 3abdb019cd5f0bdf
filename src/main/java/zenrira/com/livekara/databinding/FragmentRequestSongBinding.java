/*
 * Binds the RecyclerView and SwipeRefreshLayout of fragment_request_song under a ConstraintLayout
 * root. inflate creates the tree, and bind resolves both ids, returning the holder only if both
 * exist; otherwise it throws a NullPointerException naming the missing one.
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

public final class FragmentRequestSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRequestSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRequestSong;

  private FragmentRequestSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRequestSong,
      @NonNull SwipeRefreshLayout swipeRefreshRequestSong) {
    this.rootView = rootView;
    this.rvRequestSong = rvRequestSong;
    this.swipeRefreshRequestSong = swipeRefreshRequestSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and addView does the attaching, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_request_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestSongBinding bind(@NonNull View rootView) {
    int id;
    // rv_request_song is checked first, so if both views are missing, the message names
    // rv_request_song and the refresh layout is never searched.
    missingId: {
      id = R.id.rv_request_song;
      RecyclerView rvRequestSong = ViewBindings.findChildViewById(rootView, id);
      if (rvRequestSong == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_request_song;
      SwipeRefreshLayout swipeRefreshRequestSong = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRequestSong == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-ConstraintLayout root fails
      // with ClassCastException at this point.
      return new FragmentRequestSongBinding((ConstraintLayout) rootView, rvRequestSong,
          swipeRefreshRequestSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
