/*
 * Binds the records_management_fragment layout: a FrameLayout root with an included action bar, a
 * TabLayout and a ViewPager. The root is stored twice: privately as rootView_ for getRoot, and
 * publicly as rootView. bind wraps the include in its own ActionbarCommonBinding, casts the root,
 * finds the tab layout and pager by id, and throws NullPointerException naming the first missing
 * id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zenrira.com.livekara.R;

public final class RecordsManagementFragmentBinding implements ViewBinding {
  /**
   * Named with a trailing underscore because the public rootView field is taken. Both fields refer
   * to the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ActionbarCommonBinding includeBar;

  /**
   * The same object as rootView_. It is set from the cast root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private RecordsManagementFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull ActionbarCommonBinding includeBar, @NonNull FrameLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView_ = rootView_;
    this.includeBar = includeBar;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RecordsManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.records_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsManagementFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.include_bar;
      // include_bar is checked first. If it is absent, id is R.id.include_bar and the other
      // lookups never run.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      ActionbarCommonBinding binding_includeBar = ActionbarCommonBinding.bind(includeBar);

      // This local, despite its underscore, feeds the public rootView field: the constructor call
      // below passes it third. A root that is not a FrameLayout throws ClassCastException here,
      // before the tab layout is looked up.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // If tab_layout exists but viewPager does not, id is R.id.viewPager when the break is taken.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first argument is cast again for the private root, and rootView_ fills the public
      // rootView, so both end up as the same instance.
      return new RecordsManagementFragmentBinding((FrameLayout) rootView, binding_includeBar,
          rootView_, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
