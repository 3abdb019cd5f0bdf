/*
 * Binds R.layout.fragment_gift_statistics to typed references for an action bar container, back
 * and history ImageViews, a ViewPager and two LinearLayout tabs beneath a ConstraintLayout root.
 * Both inflate overloads end in bind, the single place the private constructor is called. bind
 * either returns an instance with all six fields set or throws NullPointerException naming the
 * first absent ID.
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

public final class FragmentGiftStatisticsBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHistory;

  @NonNull
  public final ViewPager pagerRoomList;

  @NonNull
  public final LinearLayout tabGiftHistory;

  @NonNull
  public final LinearLayout tabGiftTop;

  private FragmentGiftStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack,
      @NonNull ImageView btnHistory, @NonNull ViewPager pagerRoomList,
      @NonNull LinearLayout tabGiftHistory, @NonNull LinearLayout tabGiftTop) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnHistory = btnHistory;
    this.pagerRoomList = pagerRoomList;
    this.tabGiftHistory = tabGiftHistory;
    this.tabGiftTop = tabGiftTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; with true it would return
    // parent, and bind would look for the six IDs below the wrong view.
    View root = inflater.inflate(R.layout.fragment_gift_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftStatisticsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookup order is actionbar, btn_back, btnHistory, pager_room_list, tab_gift_history,
    // tab_gift_top; with btnHistory and tab_gift_top both absent, id stops at btnHistory and only
    // that name reaches the message.
    missingId: {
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

      id = R.id.btnHistory;
      ImageView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.pager_room_list;
      ViewPager pagerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (pagerRoomList == null) {
        break missingId;
      }

      id = R.id.tab_gift_history;
      LinearLayout tabGiftHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabGiftHistory == null) {
        break missingId;
      }

      id = R.id.tab_gift_top;
      LinearLayout tabGiftTop = ViewBindings.findChildViewById(rootView, id);
      if (tabGiftTop == null) {
        break missingId;
      }

      return new FragmentGiftStatisticsBinding((ConstraintLayout) rootView, actionbar, btnBack,
          btnHistory, pagerRoomList, tabGiftHistory, tabGiftTop);
    }
    // getResourceName turns the failed int ID back into its resource name for the message; this
    // line is reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
