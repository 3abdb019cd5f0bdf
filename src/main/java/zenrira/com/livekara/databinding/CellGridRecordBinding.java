/*
 * Wraps an inflated cell_grid_record layout, a FrameLayout holding an ImageView and a
 * HelveticaNeueLightTextView, and hands out typed references to those two children. Both inflate
 * overloads lead into bind. bind looks up each child by id and builds the holder only when every
 * child is present; otherwise it throws a NullPointerException naming the first absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class CellGridRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgFThumbnailrecord;

  @NonNull
  public final HelveticaNeueLightTextView tvDuration;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private CellGridRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgFThumbnailrecord, @NonNull HelveticaNeueLightTextView tvDuration) {
    this.rootView = rootView;
    this.imgFThumbnailrecord = imgFThumbnailrecord;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGridRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGridRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false keeps
    // it from attaching; attaching is done by hand below, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.cell_grid_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGridRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgFThumbnailrecord;
      ImageView imgFThumbnailrecord = ViewBindings.findChildViewById(rootView, id);
      if (imgFThumbnailrecord == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      HelveticaNeueLightTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after both
      // children were found.
      return new CellGridRecordBinding((FrameLayout) rootView, imgFThumbnailrecord, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
