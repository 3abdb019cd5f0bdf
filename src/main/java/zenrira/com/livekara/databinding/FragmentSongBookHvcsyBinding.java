/*
 * Binds the fragment_song_book_hvcsy layout: an action bar with back and search buttons, two
 * lists, a swipe-to-refresh container and a tab row. Callers create the tree through inflate or
 * call bind on an existing one. Either way bind checks eight children in a fixed order and builds
 * the holder only when all of them exist. Any missing child ends in a NullPointerException naming
 * it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSongBookHvcsyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSong;

  @NonNull
  public final LinearLayout tabSongBookYoutube;

  /**
   * Private; bind is the only path that calls it, after checking that none of the eight children
   * is null.
   */
  private FragmentSongBookHvcsyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ConstraintLayout actionbar,
      @NonNull ImageView btnBack, @NonNull ImageView btnSearch, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvSong, @NonNull SwipeRefreshLayout swipeRefreshSong,
      @NonNull LinearLayout tabSongBookYoutube) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.rvHistory = rvHistory;
    this.rvSong = rvSong;
    this.swipeRefreshSong = swipeRefreshSong;
    this.tabSongBookYoutube = tabSongBookYoutube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongBookHvcsyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached; callers add getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongBookHvcsyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the return is the layout root; attaching then happens by hand
    // when asked.
    View root = inflater.inflate(R.layout.fragment_song_book_hvcsy, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongBookHvcsyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break keeps the ID that failed for the message below.
    missingId: {
      // actionbar is checked after action_bar_container; if both were absent, only
      // action_bar_container would be reported.
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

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

      id = R.id.tab_song_book_youtube;
      LinearLayout tabSongBookYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tabSongBookYoutube == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other type throws ClassCastException
      // at this point.
      return new FragmentSongBookHvcsyBinding((ConstraintLayout) rootView, actionBarContainer,
          actionbar, btnBack, btnSearch, rvHistory, rvSong, swipeRefreshSong, tabSongBookYoutube);
    }
    // getResourceName turns the int into the form package:id/name, e.g. a name ending in
    // btn_search when that button is absent but the back button exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
