/*
 * Binds the single ImageView of the item_photo_profile layout, which has a ConstraintLayout root,
 * to a typed field. inflate creates the views and hands the root to bind, which throws if the
 * photo view is absent and otherwise wraps the root and that view.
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

public final class ItemPhotoProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photo;

  private ItemPhotoProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the returned view is the layout's root. Attaching, when
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.item_photo_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoProfileBinding bind(@NonNull View rootView) {
    int id = R.id.photo;
    // The id name photo is shared with ItemPhotoFullBinding, but in this layout the view is typed
    // as an ImageView. A view of another class under this id would throw ClassCastException at
    // this assignment.
    ImageView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a ConstraintLayout.
    return new ItemPhotoProfileBinding((ConstraintLayout) rootView, photo);
  }
}
