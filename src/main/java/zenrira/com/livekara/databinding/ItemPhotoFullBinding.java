/*
 * Binds the single PhotoView of the item_photo_full layout, which has a LinearLayout root, to a
 * typed field. inflate creates the views and passes the root to bind, which throws if the photo
 * view is absent and otherwise wraps the root and that view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.photoview.PhotoView;

public final class ItemPhotoFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView photo;

  private ItemPhotoFullBinding(@NonNull LinearLayout rootView, @NonNull PhotoView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the layout's root as the value passed to
    // bind. With true, inflate would return the parent.
    View root = inflater.inflate(R.layout.item_photo_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoFullBinding bind(@NonNull View rootView) {
    // With only one view to find, no labeled block is needed: a missing photo throws at once, and
    // the message carries its resource name.
    int id = R.id.photo;
    PhotoView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root; another root class throws ClassCastException.
    return new ItemPhotoFullBinding((LinearLayout) rootView, photo);
  }
}
