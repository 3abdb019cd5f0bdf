/*
 * Inflates the activity_dangkyhoivien layout, whose root is a FrameLayout, and exposes its tab
 * bar, pager, overlay and an included action bar. bind resolves four ids in order. The included
 * bar is wrapped by ActionbarCommonBinding.bind, so includeBar is a binding object rather than a
 * view. Any absent id ends bind with an exception, so a returned instance has every field set.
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

public final class ActivityDangkyhoivienBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the view found as include_bar; the views inside it are reached through
   * this object's fields.
   */
  @NonNull
  public final ActionbarCommonBinding includeBar;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDangkyhoivienBinding(@NonNull FrameLayout rootView,
      @NonNull ActionbarCommonBinding includeBar, @NonNull FrameLayout overlay,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.overlay = overlay;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDangkyhoivienBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDangkyhoivienBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attachment happens below only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_dangkyhoivien, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDangkyhoivienBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // ActionbarCommonBinding.bind runs before overlay, tab_layout and viewPager are looked up,
      // so a failure inside it is raised before those ids are checked.
      ActionbarCommonBinding binding_includeBar = ActionbarCommonBinding.bind(includeBar);

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout to match the field type; any other root type fails with
      // ClassCastException.
      return new ActivityDangkyhoivienBinding((FrameLayout) rootView, binding_includeBar, overlay,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
