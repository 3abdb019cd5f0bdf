/*
 * Binds the fragment_limitted_records_learnmore_cell layout, whose root LinearLayout has no child
 * views that need fields, so bind only checks and casts the root.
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

public final class FragmentLimittedRecordsLearnmoreCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentLimittedRecordsLearnmoreCellBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_limitted_records_learnmore_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreCellBinding bind(@NonNull View rootView) {
    // There are no child lookups to dereference rootView, so this explicit check is what rejects
    // null. Without it, the cast below would accept null and build a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException.
    return new FragmentLimittedRecordsLearnmoreCellBinding((LinearLayout) rootView);
  }
}
