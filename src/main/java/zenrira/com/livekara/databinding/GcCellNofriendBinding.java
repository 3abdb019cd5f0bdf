/*
 * Wraps the gc_cell_nofriend layout, whose LinearLayout root holds one HelveticaNeueLightTextView,
 * and gives callers typed references to both. Both inflate overloads end in bind, the one place
 * that finds the child and builds an instance, so a caller that already has an inflated view can
 * call bind directly.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class GcCellNofriendBinding implements ViewBinding {
  /**
   * getRoot returns this top view so callers can attach or display the whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HelveticaNeueLightTextView textViewNoFriend;

  private GcCellNofriendBinding(@NonNull LinearLayout rootView,
      @NonNull HelveticaNeueLightTextView textViewNoFriend) {
    this.rootView = rootView;
    this.textViewNoFriend = textViewNoFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcCellNofriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcCellNofriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached so the addView below decides attachment. With attachToParent true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.gc_cell_nofriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcCellNofriendBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      id = R.id.textViewNoFriend;
      HelveticaNeueLightTextView textViewNoFriend = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoFriend == null) {
        break missingId;
      }

      return new GcCellNofriendBinding((LinearLayout) rootView, textViewNoFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
