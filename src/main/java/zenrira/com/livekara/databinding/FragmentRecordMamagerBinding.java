/*
 * Binds the layout R.layout.fragment_record_mamager to typed references to its five required
 * children, which are an action bar, a button, a ViewPager and two LinearLayout tabs. The inflate
 * overloads create the view tree and pass its root to bind. bind checks each id in order and
 * either builds the binding or throws a NullPointerException naming the first id that was not
 * found.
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

public final class FragmentRecordMamagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnNoti;

  @NonNull
  public final ViewPager pagerRoomList;

  @NonNull
  public final LinearLayout tabOffline;

  @NonNull
  public final LinearLayout tabOnline;

  private FragmentRecordMamagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnNoti,
      @NonNull ViewPager pagerRoomList, @NonNull LinearLayout tabOffline,
      @NonNull LinearLayout tabOnline) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnNoti = btnNoti;
    this.pagerRoomList = pagerRoomList;
    this.tabOffline = tabOffline;
    this.tabOnline = tabOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordMamagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordMamagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's LayoutParams. The root is added to the parent
    // separately below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record_mamager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordMamagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order actionbar, btn_noti, pager_room_list, tab_offline, tab_online. Only
    // the first missing id is reported, even when several are absent.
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

      id = R.id.pager_room_list;
      ViewPager pagerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (pagerRoomList == null) {
        break missingId;
      }

      id = R.id.tab_offline;
      LinearLayout tabOffline = ViewBindings.findChildViewById(rootView, id);
      if (tabOffline == null) {
        break missingId;
      }

      id = R.id.tab_online;
      LinearLayout tabOnline = ViewBindings.findChildViewById(rootView, id);
      if (tabOnline == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind is given a view of
      // another type, even after all five children were found.
      return new FragmentRecordMamagerBinding((ConstraintLayout) rootView, actionbar, btnNoti,
          pagerRoomList, tabOffline, tabOnline);
    }
    // Here id still holds the failed lookup's value. If only tab_online is missing, the four
    // earlier lookups succeed and the message ends in id/tab_online.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
