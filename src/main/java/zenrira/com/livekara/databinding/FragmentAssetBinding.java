/*
 * Wraps the views of the fragment_asset layout in typed final fields. inflate builds the layout
 * and passes its root to bind, and bind can also be called on a tree inflated elsewhere. bind
 * resolves seven required ids in a fixed order. It either returns a binding with every field set
 * or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentAssetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ViewPager pagerAsset;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshAsset;

  @NonNull
  public final LinearLayout tabBeans;

  @NonNull
  public final LinearLayout tabDiamonds;

  /**
   * Private, so an instance only comes from bind, after every field has passed its null check.
   */
  private FragmentAssetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack,
      @NonNull Guideline guideline3, @NonNull ViewPager pagerAsset,
      @NonNull SwipeRefreshLayout swipeRefreshAsset, @NonNull LinearLayout tabBeans,
      @NonNull LinearLayout tabDiamonds) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.guideline3 = guideline3;
    this.pagerAsset = pagerAsset;
    this.swipeRefreshAsset = swipeRefreshAsset;
    this.tabBeans = tabBeans;
    this.tabDiamonds = tabDiamonds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when there is a parent. The parent still supplies layout params
    // for the root, but inflating with attach true would return the parent rather than the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.fragment_asset, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetBinding bind(@NonNull View rootView) {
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

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.pager_asset;
      ViewPager pagerAsset = ViewBindings.findChildViewById(rootView, id);
      if (pagerAsset == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_asset;
      SwipeRefreshLayout swipeRefreshAsset = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshAsset == null) {
        break missingId;
      }

      id = R.id.tab_beans;
      LinearLayout tabBeans = ViewBindings.findChildViewById(rootView, id);
      if (tabBeans == null) {
        break missingId;
      }

      id = R.id.tab_diamonds;
      LinearLayout tabDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tabDiamonds == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new FragmentAssetBinding((ConstraintLayout) rootView, actionbar, btnBack, guideline3,
          pagerAsset, swipeRefreshAsset, tabBeans, tabDiamonds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the first five ids resolve but tab_beans does not, id still holds
    // R.id.tab_beans. The message then ends with its name in package:id/tab_beans form, and
    // tab_diamonds is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
