/*
 * Gives typed access to the fragment_notification_mamager layout. That layout has an action bar
 * with a back button, two tab containers (tabDuet and tabNotification) and a ViewPager. inflate
 * builds the tree, and bind resolves those five children by id in order and hands them to the
 * private constructor. A missing child ends bind with a NullPointerException naming its resource,
 * so every field of a returned binding is non-null.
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

public final class FragmentNotificationMamagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by its own id, distinct from the ConstraintLayout at the root.
   */
  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ViewPager pagerRoomList;

  @NonNull
  public final LinearLayout tabDuet;

  @NonNull
  public final LinearLayout tabNotification;

  /**
   * Private, so instances come only from bind, after all five lookups have returned views.
   */
  private FragmentNotificationMamagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack,
      @NonNull ViewPager pagerRoomList, @NonNull LinearLayout tabDuet,
      @NonNull LinearLayout tabNotification) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.pagerRoomList = pagerRoomList;
    this.tabDuet = tabDuet;
    this.tabNotification = tabNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationMamagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationMamagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's root. The
    // caller's attachToParent flag is applied on the next line.
    View root = inflater.inflate(R.layout.fragment_notification_mamager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationMamagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each null lookup leaves this block early, and the id it failed on stays in id.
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

      id = R.id.pager_room_list;
      // Typed as ViewPager, so the view with this id must be a ViewPager or a subclass of it.
      ViewPager pagerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (pagerRoomList == null) {
        break missingId;
      }

      id = R.id.tab_duet;
      LinearLayout tabDuet = ViewBindings.findChildViewById(rootView, id);
      if (tabDuet == null) {
        break missingId;
      }

      id = R.id.tab_notification;
      LinearLayout tabNotification = ViewBindings.findChildViewById(rootView, id);
      if (tabNotification == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. If the layout's root element has another type, this
      // throws ClassCastException.
      return new FragmentNotificationMamagerBinding((ConstraintLayout) rootView, actionbar, btnBack,
          pagerRoomList, tabDuet, tabNotification);
    }
    // For example, a missing back button is reported with the name "...:id/btn_back" instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
