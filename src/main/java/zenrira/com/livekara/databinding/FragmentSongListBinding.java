/*
 * Binds the fragment_song_list layout to typed fields for its action bar container, search button,
 * record list and swipe-to-refresh wrapper. Callers either go through inflate, which creates the
 * tree and hands it to bind, or call bind on a tree they already have. bind resolves four children
 * by ID and throws at the first one missing.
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

public final class FragmentSongListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentSongListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ImageView btnSearch,
      @NonNull RecyclerView rvRecords, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.btnSearch = btnSearch;
    this.rvRecords = rvRecords;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_song_list, parent, false);
    // With attachToParent true, parent must not be null because addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break keeps the missing ID for the message.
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

      // rvRecords and swipeLayout use camelCase IDs, unlike the snake_case ones above; each R.id
      // name must match the layout exactly.
      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSongListBinding((ConstraintLayout) rootView, actionBarContainer, btnSearch,
          rvRecords, swipeLayout);
    }
    // For example, with swipeLayout absent, the message ends in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
