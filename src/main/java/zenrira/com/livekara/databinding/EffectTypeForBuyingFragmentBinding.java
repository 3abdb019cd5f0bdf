/*
 * Binds the views of the effect_type_for_buying_fragment layout: a FrameLayout root holding an
 * included action bar, a TabLayout and a ViewPager. bind wraps the include in an
 * ActionbarCommonBinding and looks up the tab and pager views by id. It returns the binding or
 * throws with the first missing id. The root is stored twice, in the private root field behind
 * getRoot and in the public rootView field.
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

public final class EffectTypeForBuyingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object as the public rootView field, because bind
   * passes the one cast root for both.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ActionbarCommonBinding includeBar;

  /**
   * Despite its name, this is a public field that aliases root, not a separate child found by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private EffectTypeForBuyingFragmentBinding(@NonNull FrameLayout root,
      @NonNull ActionbarCommonBinding includeBar, @NonNull FrameLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.root = root;
    this.includeBar = includeBar;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static EffectTypeForBuyingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectTypeForBuyingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent, and attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.effect_type_for_buying_fragment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectTypeForBuyingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing child is the one reported.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The include view is wrapped in its own binding, so the bar's views are reached through
      // includeBar.
      ActionbarCommonBinding binding_includeBar = ActionbarCommonBinding.bind(includeBar);

      // The root is cast rather than found, since findChildViewById only searches below the root.
      // It cannot fail, so id is left as the include_bar value.
      FrameLayout rootView_ = (FrameLayout) rootView;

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

      // The same cast root fills both root and rootView. A root that is not a FrameLayout throws a
      // ClassCastException.
      return new EffectTypeForBuyingFragmentBinding((FrameLayout) rootView, binding_includeBar,
          rootView_, tabLayout, viewPager);
    }
    // Maps the failing id to its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
