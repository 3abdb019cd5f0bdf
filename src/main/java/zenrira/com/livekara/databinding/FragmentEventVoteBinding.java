/*
 * Exposes fourteen views of the event-vote layout as typed final fields, with the same ids and
 * types as the event layout's binding but inflating its own layout resource. inflate builds the
 * tree and passes it to bind; bind looks up each required child in a fixed order and either builds
 * the binding through the private constructor or throws a NullPointerException naming the first
 * missing id. The fields are final, so a binding stays tied to the tree it was built from.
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

public final class FragmentEventVoteBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; bind casts the passed view to ConstraintLayout to fill
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigationEventComing;

  @NonNull
  public final LinearLayout bottomNavigationEventRunning;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnEditInfo;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView btnVote;

  /**
   * Plain View type, so any view class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager pagerEvent;

  @NonNull
  public final LinearLayout tabEventChart;

  @NonNull
  public final LinearLayout tabEventInfo;

  /**
   * bind casts the view with this id to ConstraintLayout, so the layout element must be that class
   * or a subclass.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView tvBxh;

  @NonNull
  public final TextView tvTimeEventComing;

  private FragmentEventVoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigationEventComing,
      @NonNull LinearLayout bottomNavigationEventRunning, @NonNull LinearLayout bottomView,
      @NonNull ImageView btnBack, @NonNull TextView btnEditInfo, @NonNull TextView btnJoin,
      @NonNull TextView btnVote, @NonNull View divider, @NonNull ViewPager pagerEvent,
      @NonNull LinearLayout tabEventChart, @NonNull LinearLayout tabEventInfo,
      @NonNull ConstraintLayout tabLayout, @NonNull TextView tvBxh,
      @NonNull TextView tvTimeEventComing) {
    this.rootView = rootView;
    this.bottomNavigationEventComing = bottomNavigationEventComing;
    this.bottomNavigationEventRunning = bottomNavigationEventRunning;
    this.bottomView = bottomView;
    this.btnBack = btnBack;
    this.btnEditInfo = btnEditInfo;
    this.btnJoin = btnJoin;
    this.btnVote = btnVote;
    this.divider = divider;
    this.pagerEvent = pagerEvent;
    this.tabEventChart = tabEventChart;
    this.tabEventInfo = tabEventInfo;
    this.tabLayout = tabLayout;
    this.tvBxh = tvBxh;
    this.tvTimeEventComing = tvTimeEventComing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so no container shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses fragment_event_vote; because bind looks up the same ids as the event binding, this
    // layout must declare all fourteen of them. The parent is passed with attach false so the
    // inflater can build layout params for it, while attaching is left to addView.
    View root = inflater.inflate(R.layout.fragment_event_vote, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; bind then runs on the already
      // attached root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventVoteBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it holds the id of the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.bottom_navigation_event_coming;
      // Searches only the descendants of rootView; a null result sends control to the error path
      // below.
      LinearLayout bottomNavigationEventComing = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationEventComing == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_event_running;
      LinearLayout bottomNavigationEventRunning = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationEventRunning == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_edit_info;
      TextView btnEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInfo == null) {
        break missingId;
      }

      id = R.id.btn_join;
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_vote;
      TextView btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pager_event;
      ViewPager pagerEvent = ViewBindings.findChildViewById(rootView, id);
      if (pagerEvent == null) {
        break missingId;
      }

      id = R.id.tab_event_chart;
      LinearLayout tabEventChart = ViewBindings.findChildViewById(rootView, id);
      if (tabEventChart == null) {
        break missingId;
      }

      id = R.id.tab_event_info;
      LinearLayout tabEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabEventInfo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_bxh;
      TextView tvBxh = ViewBindings.findChildViewById(rootView, id);
      if (tvBxh == null) {
        break missingId;
      }

      id = R.id.tv_time_event_coming;
      TextView tvTimeEventComing = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEventComing == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentEventVoteBinding((ConstraintLayout) rootView, bottomNavigationEventComing,
          bottomNavigationEventRunning, bottomView, btnBack, btnEditInfo, btnJoin, btnVote, divider,
          pagerEvent, tabEventChart, tabEventInfo, tabLayout, tvBxh, tvTimeEventComing);
    }
    // Turns the stored id into its package:type/entry name; for example, if btn_vote were missing,
    // the six lookups before it pass, id holds R.id.btn_vote and the message ends with
    // id/btn_vote.
    String missingId = rootView.getResources().getResourceName(id);
    // Later lookups never run after the first failure, so only one missing id is reported per
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
