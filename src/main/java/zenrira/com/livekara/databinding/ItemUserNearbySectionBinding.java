/*
 * Binds item_user_nearby_section. bind looks up no children, so the object carries only its
 * LinearLayout root, reached through getRoot.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class ItemUserNearbySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemUserNearbySectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserNearbySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserNearbySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, with parent supplying layout params; the root is added afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_nearby_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserNearbySectionBinding bind(@NonNull View rootView) {
    // With nothing to look up, the only check is on rootView itself; a null root fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new ItemUserNearbySectionBinding((LinearLayout) rootView);
  }
}
