/*
 * Binds the item_limited_records_warning layout, a FrameLayout root with one HelveticaNeueTextView
 * title, to typed fields. inflate creates the views and bind checks that the title exists.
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

public final class ItemLimitedRecordsWarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HelveticaNeueTextView tvTitle;

  private ItemLimitedRecordsWarningBinding(@NonNull FrameLayout rootView,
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
  public static ItemLimitedRecordsWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitedRecordsWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_limited_records_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitedRecordsWarningBinding bind(@NonNull View rootView) {
    // Only one view is required, so a single lookup either fails immediately or leads straight to
    // the constructor.
    int id = R.id.tvTitle;
    HelveticaNeueTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      // Expands the int id to its full resource name so the exception message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout; another root type throws ClassCastException.
    return new ItemLimitedRecordsWarningBinding((FrameLayout) rootView, tvTitle);
  }
}
