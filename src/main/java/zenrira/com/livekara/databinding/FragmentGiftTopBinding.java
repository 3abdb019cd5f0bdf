/*
 * Holds typed references to the views of the fragment_gift_top layout so callers reach them
 * without repeated id lookups. A caller either inflates the layout, which then hands the new root
 * to bind, or calls bind directly on a root it already has. bind looks up eight required child
 * views by id in a fixed order and passes them, with the root, to the private constructor. The
 * resulting object never changes, and getRoot returns the ConstraintLayout that bind was given.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentGiftTopBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the interface's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTopFanFilter;

  @NonNull
  public final TextView favoritePointLabel;

  @NonNull
  public final ImageView imgGiftIcon;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvFavoritePoint;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ConstraintLayout viewFavoritePoint;

  private FragmentGiftTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTopFanFilter, @NonNull TextView favoritePointLabel,
      @NonNull ImageView imgGiftIcon, @NonNull RecyclerView listView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvFavoritePoint,
      @NonNull TextView tvFilter, @NonNull ConstraintLayout viewFavoritePoint) {
    this.rootView = rootView;
    this.btnTopFanFilter = btnTopFanFilter;
    this.favoritePointLabel = favoritePointLabel;
    this.imgGiftIcon = imgGiftIcon;
    this.listView = listView;
    this.swipeRefresh = swipeRefresh;
    this.tvFavoritePoint = tvFavoritePoint;
    this.tvFilter = tvFilter;
    this.viewFavoritePoint = viewFavoritePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root comes back; a non-null parent
    // still supplies layout params. Attaching is done by hand below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftTopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // The return at the end of the block runs only once all eight views have been found.
    missingId: {
      id = R.id.btn_top_fan_filter;
      LinearLayout btnTopFanFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnTopFanFilter == null) {
        break missingId;
      }

      id = R.id.favorite_point_label;
      TextView favoritePointLabel = ViewBindings.findChildViewById(rootView, id);
      if (favoritePointLabel == null) {
        break missingId;
      }

      id = R.id.img_gift_icon;
      ImageView imgGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftIcon == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_favorite_point;
      TextView tvFavoritePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoritePoint == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.view_favorite_point;
      ConstraintLayout viewFavoritePoint = ViewBindings.findChildViewById(rootView, id);
      if (viewFavoritePoint == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout. It runs only after every lookup
      // has succeeded, so a root of the wrong type surfaces as a ClassCastException, not as the
      // missing-view error.
      return new FragmentGiftTopBinding((ConstraintLayout) rootView, btnTopFanFilter,
          favoritePointLabel, imgGiftIcon, listView, swipeRefresh, tvFavoritePoint, tvFilter,
          viewFavoritePoint);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout without
    // tv_filter passes the first six lookups and then reports the resource name of tv_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
