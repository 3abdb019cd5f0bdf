/*
 * Holds references to the views of the fragment_user_profile layout: header images and buttons,
 * photo pager with indicator, progress bars, counters and several row containers. The inflate
 * overloads build the tree and pass its root to bind. bind looks up twenty-six children by ID in
 * declaration order and builds the instance only when all are present; the first null lookup
 * aborts with a NullPointerException naming that ID. One child, userLabelView, is wrapped in its
 * own ViewUserLabelBinding, so that field holds a nested binding rather than a view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import zenrira.com.livekara.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout; bind casts the root to it, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgHvProfile;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnChat;

  /**
   * Declared as a TextView, not an ImageView like the other header buttons, so the view with ID
   * btn_follow must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final FrameLayout containerFb;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView imgCopyIcon;

  /**
   * A third-party indicator type; bind requires a view of this class under pager_indicator.
   */
  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager pagerPhotos;

  @NonNull
  public final ProgressBar progressFollow;

  /**
   * Both this bar and progressProfileIndeterminate must exist in the layout; bind fails if either
   * is missing.
   */
  @NonNull
  public final MaterialProgressBar progressProfile;

  @NonNull
  public final MaterialProgressBar progressProfileIndeterminate;

  @NonNull
  public final TextView tvAnauthenticated;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvFollowingNumber;

  @NonNull
  public final TextView tvLocation;

  /**
   * Holds the nested binding built from the userLabelView child, not the child view itself; reach
   * that view through this binding's getRoot.
   */
  @NonNull
  public final ViewUserLabelBinding userLabelView;

  @NonNull
  public final LinearLayout useridView;

  @NonNull
  public final LinearLayout vLiveroom;

  @NonNull
  public final LinearLayout vRecord;

  @NonNull
  public final LinearLayout vSemiRecord;

  @NonNull
  public final LinearLayout viewFollower;

  @NonNull
  public final LinearLayout viewFollowing;

  @NonNull
  public final LinearLayout viewTopGift;

  @NonNull
  public final LinearLayout viewUserInfo;

  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgHvProfile, @NonNull ImageView btnBack, @NonNull ImageView btnChat,
      @NonNull TextView btnFollow, @NonNull ImageView btnMore, @NonNull FrameLayout containerFb,
      @NonNull ConstraintLayout headerView, @NonNull ImageView imgCopyIcon,
      @NonNull CircleIndicator pagerIndicator, @NonNull ViewPager pagerPhotos,
      @NonNull ProgressBar progressFollow, @NonNull MaterialProgressBar progressProfile,
      @NonNull MaterialProgressBar progressProfileIndeterminate,
      @NonNull TextView tvAnauthenticated, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvFollowingNumber, @NonNull TextView tvLocation,
      @NonNull ViewUserLabelBinding userLabelView, @NonNull LinearLayout useridView,
      @NonNull LinearLayout vLiveroom, @NonNull LinearLayout vRecord,
      @NonNull LinearLayout vSemiRecord, @NonNull LinearLayout viewFollower,
      @NonNull LinearLayout viewFollowing, @NonNull LinearLayout viewTopGift,
      @NonNull LinearLayout viewUserInfo) {
    this.rootView = rootView;
    this.bgHvProfile = bgHvProfile;
    this.btnBack = btnBack;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.btnMore = btnMore;
    this.containerFb = containerFb;
    this.headerView = headerView;
    this.imgCopyIcon = imgCopyIcon;
    this.pagerIndicator = pagerIndicator;
    this.pagerPhotos = pagerPhotos;
    this.progressFollow = progressFollow;
    this.progressProfile = progressProfile;
    this.progressProfileIndeterminate = progressProfileIndeterminate;
    this.tvAnauthenticated = tvAnauthenticated;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvFollowingNumber = tvFollowingNumber;
    this.tvLocation = tvLocation;
    this.userLabelView = userLabelView;
    this.useridView = useridView;
    this.vLiveroom = vLiveroom;
    this.vRecord = vRecord;
    this.vSemiRecord = vSemiRecord;
    this.viewFollower = viewFollower;
    this.viewFollowing = viewFollowing;
    this.viewTopGift = viewTopGift;
    this.viewUserInfo = viewUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Records the ID being resolved, so that the throw after the labelled block can name the
    // lookup that returned null.
    int id;
    missingId: {
      id = R.id.bg_hv_profile;
      ImageView bgHvProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgHvProfile == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      // The generic lookup casts to the declared type, so a view with this ID that is not a
      // TextView raises a ClassCastException here, outside the missing-ID path.
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container_fb;
      FrameLayout containerFb = ViewBindings.findChildViewById(rootView, id);
      if (containerFb == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imgCopyIcon;
      ImageView imgCopyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCopyIcon == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_photos;
      ViewPager pagerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (pagerPhotos == null) {
        break missingId;
      }

      id = R.id.progress_follow;
      ProgressBar progressFollow = ViewBindings.findChildViewById(rootView, id);
      if (progressFollow == null) {
        break missingId;
      }

      id = R.id.progress_profile;
      MaterialProgressBar progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      id = R.id.progress_profile_indeterminate;
      MaterialProgressBar progressProfileIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressProfileIndeterminate == null) {
        break missingId;
      }

      id = R.id.tvAnauthenticated;
      TextView tvAnauthenticated = ViewBindings.findChildViewById(rootView, id);
      if (tvAnauthenticated == null) {
        break missingId;
      }

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
        break missingId;
      }

      id = R.id.tv_following_number;
      TextView tvFollowingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingNumber == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.userLabelView;
      // Fetched as a plain View because it is handed to ViewUserLabelBinding.bind rather than
      // stored directly.
      View userLabelView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelView == null) {
        break missingId;
      }
      // Runs right after the null check and before useridView and the later IDs are looked up. If
      // this nested bind throws, those later views are never checked.
      ViewUserLabelBinding binding_userLabelView = ViewUserLabelBinding.bind(userLabelView);

      id = R.id.useridView;
      LinearLayout useridView = ViewBindings.findChildViewById(rootView, id);
      if (useridView == null) {
        break missingId;
      }

      id = R.id.vLiveroom;
      LinearLayout vLiveroom = ViewBindings.findChildViewById(rootView, id);
      if (vLiveroom == null) {
        break missingId;
      }

      id = R.id.vRecord;
      LinearLayout vRecord = ViewBindings.findChildViewById(rootView, id);
      if (vRecord == null) {
        break missingId;
      }

      id = R.id.vSemiRecord;
      LinearLayout vSemiRecord = ViewBindings.findChildViewById(rootView, id);
      if (vSemiRecord == null) {
        break missingId;
      }

      id = R.id.view_follower;
      LinearLayout viewFollower = ViewBindings.findChildViewById(rootView, id);
      if (viewFollower == null) {
        break missingId;
      }

      id = R.id.view_following;
      LinearLayout viewFollowing = ViewBindings.findChildViewById(rootView, id);
      if (viewFollowing == null) {
        break missingId;
      }

      id = R.id.view_top_gift;
      LinearLayout viewTopGift = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGift == null) {
        break missingId;
      }

      id = R.id.view_user_info;
      LinearLayout viewUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfo == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast throws a ClassCastException if the root
      // is not a ConstraintLayout, and the nested binding, not the raw view, is passed in for
      // userLabelView.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, bgHvProfile, btnBack,
          btnChat, btnFollow, btnMore, containerFb, headerView, imgCopyIcon, pagerIndicator,
          pagerPhotos, progressFollow, progressProfile, progressProfileIndeterminate,
          tvAnauthenticated, tvFollowerNumber, tvFollowingNumber, tvLocation,
          binding_userLabelView, useridView, vLiveroom, vRecord, vSemiRecord, viewFollower,
          viewFollowing, viewTopGift, viewUserInfo);
    }
    // Example: if view_top_gift is absent, the scan stops there with id set to R.id.view_top_gift,
    // and the message ends with that resource's full name. view_user_info is never checked in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
