/*
 * Binds the item_savedrecord_warning_not_hv_cell layout: a FrameLayout root that carries one
 * custom text view, tvTitle. It follows the same path as the other item bindings here. inflate
 * does not attach, attaches by hand if asked, then calls bind, which resolves tvTitle by id and
 * throws a NullPointerException naming the id if it is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;

public final class ItemSavedrecordWarningNotHvCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HelveticaNeueTextView tvTitle;

  private ItemSavedrecordWarningNotHvCellBinding(@NonNull FrameLayout rootView,
      @NonNull HelveticaNeueTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedrecordWarningNotHvCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached with no parent, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedrecordWarningNotHvCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching afterwards keeps bind working on the
    // inflated FrameLayout, not on the parent.
    View root = inflater.inflate(R.layout.item_savedrecord_warning_not_hv_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedrecordWarningNotHvCellBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // The lookup result is cast to the assigned type, so a view under tvTitle that is not a
      // HelveticaNeueTextView throws ClassCastException instead of returning null.
      HelveticaNeueTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws before any binding exists.
      return new ItemSavedrecordWarningNotHvCellBinding((FrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
