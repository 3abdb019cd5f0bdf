/*
 * Binds the fragment_saved_record_category layout: a LinearLayout root that holds a ViewPager,
 * three FrameLayout tabs and three plain View fields paired with the tabs by name. The inflate
 * overloads create the tree and call bind. bind looks up all seven children by id in declaration
 * order and returns a binding only when each one is present. The three paired views are typed only
 * as View, so a view of any class with those ids satisfies the lookup.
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

public final class FragmentSavedRecordCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pagerRoomList;

  @NonNull
  public final FrameLayout tabFavor;

  @NonNull
  public final FrameLayout tabNew;

  @NonNull
  public final FrameLayout tabViews;

  /**
   * Typed as View, so callers can change things such as visibility or background directly but need
   * a cast for anything specific to a subclass.
   */
  @NonNull
  public final View tvTabFavorSel;

  @NonNull
  public final View tvTabNewSel;

  @NonNull
  public final View tvTabViewsSel;

  private FragmentSavedRecordCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pagerRoomList, @NonNull FrameLayout tabFavor, @NonNull FrameLayout tabNew,
      @NonNull FrameLayout tabViews, @NonNull View tvTabFavorSel, @NonNull View tvTabNewSel,
      @NonNull View tvTabViewsSel) {
    this.rootView = rootView;
    this.pagerRoomList = pagerRoomList;
    this.tabFavor = tabFavor;
    this.tabNew = tabNew;
    this.tabViews = tabViews;
    this.tvTabFavorSel = tvTabFavorSel;
    this.tvTabNewSel = tvTabNewSel;
    this.tvTabViewsSel = tvTabViewsSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedRecordCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedRecordCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. addView below does the attaching, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_saved_record_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedRecordCategoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.pager_room_list;
      ViewPager pagerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (pagerRoomList == null) {
        break missingId;
      }

      id = R.id.tab_favor;
      FrameLayout tabFavor = ViewBindings.findChildViewById(rootView, id);
      if (tabFavor == null) {
        break missingId;
      }

      id = R.id.tab_new;
      FrameLayout tabNew = ViewBindings.findChildViewById(rootView, id);
      if (tabNew == null) {
        break missingId;
      }

      id = R.id.tab_views;
      FrameLayout tabViews = ViewBindings.findChildViewById(rootView, id);
      if (tabViews == null) {
        break missingId;
      }

      id = R.id.tvTabFavorSel;
      View tvTabFavorSel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFavorSel == null) {
        break missingId;
      }

      id = R.id.tvTabNewSel;
      View tvTabNewSel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNewSel == null) {
        break missingId;
      }

      id = R.id.tvTabViewsSel;
      View tvTabViewsSel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabViewsSel == null) {
        break missingId;
      }

      // The root is cast only at construction and kept solely for getRoot. A root that is not a
      // LinearLayout throws ClassCastException, and it does so only after all seven lookups
      // succeed.
      return new FragmentSavedRecordCategoryBinding((LinearLayout) rootView, pagerRoomList, tabFavor,
          tabNew, tabViews, tvTabFavorSel, tvTabNewSel, tvTabViewsSel);
    }
    // Names the first failed lookup. For example, it gives the resource name of tvTabNewSel when
    // the pager, the three tabs and tvTabFavorSel were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
