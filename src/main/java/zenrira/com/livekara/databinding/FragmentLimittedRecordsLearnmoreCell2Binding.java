/*
 * Binds the fragment_limitted_records_learnmore_cell2 layout, a LinearLayout holding a title
 * TextView and a detail TextView. bind looks up tvLimitDetail and then tvLimitTitle under the
 * given root, and throws a NullPointerException naming the first ID that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Used on its own and also as the nested binding for each of the four level cells in the
 * learn-more layout.
 */
public final class FragmentLimittedRecordsLearnmoreCell2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLimitDetail;

  @NonNull
  public final TextView tvLimitTitle;

  private FragmentLimittedRecordsLearnmoreCell2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLimitDetail, @NonNull TextView tvLimitTitle) {
    this.rootView = rootView;
    this.tvLimitDetail = tvLimitDetail;
    this.tvLimitTitle = tvLimitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreCell2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreCell2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent to get layout params, then attached only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_limitted_records_learnmore_cell2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreCell2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The detail view is looked up first, so when both views are absent the exception names
    // tvLimitDetail.
    missingId: {
      id = R.id.tvLimitDetail;
      TextView tvLimitDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitDetail == null) {
        break missingId;
      }

      id = R.id.tvLimitTitle;
      TextView tvLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTitle == null) {
        break missingId;
      }

      // The cast requires the cell root to be a LinearLayout; otherwise ClassCastException is
      // thrown here, after both lookups have succeeded.
      return new FragmentLimittedRecordsLearnmoreCell2Binding((LinearLayout) rootView,
          tvLimitDetail, tvLimitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
