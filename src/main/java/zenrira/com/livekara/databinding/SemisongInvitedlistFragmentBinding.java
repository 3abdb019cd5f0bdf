/*
 * Binds a TextView, a RecyclerView and a SwipeRefreshLayout from the semisong_invitedlist_fragment
 * layout, under a LinearLayout root, to final fields. inflate inflates the layout and delegates to
 * bind, which looks each child up by id in order. If any child is absent, bind throws a
 * NullPointerException that names the first one missing, so a built binding has no null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout file {@code semisong_invitedlist_fragment.xml}.
 */
public final class SemisongInvitedlistFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nodata;

  @NonNull
  public final RecyclerView rvSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSong;

  private SemisongInvitedlistFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nodata, @NonNull RecyclerView rvSong,
      @NonNull SwipeRefreshLayout swipeRefreshSong) {
    this.rootView = rootView;
    this.nodata = nodata;
    this.rvSong = rvSong;
    this.swipeRefreshSong = swipeRefreshSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SemisongInvitedlistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemisongInvitedlistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachment waits for addView below.
    // Passing true with a null parent would fail at that call.
    View root = inflater.inflate(R.layout.semisong_invitedlist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemisongInvitedlistFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was missing, for
    // example rv_song if nodata was found but the list was not.
    missingId: {
      id = R.id.nodata;
      TextView nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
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

      // The root is cast to LinearLayout only once all three children are found.
      return new SemisongInvitedlistFragmentBinding((LinearLayout) rootView, nodata, rvSong,
          swipeRefreshSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
