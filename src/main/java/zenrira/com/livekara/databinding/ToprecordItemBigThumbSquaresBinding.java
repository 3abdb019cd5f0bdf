/*
 * Binds the toprecord_item_big_thumb_squares layout, whose LinearLayout root holds two
 * FrameLayoutAspect containers, frmRecord1 and frmRecord2. Both inflate overloads end in bind,
 * which requires both containers and throws a NullPointerException naming the first one that is
 * missing.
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
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

public final class ToprecordItemBigThumbSquaresBinding implements ViewBinding {
  /**
   * Layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both containers are required; bind returns no instance unless each is found under the root.
   */
  @NonNull
  public final FrameLayoutAspect frmRecord1;

  @NonNull
  public final FrameLayoutAspect frmRecord2;

  private ToprecordItemBigThumbSquaresBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayoutAspect frmRecord1, @NonNull FrameLayoutAspect frmRecord2) {
    this.rootView = rootView;
    this.frmRecord1 = frmRecord1;
    this.frmRecord2 = frmRecord2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToprecordItemBigThumbSquaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordItemBigThumbSquaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is this layout's own root and not parent,
    // which bind could not cast or search correctly.
    View root = inflater.inflate(R.layout.toprecord_item_big_thumb_squares, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordItemBigThumbSquaresBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A missing container breaks out of this block to the throw; the constructor runs only after
    // both lookups succeed.
    missingId: {
      id = R.id.frmRecord1;
      FrameLayoutAspect frmRecord1 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord1 == null) {
        break missingId;
      }

      id = R.id.frmRecord2;
      FrameLayoutAspect frmRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord2 == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new ToprecordItemBigThumbSquaresBinding((LinearLayout) rootView, frmRecord1,
          frmRecord2);
    }
    // Example: with frmRecord1 present and frmRecord2 missing, id holds R.id.frmRecord2 here and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
