/*
 * Holds typed references to the ConstraintLayout root of the fragment_choose_song_new layout and
 * to eleven views inside it, so callers reach them through fields instead of repeated id lookups.
 * Callers start with an inflate overload, which builds the view tree and hands its root to bind,
 * or they call bind directly on a view that already holds this layout. bind resolves every id in a
 * fixed order and builds the instance only when all of them are found. The first missing id aborts
 * with a NullPointerException that names it. Once built, the instance never changes, and getRoot
 * returns the root it was given.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

@SuppressWarnings("all")
public final class FragmentChooseSongNewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarChooseSong;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnRecent;

  @NonNull
  public final TextView btnRequestBeat;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView btnUploadSong;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final LinearLayout tabSongBookMp3;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentChooseSongNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarChooseSong, @NonNull ConstraintLayout actionbar,
      @NonNull LinearLayout bottomNavigation, @NonNull ImageView btnBack,
      @NonNull ImageView btnRecent, @NonNull TextView btnRequestBeat, @NonNull ImageView btnSearch,
      @NonNull TextView btnUploadSong, @NonNull RecyclerView rvCollections,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull LinearLayout tabSongBookMp3) {
    this.rootView = rootView;
    this.actionBarChooseSong = actionBarChooseSong;
    this.actionbar = actionbar;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnRecent = btnRecent;
    this.btnRequestBeat = btnRequestBeat;
    this.btnSearch = btnSearch;
    this.btnUploadSong = btnUploadSong;
    this.rvCollections = rvCollections;
    this.swipeLayout = swipeLayout;
    this.tabSongBookMp3 = tabSongBookMp3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseSongNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseSongNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params for the root. With attach set to true, inflate would
    // return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_choose_song_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseSongNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. For example, if btn_back is absent, the first three lookups succeed, id stays
    // R.id.btn_back, and the message below names it.
    missingId: {
      id = R.id.action_bar_choose_song;
      ConstraintLayout actionBarChooseSong = ViewBindings.findChildViewById(rootView, id);
      if (actionBarChooseSong == null) {
        break missingId;
      }

      id = R.id.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_recent;
      ImageView btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.btn_request_beat;
      TextView btnRequestBeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestBeat == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_upload_song;
      TextView btnUploadSong = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadSong == null) {
        break missingId;
      }

      id = R.id.rvCollections;
      RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvCollections == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tab_song_book_mp3;
      LinearLayout tabSongBookMp3 = ViewBindings.findChildViewById(rootView, id);
      if (tabSongBookMp3 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, so rootView
      // must be the layout's own root.
      return new FragmentChooseSongNewBinding((ConstraintLayout) rootView, actionBarChooseSong,
          actionbar, bottomNavigation, btnBack, btnRecent, btnRequestBeat, btnSearch,
          btnUploadSong, rvCollections, swipeLayout, tabSongBookMp3);
    }
    // getResourceName turns the numeric id back into its resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
