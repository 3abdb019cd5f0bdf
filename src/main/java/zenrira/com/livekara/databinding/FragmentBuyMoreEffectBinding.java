/*
 * Resolves the fragment_buy_more_effect layout into final typed fields: an action bar with a back
 * button, two LinearLayout tabs and a ViewPager. Calling inflate creates the layout and delegates
 * to bind, while bind alone suits a view already inflated from the same layout. Five ids are
 * checked in order. The first missing one aborts with an exception instead of returning a partial
 * binding.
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

public final class FragmentBuyMoreEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout tabMembers;

  @NonNull
  public final LinearLayout tabStore;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only bind calls this, passing views it has already null-checked.
   */
  private FragmentBuyMoreEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack,
      @NonNull LinearLayout tabMembers, @NonNull LinearLayout tabStore,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.tabMembers = tabMembers;
    this.tabStore = tabStore;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyMoreEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyMoreEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not for attachment, so the returned view is the
    // layout root; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_buy_more_effect, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyMoreEffectBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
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

      // Example: with actionbar and btn_back present and tab_members absent, the block exits here
      // with id equal to R.id.tab_members. The tab_store and viewpager lookups are then skipped.
      id = R.id.tab_members;
      LinearLayout tabMembers = ViewBindings.findChildViewById(rootView, id);
      if (tabMembers == null) {
        break missingId;
      }

      id = R.id.tab_store;
      LinearLayout tabStore = ViewBindings.findChildViewById(rootView, id);
      if (tabStore == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentBuyMoreEffectBinding((ConstraintLayout) rootView, actionbar, btnBack,
          tabMembers, tabStore, viewpager);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
