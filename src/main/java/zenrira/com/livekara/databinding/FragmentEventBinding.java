/*
 * Exposes fourteen views of the event layout as typed final fields. inflate builds the view tree
 * from the layout and passes it to bind. bind looks up each required child in a fixed order and
 * either calls the private constructor with all of them or throws a NullPointerException naming
 * the first id it could not find. The fields never change after construction, so each binding
 * stays tied to one tree.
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

public final class FragmentEventBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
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
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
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
   * A ConstraintLayout, not a tab widget; bind casts the view with this id to that type, so
   * changing the element's class in the layout needs a matching change here.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView tvBxh;

  @NonNull
  public final TextView tvTimeEventComing;

  private FragmentEventBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so no container shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for that
    // parent, while attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; binding follows,
      // so a missing view fails after the root is already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bottom_navigation_event_coming;
      // Searches the descendants of rootView for this id, not the root itself; null means the
      // layout lacks the view.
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
      // With View as the target type, this lookup fails only when the id is absent, never from a
      // type mismatch.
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

      // Reached only when all fourteen lookups succeeded; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentEventBinding((ConstraintLayout) rootView, bottomNavigationEventComing,
          bottomNavigationEventRunning, bottomView, btnBack, btnEditInfo, btnJoin, btnVote, divider,
          pagerEvent, tabEventChart, tabEventInfo, tabLayout, tvBxh, tvTimeEventComing);
    }
    // Converts the stored id to its package:type/entry name; for example, if bottom_view were
    // missing, both bottom navigation lookups pass, id holds R.id.bottom_view and the message ends
    // with id/bottom_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, since the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
