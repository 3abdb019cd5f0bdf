/*
 * Binds the fragment_choose_song layout, which has thirteen required child views. These are two
 * ConstraintLayout bars, a bottom LinearLayout, back and search images, two TextView buttons, a
 * ViewPager and five LinearLayout tabs. inflate builds R.layout.fragment_choose_song and sends the
 * root into bind, which walks the thirteen ids in the order listed and stores each hit in a local.
 * Only when every lookup succeeds are the locals passed, with the cast root, to the private
 * constructor. Otherwise the first missing id is reported and nothing is built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentChooseSongBinding implements ViewBinding {
  /**
   * Handed out by getRoot. It is the outermost view of the inflated layout, while the public
   * fields are views found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * actionBarChooseSong and actionbar are separate required ids, so the layout must contain both
   * for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout actionBarChooseSong;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnRequestBeat;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView btnUploadSong;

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
   * Private and reached only from bind. The argument order must match bind's call below, because
   * several parameters share a type and a swap would still compile.
   */
  private FragmentChooseSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarChooseSong, @NonNull ConstraintLayout actionbar,
      @NonNull LinearLayout bottomNavigation, @NonNull ImageView btnBack,
      @NonNull TextView btnRequestBeat, @NonNull ImageView btnSearch,
      @NonNull TextView btnUploadSong, @NonNull ViewPager pagerChooseSong,
      @NonNull LinearLayout tabRecent, @NonNull LinearLayout tabSongBookMp3,
      @NonNull LinearLayout tabSongBookSemi, @NonNull LinearLayout tabSongBookSinger,
      @NonNull LinearLayout tabSongBookYoutube) {
    this.rootView = rootView;
    this.actionBarChooseSong = actionBarChooseSong;
    this.actionbar = actionbar;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnRequestBeat = btnRequestBeat;
    this.btnSearch = btnSearch;
    this.btnUploadSong = btnUploadSong;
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
  public static FragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the returned view is the layout root. When a parent is given, it
    // still shapes the root's layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_choose_song, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseSongBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar_choose_song;
      // The ids are checked in this fixed order, so reordering these blocks changes which id the
      // exception names when several are absent.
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

      id = R.id.pager_choose_song;
      ViewPager pagerChooseSong = ViewBindings.findChildViewById(rootView, id);
      if (pagerChooseSong == null) {
        break missingId;
      }

      id = R.id.tab_recent;
      // Example: with the first eight ids present and tab_recent missing, the break leaves id as
      // R.id.tab_recent. The four tab_song_book lookups below then never run.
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

      // All thirteen locals are non-null at this point. The cast requires the root view to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentChooseSongBinding((ConstraintLayout) rootView, actionBarChooseSong,
          actionbar, bottomNavigation, btnBack, btnRequestBeat, btnSearch, btnUploadSong,
          pagerChooseSong, tabRecent, tabSongBookMp3, tabSongBookSemi, tabSongBookSinger,
          tabSongBookYoutube);
    }
    // The numeric id from the failed step becomes a package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
