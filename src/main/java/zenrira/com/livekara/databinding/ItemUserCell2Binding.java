/*
 * Wraps the item_user_cell2 layout, whose LinearLayout root holds two LinearLayout slots looked up
 * as user_1 and user_2. inflate builds the view tree and hands it to bind, which fails with the id
 * of whichever slot is absent.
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

public final class ItemUserCell2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout user1;

  @NonNull
  public final LinearLayout user2;

  private ItemUserCell2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout user1,
      @NonNull LinearLayout user2) {
    this.rootView = rootView;
    this.user1 = user1;
    this.user2 = user2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCell2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.item_user_cell2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCell2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // user_1 is checked first, so a layout missing both slots reports user_1 in the exception.
    missingId: {
      id = R.id.user_1;
      LinearLayout user1 = ViewBindings.findChildViewById(rootView, id);
      if (user1 == null) {
        break missingId;
      }

      id = R.id.user_2;
      LinearLayout user2 = ViewBindings.findChildViewById(rootView, id);
      if (user2 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemUserCell2Binding((LinearLayout) rootView, user1, user2);
    }
    // getResourceName gives the full resource name, so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
