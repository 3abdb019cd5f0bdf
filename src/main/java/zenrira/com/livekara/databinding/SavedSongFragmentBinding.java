/*
 * Binds the saved_song_fragment layout, whose LinearLayout root holds an action bar FrameLayout, a
 * SwipeRefreshLayout and a RecyclerView. Both inflate methods create the view tree and pass it to
 * bind. bind resolves the three children by ID and throws a NullPointerException naming the first
 * one that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SavedSongFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionBarFrame;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvSong;

  private SavedSongFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarFrame, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvSong) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.refresh = refresh;
    this.rvSong = rvSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedSongFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedSongFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only shapes layout params; when attachToParent is
    // true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.saved_song_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedSongFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order actionBarFrame, refresh, rv_song; a break leaves id at the failing
    // one, which the message below uses.
    missingId: {
      id = R.id.actionBarFrame;
      FrameLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_song;
      RecyclerView rvSong = ViewBindings.findChildViewById(rootView, id);
      if (rvSong == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new SavedSongFragmentBinding((LinearLayout) rootView, actionBarFrame, refresh, rvSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
