/*
 * Inflates or binds the record-list layout and exposes a FrameLayoutAspect, a swipe-to-refresh
 * container and a ViewPager2 as final fields. bind is reached from both inflate overloads. It
 * looks up the three IDs in order and throws with the resource name of the first one missing. Only
 * then is the root cast to ConstraintLayout and wrapped.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

public final class FragmentTiktokRecordListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is not one of the three looked-up
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayoutAspect frameSuggestUser;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final ViewPager2 viewpager2;

  private FragmentTiktokRecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayoutAspect frameSuggestUser, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.frameSuggestUser = frameSuggestUser;
    this.swipeLayout = swipeLayout;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTiktokRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTiktokRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params, because false blocks attaching. addView below
    // attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tiktok_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTiktokRecordListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If frameSuggestUser and viewpager2 are both missing, the exception names frameSuggestUser,
      // since it is checked first and the break stops further lookups.
      id = R.id.frameSuggestUser;
      FrameLayoutAspect frameSuggestUser = ViewBindings.findChildViewById(rootView, id);
      if (frameSuggestUser == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all three lookups succeed.
      return new FragmentTiktokRecordListBinding((ConstraintLayout) rootView, frameSuggestUser,
          swipeLayout, viewpager2);
    }
    // Reached only after a break. The int in id is turned into its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
