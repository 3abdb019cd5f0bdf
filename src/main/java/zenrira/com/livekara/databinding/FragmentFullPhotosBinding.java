/*
 * Binds R.layout.fragment_full_photos to typed fields for a close ImageView, a ViewPager, a
 * FrameLayout and a page-index TextView under a ConstraintLayout root. inflate produces the tree
 * and hands it to bind, the sole caller of the private constructor, which succeeds only when all
 * four children are present.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentFullPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ViewPager pagerFullPhotos;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final TextView tvPageIndex;

  private FragmentFullPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ViewPager pagerFullPhotos,
      @NonNull FrameLayout photoFrame, @NonNull TextView tvPageIndex) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.pagerFullPhotos = pagerFullPhotos;
    this.photoFrame = photoFrame;
    this.tvPageIndex = tvPageIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the new root, which is what bind needs;
    // attaching, when asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.fragment_full_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullPhotosBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The break-to-label pattern gives one throw site for four checks: when any lookup returns
    // null, control leaves the block and id names that view.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches the root's descendants, not the root itself, so each ID must
      // belong to a view below rootView.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.pager_full_photos;
      ViewPager pagerFullPhotos = ViewBindings.findChildViewById(rootView, id);
      if (pagerFullPhotos == null) {
        break missingId;
      }

      id = R.id.photo_frame;
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast fails with ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentFullPhotosBinding((ConstraintLayout) rootView, btnClose, pagerFullPhotos,
          photoFrame, tvPageIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
