/*
 * Binds a LinearLayout-rooted layout to typed references for a ViewPager, two FrameLayout tabs and
 * two plain marker views. Both inflate overloads build the tree from
 * R.layout.fragment_feed_offline_record_category and hand its root to bind. bind is the only
 * caller of the private constructor, and it calls it only after finding every view by ID, so a
 * returned instance never holds a null field and its final fields stay tied to that one tree.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentFeedOfflineRecordCategoryBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pagerRoomList;

  @NonNull
  public final FrameLayout tabFriends;

  @NonNull
  public final FrameLayout tabRecomment;

  @NonNull
  public final View tvTabFriendsSel;

  @NonNull
  public final View tvTabRecommentsSel;

  private FragmentFeedOfflineRecordCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pagerRoomList, @NonNull FrameLayout tabFriends,
      @NonNull FrameLayout tabRecomment, @NonNull View tvTabFriendsSel,
      @NonNull View tvTabRecommentsSel) {
    this.rootView = rootView;
    this.pagerRoomList = pagerRoomList;
    this.tabFriends = tabFriends;
    this.tabRecomment = tabRecomment;
    this.tvTabFriendsSel = tvTabFriendsSel;
    this.tvTabRecommentsSel = tvTabRecommentsSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedOfflineRecordCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedOfflineRecordCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root itself; with true it would return the parent, and
    // bind would then run against the wrong view.
    View root = inflater.inflate(R.layout.fragment_feed_offline_record_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedOfflineRecordCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is overwritten before each lookup, so when a check breaks out of this block it still
    // holds the ID that failed; if tab_friends and tvTabFriendsSel were both absent, only
    // tab_friends would be reported.
    missingId: {
      id = R.id.pager_room_list;
      ViewPager pagerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (pagerRoomList == null) {
        break missingId;
      }

      id = R.id.tab_friends;
      FrameLayout tabFriends = ViewBindings.findChildViewById(rootView, id);
      if (tabFriends == null) {
        break missingId;
      }

      id = R.id.tab_recomment;
      FrameLayout tabRecomment = ViewBindings.findChildViewById(rootView, id);
      if (tabRecomment == null) {
        break missingId;
      }

      id = R.id.tvTabFriendsSel;
      View tvTabFriendsSel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFriendsSel == null) {
        break missingId;
      }

      id = R.id.tvTabRecommentsSel;
      View tvTabRecommentsSel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRecommentsSel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // all five children were found.
      return new FragmentFeedOfflineRecordCategoryBinding((LinearLayout) rootView, pagerRoomList,
          tabFriends, tabRecomment, tvTabFriendsSel, tvTabRecommentsSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
