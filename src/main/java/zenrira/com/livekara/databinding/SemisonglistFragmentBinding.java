/*
 * Binds the views of the semisonglist_fragment layout under a LinearLayout root: a TextView for
 * btnCreateRecord, another TextView, a RecyclerView and a SwipeRefreshLayout. The inflate
 * overloads inflate the layout and pass it to bind, or bind can be used on an existing view. bind
 * checks each child by id in order and throws a NullPointerException that names the first absent
 * one, so a returned binding has every field set.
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
 * A view binding class for the layout file {@code semisonglist_fragment.xml}.
 */
public final class SemisonglistFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreateRecord;

  @NonNull
  public final TextView nodata;

  @NonNull
  public final RecyclerView rvSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSong;

  private SemisonglistFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCreateRecord, @NonNull TextView nodata, @NonNull RecyclerView rvSong,
      @NonNull SwipeRefreshLayout swipeRefreshSong) {
    this.rootView = rootView;
    this.btnCreateRecord = btnCreateRecord;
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
  public static SemisonglistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemisonglistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for layout params. The actual attach happens through addView,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.semisonglist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemisonglistFragmentBinding bind(@NonNull View rootView) {
    int id;
    // btnCreateRecord is checked first, then the same nodata, rv_song and swipe_refresh_song ids
    // used by the invited-list layout. Because id is set before each lookup, the break leaves it
    // naming the missing one.
    missingId: {
      id = R.id.btnCreateRecord;
      TextView btnCreateRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRecord == null) {
        break missingId;
      }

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

      // The root cast to LinearLayout comes after every child has been found.
      return new SemisonglistFragmentBinding((LinearLayout) rootView, btnCreateRecord, nodata,
          rvSong, swipeRefreshSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id into its full resource name, so the exception tells
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
