/*
 * Holds direct references to the views of the fragment_toprecord_mamager layout so callers can
 * reach them without repeated ID lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves each required child by ID in a fixed order and builds the instance
 * only when every one is present; otherwise it throws, naming the first ID it could not find. The
 * root must be a FrameLayout, and the same object is exposed both through getRoot and through the
 * rootViewTopRecords field.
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

public final class FragmentToprecordMamagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final View actionbarBgBlack;

  @NonNull
  public final ImageView btnNoti;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ViewPager pagerContent;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this field always refers to the
   * object that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootViewTopRecords;

  @NonNull
  public final LinearLayout tabFriends;

  @NonNull
  public final LinearLayout tabSuggest;

  @NonNull
  public final LinearLayout tabTop;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvSuggest;

  @NonNull
  public final TextView tvTop;

  private FragmentToprecordMamagerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull View actionbarBgBlack,
      @NonNull ImageView btnNoti, @NonNull ImageView btnSearch, @NonNull ViewPager pagerContent,
      @NonNull FrameLayout rootViewTopRecords, @NonNull LinearLayout tabFriends,
      @NonNull LinearLayout tabSuggest, @NonNull LinearLayout tabTop, @NonNull TextView tvFriends,
      @NonNull TextView tvSuggest, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarBgBlack = actionbarBgBlack;
    this.btnNoti = btnNoti;
    this.btnSearch = btnSearch;
    this.pagerContent = pagerContent;
    this.rootViewTopRecords = rootViewTopRecords;
    this.tabFriends = tabFriends;
    this.tabSuggest = tabSuggest;
    this.tabTop = tabTop;
    this.tvFriends = tvFriends;
    this.tvSuggest = tvSuggest;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToprecordMamagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached; the
    // caller must add getRoot to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToprecordMamagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // is left to the next step. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_toprecord_mamager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToprecordMamagerBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; a null result breaks out with id still set to that lookup, and
    // the error message reports it.
    int id;
    // Every break jumps past the return to the throw below, so reaching the return means all
    // required views were found.
    missingId: {
      id = R.id.actionbar;
      // The generic lookup casts its result to the declared type, so a view of another class with
      // this ID raises a ClassCastException here rather than producing null.
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.actionbar_bg_black;
      View actionbarBgBlack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBgBlack == null) {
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

      id = R.id.pagerContent;
      ViewPager pagerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerContent == null) {
        break missingId;
      }

      // Needs no null check because the root was passed in. The cast throws a ClassCastException
      // if the layout's root is not a FrameLayout.
      FrameLayout rootViewTopRecords = (FrameLayout) rootView;

      id = R.id.tab_friends;
      LinearLayout tabFriends = ViewBindings.findChildViewById(rootView, id);
      if (tabFriends == null) {
        break missingId;
      }

      id = R.id.tab_suggest;
      LinearLayout tabSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tabSuggest == null) {
        break missingId;
      }

      id = R.id.tab_top;
      LinearLayout tabTop = ViewBindings.findChildViewById(rootView, id);
      if (tabTop == null) {
        break missingId;
      }

      id = R.id.tvFriends;
      TextView tvFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tvSuggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new FragmentToprecordMamagerBinding((FrameLayout) rootView, actionbar,
          actionbarBgBlack, btnNoti, btnSearch, pagerContent, rootViewTopRecords, tabFriends,
          tabSuggest, tabTop, tvFriends, tvSuggest, tvTop);
    }
    // Example: if tab_suggest is absent, id still holds R.id.tab_suggest, getResourceName returns
    // its full resource name ending in id/tab_suggest, and the exception text is "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
