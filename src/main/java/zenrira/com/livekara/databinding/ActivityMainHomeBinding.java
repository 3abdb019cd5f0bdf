/*
 * Binds the activity_main_home layout to an object whose public final fields hold its named child
 * views, so callers reach each view through a field instead of a lookup. Both inflate overloads
 * build the tree from R.layout.activity_main_home and pass its root to bind. bind finds every
 * required child in a fixed order and then calls the private constructor. A successful bind
 * therefore yields a binding in which no field is null, while the first child that cannot be found
 * aborts it with a NullPointerException naming that ID. The binding keeps only these references
 * and no other state, so views read through it are the live views in the tree.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;

/**
 * Each instance is tied to one inflated tree; binding the same root twice gives two objects whose
 * fields point at the same views.
 */
public final class ActivityMainHomeBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; bind stores the same ConstraintLayout object here and in
   * the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bannerClose;

  @NonNull
  public final LinearLayout bottomNavigationBar;

  @NonNull
  public final FrameLayout btnMessenger;

  @NonNull
  public final FrameLayout btnProfile;

  @NonNull
  public final FrameLayout btnRecord;

  @NonNull
  public final FrameLayout btnRoomList;

  /**
   * Holds the view with ID btn_songbook, not the one with ID btnSongbook.
   */
  @NonNull
  public final FrameLayout btnSongbook;

  /**
   * Holds the view with ID btnSongbook; both btn_songbook and btnSongbook turn into the same
   * camel-case name, so this field carries a suffix to stay distinct.
   */
  @NonNull
  public final FrameLayout btnSongbook1;

  /**
   * Holds the ImageView with ID btnSongbook1, a name the field above already uses, so it takes a
   * second suffix.
   */
  @NonNull
  public final ImageView btnSongbook11;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final FrameLayout floatingButtonHolder000;

  @NonNull
  public final FrameLayout frameNotification;

  @NonNull
  public final FrameLayout frameOverlayWeb;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View iconBadge;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgMessenger;

  @NonNull
  public final ImageView ivphonghat;

  @NonNull
  public final ImageView ivphonghatw;

  @NonNull
  public final ImageView ivtrochuyenw;

  @NonNull
  public final FrameLayout launchappBannerView;

  @NonNull
  public final FrameLayout overlayWeb;

  @NonNull
  public final ViewPager pagerBanners;

  @NonNull
  public final CircleIndicator pagerIndicator;

  /**
   * The root ConstraintLayout itself, the same object getRoot returns, obtained by cast in bind
   * rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHometabChat;

  @NonNull
  public final TextView tvHometabLiveroom;

  @NonNull
  public final TextView tvHometabProfile;

  @NonNull
  public final TextView tvHometabRecord;

  @NonNull
  public final TextView tvHometabSongbook;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout webFrame;

  /**
   * Private, so bind is the only path to an instance, and it calls this only after every lookup
   * has returned a view, which keeps all fields non-null; parameters follow field order with
   * rootView_ first.
   */
  private ActivityMainHomeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView bannerClose, @NonNull LinearLayout bottomNavigationBar,
      @NonNull FrameLayout btnMessenger, @NonNull FrameLayout btnProfile,
      @NonNull FrameLayout btnRecord, @NonNull FrameLayout btnRoomList,
      @NonNull FrameLayout btnSongbook, @NonNull FrameLayout btnSongbook1,
      @NonNull ImageView btnSongbook11, @NonNull FragmentContainerView container,
      @NonNull FrameLayout floatingButtonHolder000, @NonNull FrameLayout frameNotification,
      @NonNull FrameLayout frameOverlayWeb, @NonNull View iconBadge, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgIcon, @NonNull ImageView imgMessenger, @NonNull ImageView ivphonghat,
      @NonNull ImageView ivphonghatw, @NonNull ImageView ivtrochuyenw,
      @NonNull FrameLayout launchappBannerView, @NonNull FrameLayout overlayWeb,
      @NonNull ViewPager pagerBanners, @NonNull CircleIndicator pagerIndicator,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvDebug,
      @NonNull TextView tvDescription, @NonNull TextView tvHometabChat,
      @NonNull TextView tvHometabLiveroom, @NonNull TextView tvHometabProfile,
      @NonNull TextView tvHometabRecord, @NonNull TextView tvHometabSongbook,
      @NonNull TextView tvTitle, @NonNull FrameLayout webFrame) {
    this.rootView_ = rootView_;
    this.bannerClose = bannerClose;
    this.bottomNavigationBar = bottomNavigationBar;
    this.btnMessenger = btnMessenger;
    this.btnProfile = btnProfile;
    this.btnRecord = btnRecord;
    this.btnRoomList = btnRoomList;
    this.btnSongbook = btnSongbook;
    this.btnSongbook1 = btnSongbook1;
    this.btnSongbook11 = btnSongbook11;
    this.container = container;
    this.floatingButtonHolder000 = floatingButtonHolder000;
    this.frameNotification = frameNotification;
    this.frameOverlayWeb = frameOverlayWeb;
    this.iconBadge = iconBadge;
    this.imgAvatar = imgAvatar;
    this.imgIcon = imgIcon;
    this.imgMessenger = imgMessenger;
    this.ivphonghat = ivphonghat;
    this.ivphonghatw = ivphonghatw;
    this.ivtrochuyenw = ivtrochuyenw;
    this.launchappBannerView = launchappBannerView;
    this.overlayWeb = overlayWeb;
    this.pagerBanners = pagerBanners;
    this.pagerIndicator = pagerIndicator;
    this.rootView = rootView;
    this.tvDebug = tvDebug;
    this.tvDescription = tvDescription;
    this.tvHometabChat = tvHometabChat;
    this.tvHometabLiveroom = tvHometabLiveroom;
    this.tvHometabProfile = tvHometabProfile;
    this.tvHometabRecord = tvHometabRecord;
    this.tvHometabSongbook = tvHometabSongbook;
    this.tvTitle = tvTitle;
    this.webFrame = webFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a parent; the
    // caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can create layout params for
    // the root that suit that parent; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_main_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs; for example inflate(inflater, null, true) fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in the parent at this point, so if bind throws, the
    // parent still holds the inflated root.
    return bind(root);
  }

  @NonNull
  public static ActivityMainHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so with several views absent
      // only the earliest in this sequence is reported.
      id = R.id.bannerClose;
      // findChildViewById returns the found view cast to the local's type, so a view with this ID
      // but of another class throws ClassCastException here, not the missing-view
      // NullPointerException.
      ImageView bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_bar;
      LinearLayout bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.btn_messenger;
      FrameLayout btnMessenger = ViewBindings.findChildViewById(rootView, id);
      if (btnMessenger == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      FrameLayout btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btn_record;
      FrameLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_room_list;
      FrameLayout btnRoomList = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomList == null) {
        break missingId;
      }

      id = R.id.btn_songbook;
      FrameLayout btnSongbook = ViewBindings.findChildViewById(rootView, id);
      if (btnSongbook == null) {
        break missingId;
      }

      id = R.id.btnSongbook;
      FrameLayout btnSongbook1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSongbook1 == null) {
        break missingId;
      }

      id = R.id.btnSongbook1;
      ImageView btnSongbook11 = ViewBindings.findChildViewById(rootView, id);
      if (btnSongbook11 == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.floatingButtonHolder000;
      FrameLayout floatingButtonHolder000 = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtonHolder000 == null) {
        break missingId;
      }

      id = R.id.frameNotification;
      FrameLayout frameNotification = ViewBindings.findChildViewById(rootView, id);
      if (frameNotification == null) {
        break missingId;
      }

      id = R.id.frameOverlayWeb;
      FrameLayout frameOverlayWeb = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlayWeb == null) {
        break missingId;
      }

      id = R.id.icon_badge;
      View iconBadge = ViewBindings.findChildViewById(rootView, id);
      if (iconBadge == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_messenger;
      ImageView imgMessenger = ViewBindings.findChildViewById(rootView, id);
      if (imgMessenger == null) {
        break missingId;
      }

      id = R.id.ivphonghat;
      ImageView ivphonghat = ViewBindings.findChildViewById(rootView, id);
      if (ivphonghat == null) {
        break missingId;
      }

      id = R.id.ivphonghatw;
      ImageView ivphonghatw = ViewBindings.findChildViewById(rootView, id);
      if (ivphonghatw == null) {
        break missingId;
      }

      id = R.id.ivtrochuyenw;
      ImageView ivtrochuyenw = ViewBindings.findChildViewById(rootView, id);
      if (ivtrochuyenw == null) {
        break missingId;
      }

      id = R.id.launchapp_banner_view;
      FrameLayout launchappBannerView = ViewBindings.findChildViewById(rootView, id);
      if (launchappBannerView == null) {
        break missingId;
      }

      id = R.id.overlay_web;
      FrameLayout overlayWeb = ViewBindings.findChildViewById(rootView, id);
      if (overlayWeb == null) {
        break missingId;
      }

      id = R.id.pager_banners;
      ViewPager pagerBanners = ViewBindings.findChildViewById(rootView, id);
      if (pagerBanners == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, because findChildViewById searches only the
      // children of rootView; a root that is not a ConstraintLayout throws ClassCastException
      // here, after the first twenty-four lookups have succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvDebug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHometabChat;
      TextView tvHometabChat = ViewBindings.findChildViewById(rootView, id);
      if (tvHometabChat == null) {
        break missingId;
      }

      id = R.id.tvHometabLiveroom;
      TextView tvHometabLiveroom = ViewBindings.findChildViewById(rootView, id);
      if (tvHometabLiveroom == null) {
        break missingId;
      }

      id = R.id.tvHometabProfile;
      TextView tvHometabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvHometabProfile == null) {
        break missingId;
      }

      id = R.id.tvHometabRecord;
      TextView tvHometabRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvHometabRecord == null) {
        break missingId;
      }

      id = R.id.tvHometabSongbook;
      TextView tvHometabSongbook = ViewBindings.findChildViewById(rootView, id);
      if (tvHometabSongbook == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webFrame;
      FrameLayout webFrame = ViewBindings.findChildViewById(rootView, id);
      if (webFrame == null) {
        break missingId;
      }

      // The first argument fills rootView_ and the local rootView_ fills the public rootView
      // field, so both end up as the same object; the remaining arguments must stay in the
      // constructor's order.
      return new ActivityMainHomeBinding((ConstraintLayout) rootView, bannerClose,
          bottomNavigationBar, btnMessenger, btnProfile, btnRecord, btnRoomList, btnSongbook,
          btnSongbook1, btnSongbook11, container, floatingButtonHolder000, frameNotification,
          frameOverlayWeb, iconBadge, imgAvatar, imgIcon, imgMessenger, ivphonghat, ivphonghatw,
          ivtrochuyenw, launchappBannerView, overlayWeb, pagerBanners, pagerIndicator, rootView_,
          tvDebug, tvDescription, tvHometabChat, tvHometabLiveroom, tvHometabProfile,
          tvHometabRecord, tvHometabSongbook, tvTitle, webFrame);
    }
    // getResourceName yields "package:type/entry", for example "zenrira.com.livekara:id/webFrame" if
    // webFrame is the first lookup that fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so the message always names one absent ID; a NullPointerException
    // is thrown here even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
