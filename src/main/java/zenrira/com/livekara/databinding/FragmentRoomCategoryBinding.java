/*
 * Holds typed references to the views of the fragment_room_category layout, whose root is a
 * FrameLayout: an action bar with two image buttons and a centre title, three LinearLayout tabs
 * and a ViewPager. Either inflate overload creates the view tree and hands it to bind. bind looks
 * up each child by id in a fixed order and passes them all to the private constructor, so an
 * instance only exists once every view has been found. The fields are final and set once, so they
 * keep pointing at the same views for the life of the binding.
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

import zenrira.com.livekara.R;

public final class FragmentRoomCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnNoti;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ViewPager pagerRoomList;

  /**
   * The same object that getRoot returns, because bind fills it from the cast root view rather
   * than from a child lookup.
   */
  @NonNull
  public final FrameLayout rootViewRoomlist;

  @NonNull
  public final LinearLayout tabFriends;

  @NonNull
  public final LinearLayout tabHot;

  @NonNull
  public final LinearLayout tabPk;

  @NonNull
  public final TextView tvCenterTitle;

  private FragmentRoomCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnNoti,
      @NonNull ImageView btnSearch, @NonNull ViewPager pagerRoomList,
      @NonNull FrameLayout rootViewRoomlist, @NonNull LinearLayout tabFriends,
      @NonNull LinearLayout tabHot, @NonNull LinearLayout tabPk,
      @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnNoti = btnNoti;
    this.btnSearch = btnSearch;
    this.pagerRoomList = pagerRoomList;
    this.rootViewRoomlist = rootViewRoomlist;
    this.tabFriends = tabFriends;
    this.tabHot = tabHot;
    this.tabPk = tabPk;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root that suit
    // that container. Attaching is done separately below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_room_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomCategoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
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

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.pager_room_list;
      ViewPager pagerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (pagerRoomList == null) {
        break missingId;
      }

      // The root itself is used here through a cast instead of a lookup, because findChildViewById
      // searches only below the root. A root that is not a FrameLayout throws ClassCastException
      // at this point.
      FrameLayout rootViewRoomlist = (FrameLayout) rootView;

      id = R.id.tab_friends;
      LinearLayout tabFriends = ViewBindings.findChildViewById(rootView, id);
      if (tabFriends == null) {
        break missingId;
      }

      id = R.id.tab_hot;
      LinearLayout tabHot = ViewBindings.findChildViewById(rootView, id);
      if (tabHot == null) {
        break missingId;
      }

      id = R.id.tab_pk;
      LinearLayout tabPk = ViewBindings.findChildViewById(rootView, id);
      if (tabPk == null) {
        break missingId;
      }

      id = R.id.tvCenterTitle;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      return new FragmentRoomCategoryBinding((FrameLayout) rootView, actionbar, btnNoti, btnSearch,
          pagerRoomList, rootViewRoomlist, tabFriends, tabHot, tabPk, tvCenterTitle);
    }
    // Turns the id of the first missing view into its full resource name for the error message,
    // such as package:id/tab_hot when tab_hot is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
