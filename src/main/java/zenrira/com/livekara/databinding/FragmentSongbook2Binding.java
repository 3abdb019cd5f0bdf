/*
 * Inflates or binds the songbook layout and exposes its two action-bar layouts, three icon
 * buttons, collection list and swipe-to-refresh container as final fields. Both inflate overloads
 * end in bind. bind is the only caller of the private constructor, so every instance holds views
 * already confirmed present. bind looks up each required ID under the root in a fixed order and
 * throws at the first absent one, naming that ID. Otherwise it casts the root to FrameLayout and
 * stores that one object twice, as the private root and as rootViewSongbook.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSongbook2Binding implements ViewBinding {
  /**
   * Same object as rootViewSongbook. This is the view getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarChooseSong;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnNoti;

  @NonNull
  public final ImageView btnRecent;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Not looked up by ID. bind fills it with the root view itself, so it and getRoot() are one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootViewSongbook;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentSongbook2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionBarChooseSong, @NonNull ConstraintLayout actionbar,
      @NonNull ImageView btnNoti, @NonNull ImageView btnRecent, @NonNull ImageView btnSearch,
      @NonNull FrameLayout rootViewSongbook, @NonNull RecyclerView rvCollections,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.actionBarChooseSong = actionBarChooseSong;
    this.actionbar = actionbar;
    this.btnNoti = btnNoti;
    this.btnRecent = btnRecent;
    this.btnSearch = btnSearch;
    this.rootViewSongbook = rootViewSongbook;
    this.rvCollections = rvCollections;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongbook2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongbook2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params, because false stops the inflater from
    // attaching. Attaching is done by hand just below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_songbook2, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongbook2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If btn_noti and btn_search were both missing, the break at
      // btn_noti leaves id holding R.id.btn_noti, so only that name is reported.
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

      id = R.id.btn_noti;
      ImageView btnNoti = ViewBindings.findChildViewById(rootView, id);
      if (btnNoti == null) {
        break missingId;
      }

      id = R.id.btn_recent;
      ImageView btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // This is the root itself, not a child. A root that is not a FrameLayout fails here with
      // ClassCastException, after the five lookups above succeed but before rvCollections is
      // checked.
      FrameLayout rootViewSongbook = (FrameLayout) rootView;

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

      return new FragmentSongbook2Binding((FrameLayout) rootView, actionBarChooseSong, actionbar,
          btnNoti, btnRecent, btnSearch, rootViewSongbook, rvCollections, swipeLayout);
    }
    // Reached only through a break. getResourceName turns the int in id into a package:type/entry
    // string, so an absent swipeLayout gives a name ending in id/swipeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
