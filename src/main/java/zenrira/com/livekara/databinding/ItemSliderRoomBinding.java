/*
 * Wraps the item_slider_room layout so callers can reach its cover ImageView without looking it up
 * themselves. Both inflate overloads inflate the layout and pass the root to bind. bind finds the
 * child, casts the root to ConstraintLayout and builds the binding. bind can also be called
 * directly on a view that was inflated elsewhere.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemSliderRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgActivityCover;

  private ItemSliderRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgActivityCover) {
    this.rootView = rootView;
    this.imgActivityCover = imgActivityCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the parent supply layout params without attaching the view.
    // Attaching is done next, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_slider_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.img_activity_cover;
      ImageView imgActivityCover = ViewBindings.findChildViewById(rootView, id);
      if (imgActivityCover == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemSliderRoomBinding((ConstraintLayout) rootView, imgActivityCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
