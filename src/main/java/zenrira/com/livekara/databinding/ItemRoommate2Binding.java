/*
 * Wraps the item_roommate2 layout and gives typed access to its two LinearLayout children, item1
 * and item2. Both inflate overloads end in bind, and a caller can also pass an already inflated
 * view straight to bind. bind looks each child up by id and throws a NullPointerException naming
 * the first id it cannot find. Otherwise it builds a binding whose fields never change.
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

public final class ItemRoommate2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  private ItemRoommate2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout item1,
      @NonNull LinearLayout item2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoommate2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and the inflater has no parent to derive layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoommate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the parent only supplies layout params, and attaching is done by
    // hand below. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_roommate2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoommate2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id. If both
      // children are missing, item1 is reported because it is checked first.
      id = R.id.item1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ItemRoommate2Binding((LinearLayout) rootView, item1, item2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
