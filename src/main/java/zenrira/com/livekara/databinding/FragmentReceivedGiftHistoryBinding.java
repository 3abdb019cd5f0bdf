/*
 * Binds the fragment_received_gift_history layout, whose ConstraintLayout root must hold an
 * actionbar, a back ImageView, two tab LinearLayouts and a ViewPager. inflate builds the tree,
 * optionally adds it to a parent, and calls bind. bind looks up each view in a fixed order and
 * passes them to the private constructor, or throws at the first one missing.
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

public final class FragmentReceivedGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * actionbar is a ConstraintLayout found by id inside the root, which is also a ConstraintLayout;
   * the two are separate views.
   */
  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout tabGiftFromFan;

  @NonNull
  public final LinearLayout tabGiftLucky;

  /**
   * Uses the androidx.viewpager ViewPager class, so the layout's view under this id must be that
   * class or the cast in bind fails.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * tabGiftFromFan and tabGiftLucky share a type and are passed by position; keeping bind's
   * argument order is what keeps them apart.
   */
  private FragmentReceivedGiftHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack,
      @NonNull LinearLayout tabGiftFromFan, @NonNull LinearLayout tabGiftLucky,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.tabGiftFromFan = tabGiftFromFan;
    this.tabGiftLucky = tabGiftLucky;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceivedGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceivedGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams here; actual attachment happens in the next step and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_received_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceivedGiftHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id at the view that could not
    // be found.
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

      id = R.id.tab_gift_from_fan;
      LinearLayout tabGiftFromFan = ViewBindings.findChildViewById(rootView, id);
      if (tabGiftFromFan == null) {
        break missingId;
      }

      id = R.id.tab_gift_lucky;
      LinearLayout tabGiftLucky = ViewBindings.findChildViewById(rootView, id);
      if (tabGiftLucky == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a ConstraintLayout, or
      // ClassCastException is thrown.
      return new FragmentReceivedGiftHistoryBinding((ConstraintLayout) rootView, actionbar, btnBack,
          tabGiftFromFan, tabGiftLucky, viewpager);
    }
    // Example: with btn_back absent, the actionbar lookup succeeds, the next lookup breaks, and
    // the message ends with R.id.btn_back's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
