/*
 * Binds the song-book manager layout to typed references to two action-bar containers, back and
 * search buttons, a ViewPager and five LinearLayout tabs. The inflate overloads create the tree
 * from R.layout.fragment_record_songbook_manager and call bind on its root. bind resolves all ten
 * ids in a fixed order. It either builds the binding with the root cast to ConstraintLayout or
 * throws a NullPointerException that names the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

/**
 * Instances exist only through bind, since the constructor is private; every public field
 * therefore points to a view that was found under the bound root.
 */
public final class FragmentRecordSongbookManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both this and actionbar are ConstraintLayouts, but each comes from its own id lookup, so they
   * are separate views in the tree.
   */
  @NonNull
  public final ConstraintLayout actionBarChooseSong;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ViewPager pagerChooseSong;

  @NonNull
  public final LinearLayout tabRecent;

  @NonNull
  public final LinearLayout tabSongBookMp3;

  @NonNull
  public final LinearLayout tabSongBookSemi;

  @NonNull
  public final LinearLayout tabSongBookSinger;

  @NonNull
  public final LinearLayout tabSongBookYoutube;

  /**
   * Copies the references straight into the final fields; bind has already rejected any null.
   */
  private FragmentRecordSongbookManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarChooseSong, @NonNull ConstraintLayout actionbar,
      @NonNull ImageView btnBack, @NonNull ImageView btnSearch, @NonNull ViewPager pagerChooseSong,
      @NonNull LinearLayout tabRecent, @NonNull LinearLayout tabSongBookMp3,
      @NonNull LinearLayout tabSongBookSemi, @NonNull LinearLayout tabSongBookSinger,
      @NonNull LinearLayout tabSongBookYoutube) {
    this.rootView = rootView;
    this.actionBarChooseSong = actionBarChooseSong;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.pagerChooseSong = pagerChooseSong;
    this.tabRecent = tabRecent;
    this.tabSongBookMp3 = tabSongBookMp3;
    this.tabSongBookSemi = tabSongBookSemi;
    this.tabSongBookSinger = tabSongBookSinger;
    this.tabSongBookYoutube = tabSongBookYoutube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordSongbookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root gets no LayoutParams from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordSongbookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root fitting LayoutParams; the
    // manual addView below does the attaching, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_record_songbook_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordSongbookManagerBinding bind(@NonNull View rootView) {
    int id;
    // The ten ids are checked from action_bar_choose_song through tab_song_book_youtube, and each
    // one is stored in id before its lookup. A break therefore leaves the failed id in id, and any
    // ids after it are never checked.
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

      id = R.id.pager_choose_song;
      ViewPager pagerChooseSong = ViewBindings.findChildViewById(rootView, id);
      if (pagerChooseSong == null) {
        break missingId;
      }

      id = R.id.tab_recent;
      LinearLayout tabRecent = ViewBindings.findChildViewById(rootView, id);
      if (tabRecent == null) {
        break missingId;
      }

      id = R.id.tab_song_book_mp3;
      LinearLayout tabSongBookMp3 = ViewBindings.findChildViewById(rootView, id);
      if (tabSongBookMp3 == null) {
        break missingId;
      }

      id = R.id.tab_song_book_semi;
      LinearLayout tabSongBookSemi = ViewBindings.findChildViewById(rootView, id);
      if (tabSongBookSemi == null) {
        break missingId;
      }

      id = R.id.tab_song_book_singer;
      LinearLayout tabSongBookSinger = ViewBindings.findChildViewById(rootView, id);
      if (tabSongBookSinger == null) {
        break missingId;
      }

      id = R.id.tab_song_book_youtube;
      LinearLayout tabSongBookYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tabSongBookYoutube == null) {
        break missingId;
      }

      // The root view itself is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentRecordSongbookManagerBinding((ConstraintLayout) rootView,
          actionBarChooseSong, actionbar, btnBack, btnSearch, pagerChooseSong, tabRecent,
          tabSongBookMp3, tabSongBookSemi, tabSongBookSinger, tabSongBookYoutube);
    }
    // Reached only through a break. If tab_song_book_semi is missing, the seven lookups before it
    // succeed, and the message ends in id/tab_song_book_semi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
