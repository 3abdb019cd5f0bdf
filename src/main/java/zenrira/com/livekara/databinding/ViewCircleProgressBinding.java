/*
 * Binds the view_circle_progress layout, a LinearLayout with three text views for remaining upload
 * time, progress percent and progress title. Inflating defers to bind, which looks the three up in
 * that order and throws naming the first id that is absent.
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

public final class ViewCircleProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remainingTimeUploadRecord;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvProgressTitle;

  private ViewCircleProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remainingTimeUploadRecord, @NonNull TextView tvProgressPercent,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.remainingTimeUploadRecord = remainingTimeUploadRecord;
    this.tvProgressPercent = tvProgressPercent;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true the root is added
    // below and the parent must not be null.
    View root = inflater.inflate(R.layout.view_circle_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Ids here are snake case, such as remaining_time_upload_record, while the fields use
      // camelCase names; a rename in the layout must match this id.
      id = R.id.remaining_time_upload_record;
      TextView remainingTimeUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeUploadRecord == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // All three texts exist at this point; the root is cast to LinearLayout, so a layout whose
      // top element is another type fails with ClassCastException.
      return new ViewCircleProgressBinding((LinearLayout) rootView, remainingTimeUploadRecord,
          tvProgressPercent, tvProgressTitle);
    }
    // With tv_progress_percent missing, for example, id holds R.id.tv_progress_percent and the
    // NullPointerException message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
