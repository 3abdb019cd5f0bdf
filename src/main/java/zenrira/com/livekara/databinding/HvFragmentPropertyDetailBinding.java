/*
 * Binds the three child views of the hv_fragment_property_detail layout (a HorizontalScrollView, a
 * LinearLayout and a ViewPager) to typed fields. Both inflate overloads inflate without attaching,
 * add the root to the parent only on request, and pass it to bind. bind looks up the three ids in
 * order and throws on the first absent one. Only bind calls the private constructor, so every
 * field is non-null.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class HvFragmentPropertyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView cellScroller;

  @NonNull
  public final LinearLayout listOfCells;

  @NonNull
  public final ViewPager pager;

  private HvFragmentPropertyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView cellScroller, @NonNull LinearLayout listOfCells,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.cellScroller = cellScroller;
    this.listOfCells = listOfCells;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvFragmentPropertyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvFragmentPropertyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root stays the inflated layout; if attachToParent is true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.hv_fragment_property_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvFragmentPropertyDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order cellScroller, listOfCells, pager; if both listOfCells and pager are
    // absent, only listOfCells is named in the error.
    missingId: {
      id = R.id.cellScroller;
      HorizontalScrollView cellScroller = ViewBindings.findChildViewById(rootView, id);
      if (cellScroller == null) {
        break missingId;
      }

      id = R.id.listOfCells;
      LinearLayout listOfCells = ViewBindings.findChildViewById(rootView, id);
      if (listOfCells == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // three children were found.
      return new HvFragmentPropertyDetailBinding((LinearLayout) rootView, cellScroller, listOfCells,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
