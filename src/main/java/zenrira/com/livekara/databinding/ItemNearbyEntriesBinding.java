/*
 * Binds the item_nearby_entries layout: a LinearLayout root holding two FrameLayout children,
 * frameNearby and frameTopSinger, found by id. inflate creates the tree, and bind checks both
 * children and returns the binding or throws for the first absent one.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemNearbyEntriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameNearby;

  @NonNull
  public final FrameLayout frameTopSinger;

  private ItemNearbyEntriesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameNearby, @NonNull FrameLayout frameTopSinger) {
    this.rootView = rootView;
    this.frameNearby = frameNearby;
    this.frameTopSinger = frameTopSinger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added at most once, by addView when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_nearby_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyEntriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only descendants of rootView are searched; a root that itself carried the id frameNearby
      // would not match.
      FrameLayout frameNearby = ViewBindings.findChildViewById(rootView, R.id.frameNearby);
      if (frameNearby == null) {
        id = R.id.frameNearby;
        break missingId;
      }

      FrameLayout frameTopSinger = ViewBindings.findChildViewById(rootView, R.id.frameTopSinger);
      if (frameTopSinger == null) {
        id = R.id.frameTopSinger;
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException here
      // after both lookups pass.
      return new ItemNearbyEntriesBinding((LinearLayout) rootView, frameNearby, frameTopSinger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
