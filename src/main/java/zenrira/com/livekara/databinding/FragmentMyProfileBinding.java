/*
 * Holds typed references to the views in the fragment_my_profile layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. bind looks up every required child by id, wraps the userLabelView child
 * in its own nested binding, and passes everything to the private constructor. bind is the only
 * path that creates an instance, and it throws rather than return a binding with a missing view,
 * so every public field is non-null once an instance exists. The fields refer to the same view
 * objects as the inflated hierarchy, and getRoot returns the root that callers attach or display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.ThucSwipeLayout;

/**
 * Implements ViewBinding so code that accepts any binding can call getRoot. Every field is final
 * and set once by the constructor, so a binding always describes the single view tree it was built
 * from.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgHvProfile;

  @NonNull
  public final LinearLayout btnAlreadyMember;

  @NonNull
  public final ImageView btnEditProfile;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final FrameLayout btnRegisterHV;

  @NonNull
  public final FrameLayout btnRegisterHV1;

  @NonNull
  public final FrameLayout callNow;

  @NonNull
  public final FrameLayout chatNow;

  @NonNull
  public final FrameLayout containerFb;

  /**
   * Typed as plain View, as are divider2 and divider3, so the layout may use any view class for
   * these ids without the lookup failing on a type mismatch.
   */
  @NonNull
  public final View cover;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout enterpriseSection;

  @NonNull
  public final FrameLayout frameFloatingButton;

  @NonNull
  public final LinearLayout frmMyProfileCustomControls;

  @NonNull
  public final LinearLayout frmMyProfileDefaultControls;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView hvIcon;

  @NonNull
  public final TextView hvRemains;

  @NonNull
  public final TextView hvTitle;

  @NonNull
  public final ImageView iconEffect;

  @NonNull
  public final ImageView imgCopyIcon;

  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager pagerPhotos;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final MaterialProgressBar progressProfile;

  @NonNull
  public final MaterialProgressBar progressProfileIndeterminate;

  /**
   * Same object as rootView. bind assigns the root itself here rather than searching for it, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final FrameLayout rootViewMyProfile;

  @NonNull
  public final ThucSwipeLayout thucSwipeLayout;

  @NonNull
  public final TextView tvAnauthenticated;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvFollowingNumber;

  @NonNull
  public final TextView tvLocation;

  /**
   * Stores the nested binding, not the view. Its root is the child found under R.id.userLabelView,
   * and its own fields give access to that subtree.
   */
  @NonNull
  public final ViewUserLabelBinding userLabelView;

  @NonNull
  public final LinearLayout useridView;

  @NonNull
  public final LinearLayout vLiveroom;

  @NonNull
  public final LinearLayout viewAsset;

  @NonNull
  public final LinearLayout viewEffect;

  @NonNull
  public final LinearLayout viewEnterCode;

  @NonNull
  public final LinearLayout viewFollower;

  @NonNull
  public final LinearLayout viewFollowing;

  @NonNull
  public final LinearLayout viewFreeDiamond;

  @NonNull
  public final LinearLayout viewGift;

  @NonNull
  public final LinearLayout viewLevel;

  @NonNull
  public final LinearLayout viewManageSemisFrame;

  @NonNull
  public final LinearLayout viewSavedRecords;

  @NonNull
  public final LinearLayout viewSetting;

  @NonNull
  public final LinearLayout viewTopGift;

  @NonNull
  public final LinearLayout viewUserInfo;

  @NonNull
  public final FrameLayout webFrame;

  private FragmentMyProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgHvProfile,
      @NonNull LinearLayout btnAlreadyMember, @NonNull ImageView btnEditProfile,
      @NonNull ImageView btnMore, @NonNull FrameLayout btnRegisterHV,
      @NonNull FrameLayout btnRegisterHV1, @NonNull FrameLayout callNow,
      @NonNull FrameLayout chatNow, @NonNull FrameLayout containerFb, @NonNull View cover,
      @NonNull View divider2, @NonNull View divider3, @NonNull LinearLayout enterpriseSection,
      @NonNull FrameLayout frameFloatingButton,
      @NonNull LinearLayout frmMyProfileCustomControls,
      @NonNull LinearLayout frmMyProfileDefaultControls, @NonNull ConstraintLayout headerView,
      @NonNull ImageView hvIcon, @NonNull TextView hvRemains, @NonNull TextView hvTitle,
      @NonNull ImageView iconEffect, @NonNull ImageView imgCopyIcon,
      @NonNull CircleIndicator pagerIndicator, @NonNull ViewPager pagerPhotos,
      @NonNull FrameLayout photoFrame, @NonNull MaterialProgressBar progressProfile,
      @NonNull MaterialProgressBar progressProfileIndeterminate,
      @NonNull FrameLayout rootViewMyProfile, @NonNull ThucSwipeLayout thucSwipeLayout,
      @NonNull TextView tvAnauthenticated, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvFollowingNumber, @NonNull TextView tvLocation,
      @NonNull ViewUserLabelBinding userLabelView, @NonNull LinearLayout useridView,
      @NonNull LinearLayout vLiveroom, @NonNull LinearLayout viewAsset,
      @NonNull LinearLayout viewEffect, @NonNull LinearLayout viewEnterCode,
      @NonNull LinearLayout viewFollower, @NonNull LinearLayout viewFollowing,
      @NonNull LinearLayout viewFreeDiamond, @NonNull LinearLayout viewGift,
      @NonNull LinearLayout viewLevel, @NonNull LinearLayout viewManageSemisFrame,
      @NonNull LinearLayout viewSavedRecords, @NonNull LinearLayout viewSetting,
      @NonNull LinearLayout viewTopGift, @NonNull LinearLayout viewUserInfo,
      @NonNull FrameLayout webFrame) {
    // Arguments are assigned in the same order as the field declarations. A new view needs a
    // field, a constructor parameter, an assignment here and a lookup in bind, or the class will
    // not compile.
    this.rootView = rootView;
    this.bgHvProfile = bgHvProfile;
    this.btnAlreadyMember = btnAlreadyMember;
    this.btnEditProfile = btnEditProfile;
    this.btnMore = btnMore;
    this.btnRegisterHV = btnRegisterHV;
    this.btnRegisterHV1 = btnRegisterHV1;
    this.callNow = callNow;
    this.chatNow = chatNow;
    this.containerFb = containerFb;
    this.cover = cover;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.enterpriseSection = enterpriseSection;
    this.frameFloatingButton = frameFloatingButton;
    this.frmMyProfileCustomControls = frmMyProfileCustomControls;
    this.frmMyProfileDefaultControls = frmMyProfileDefaultControls;
    this.headerView = headerView;
    this.hvIcon = hvIcon;
    this.hvRemains = hvRemains;
    this.hvTitle = hvTitle;
    this.iconEffect = iconEffect;
    this.imgCopyIcon = imgCopyIcon;
    this.pagerIndicator = pagerIndicator;
    this.pagerPhotos = pagerPhotos;
    this.photoFrame = photoFrame;
    this.progressProfile = progressProfile;
    this.progressProfileIndeterminate = progressProfileIndeterminate;
    this.rootViewMyProfile = rootViewMyProfile;
    this.thucSwipeLayout = thucSwipeLayout;
    this.tvAnauthenticated = tvAnauthenticated;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvFollowingNumber = tvFollowingNumber;
    this.tvLocation = tvLocation;
    this.userLabelView = userLabelView;
    this.useridView = useridView;
    this.vLiveroom = vLiveroom;
    this.viewAsset = viewAsset;
    this.viewEffect = viewEffect;
    this.viewEnterCode = viewEnterCode;
    this.viewFollower = viewFollower;
    this.viewFollowing = viewFollowing;
    this.viewFreeDiamond = viewFreeDiamond;
    this.viewGift = viewGift;
    this.viewLevel = viewLevel;
    this.viewManageSemisFrame = viewManageSemisFrame;
    this.viewSavedRecords = viewSavedRecords;
    this.viewSetting = viewSetting;
    this.viewTopGift = viewTopGift;
    this.viewUserInfo = viewUserInfo;
    this.webFrame = webFrame;
  }

  /**
   * Covariant override of the interface method, so callers holding this concrete type get a
   * FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width, layout_height and other layout attributes
   * get no container to interpret them. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means the attach branch in the overload never runs here, so a null parent is
    // allowed on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because the root is then added with
   * parent.addView. Passing null with true fails with a NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when a parent is given. The inflater then
    // returns the layout's own root instead of the parent, while the parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which adds the root as the parent's last child.
      parent.addView(root);
    }
    // bind works the same on an attached or detached root, since it searches only below the view
    // it is given.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches fragment_my_profile, whether it was inflated here or
   * elsewhere. On success it returns a fully populated binding, and otherwise it throws.
   */
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // A labeled block: each break jumps past the final return to the error path below. For this
    // reason id must be set before each lookup, so the message names the view that failed. Lookups
    // follow the field order, so when several views are missing only the first in that order is
    // reported. For example, with btn_more and view_gift both absent, the message names btn_more.
    missingId: {
      id = R.id.bg_hv_profile;
      // findChildViewById casts to the requested type without checking it. If the layout gives
      // bg_hv_profile a different view class, this assignment throws a ClassCastException instead
      // of reaching the missing-id path, and the same holds for every typed lookup below.
      ImageView bgHvProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgHvProfile == null) {
        break missingId;
      }

      id = R.id.btnAlreadyMember;
      LinearLayout btnAlreadyMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAlreadyMember == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      ImageView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnRegisterHV;
      FrameLayout btnRegisterHV = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterHV == null) {
        break missingId;
      }

      id = R.id.btnRegisterHV1;
      FrameLayout btnRegisterHV1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterHV1 == null) {
        break missingId;
      }

      id = R.id.call_now;
      FrameLayout callNow = ViewBindings.findChildViewById(rootView, id);
      if (callNow == null) {
        break missingId;
      }

      id = R.id.chat_now;
      FrameLayout chatNow = ViewBindings.findChildViewById(rootView, id);
      if (chatNow == null) {
        break missingId;
      }

      id = R.id.container_fb;
      FrameLayout containerFb = ViewBindings.findChildViewById(rootView, id);
      if (containerFb == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.enterprise_section;
      LinearLayout enterpriseSection = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSection == null) {
        break missingId;
      }

      id = R.id.frameFloatingButton;
      FrameLayout frameFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (frameFloatingButton == null) {
        break missingId;
      }

      id = R.id.frmMyProfileCustomControls;
      LinearLayout frmMyProfileCustomControls = ViewBindings.findChildViewById(rootView, id);
      if (frmMyProfileCustomControls == null) {
        break missingId;
      }

      id = R.id.frmMyProfileDefaultControls;
      LinearLayout frmMyProfileDefaultControls = ViewBindings.findChildViewById(rootView, id);
      if (frmMyProfileDefaultControls == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.hvIcon;
      ImageView hvIcon = ViewBindings.findChildViewById(rootView, id);
      if (hvIcon == null) {
        break missingId;
      }

      id = R.id.hvRemains;
      TextView hvRemains = ViewBindings.findChildViewById(rootView, id);
      if (hvRemains == null) {
        break missingId;
      }

      id = R.id.hvTitle;
      TextView hvTitle = ViewBindings.findChildViewById(rootView, id);
      if (hvTitle == null) {
        break missingId;
      }

      id = R.id.icon_effect;
      ImageView iconEffect = ViewBindings.findChildViewById(rootView, id);
      if (iconEffect == null) {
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

      id = R.id.photo_frame;
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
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

      // The root is not looked up, because findChildViewById searches only the root's descendants
      // and would never match the root itself. The cast throws a ClassCastException if the layout
      // root is not a FrameLayout, and it runs only after every lookup above has succeeded.
      FrameLayout rootViewMyProfile = (FrameLayout) rootView;

      id = R.id.thuc_swipe_layout;
      ThucSwipeLayout thucSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thucSwipeLayout == null) {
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
      // Found as a plain View because only its subtree matters here. The next line builds the
      // nested binding from it, and the field stores that binding rather than this view.
      View userLabelView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure raised inside the nested bind surfaces
      // ahead of any later missing id in this layout.
      ViewUserLabelBinding binduserLabelView = ViewUserLabelBinding.bind(userLabelView);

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

      id = R.id.view_asset;
      LinearLayout viewAsset = ViewBindings.findChildViewById(rootView, id);
      if (viewAsset == null) {
        break missingId;
      }

      id = R.id.view_effect;
      LinearLayout viewEffect = ViewBindings.findChildViewById(rootView, id);
      if (viewEffect == null) {
        break missingId;
      }

      id = R.id.view_enter_code;
      LinearLayout viewEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (viewEnterCode == null) {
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

      id = R.id.view_free_diamond;
      LinearLayout viewFreeDiamond = ViewBindings.findChildViewById(rootView, id);
      if (viewFreeDiamond == null) {
        break missingId;
      }

      id = R.id.view_gift;
      LinearLayout viewGift = ViewBindings.findChildViewById(rootView, id);
      if (viewGift == null) {
        break missingId;
      }

      id = R.id.view_level;
      LinearLayout viewLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel == null) {
        break missingId;
      }

      id = R.id.view_manage_semis_frame;
      LinearLayout viewManageSemisFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewManageSemisFrame == null) {
        break missingId;
      }

      id = R.id.view_saved_records;
      LinearLayout viewSavedRecords = ViewBindings.findChildViewById(rootView, id);
      if (viewSavedRecords == null) {
        break missingId;
      }

      id = R.id.view_setting;
      LinearLayout viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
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

      id = R.id.webFrame;
      FrameLayout webFrame = ViewBindings.findChildViewById(rootView, id);
      if (webFrame == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast again here for the
      // rootView parameter, so rootView and rootViewMyProfile end up holding the same object.
      return new FragmentMyProfileBinding((FrameLayout) rootView, bgHvProfile, btnAlreadyMember,
          btnEditProfile, btnMore, btnRegisterHV, btnRegisterHV1, callNow, chatNow, containerFb,
          cover, divider2, divider3, enterpriseSection, frameFloatingButton,
          frmMyProfileCustomControls, frmMyProfileDefaultControls, headerView, hvIcon, hvRemains,
          hvTitle, iconEffect, imgCopyIcon, pagerIndicator, pagerPhotos, photoFrame,
          progressProfile, progressProfileIndeterminate, rootViewMyProfile, thucSwipeLayout,
          tvAnauthenticated, tvFollowerNumber, tvFollowingNumber, tvLocation, binduserLabelView,
          useridView, vLiveroom, viewAsset, viewEffect, viewEnterCode, viewFollower, viewFollowing,
          viewFreeDiamond, viewGift, viewLevel, viewManageSemisFrame, viewSavedRecords, viewSetting,
          viewTopGift, viewUserInfo, webFrame);
    }
    // Reached only through a break, with id still holding the id that was just looked up.
    // getResourceName returns the full name in package:type/entry form, such as
    // zenrira.com.livekara:id/btn_more, which ties the message to the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with an
    // absent field. A layout that lacks any of these ids therefore makes bind fail at runtime
    // instead of failing later at first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
