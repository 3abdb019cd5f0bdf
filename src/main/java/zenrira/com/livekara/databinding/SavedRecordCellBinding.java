/*
 * Binds the saved_record_cell layout, a LinearLayout root with two ImageViews, a nested
 * LinearLayout and four TextViews, to final fields. The inflate methods inflate the layout and
 * hand it to bind. bind checks the seven children in a fixed order and either builds the binding
 * with all of them or throws naming the first absent ID. Because the fields are public and final,
 * callers reach the views directly after one bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SavedRecordCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final LinearLayout lnRecord;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvsongName;

  private SavedRecordCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView imgThumbnail, @NonNull LinearLayout lnRecord, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvUserName, @NonNull TextView tvsongName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imgThumbnail = imgThumbnail;
    this.lnRecord = lnRecord;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvUserName = tvUserName;
    this.tvsongName = tvsongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedRecordCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, nothing is attached and the root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedRecordCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_record_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedRecordCellBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, and a break carries the current value to the error
    // path, so the order of these checks decides which ID is reported when several are missing.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      // Unlike the root, lnRecord is found among the root's children, so it is a separate
      // LinearLayout from the one getRoot returns.
      id = R.id.lnRecord;
      LinearLayout lnRecord = ViewBindings.findChildViewById(rootView, id);
      if (lnRecord == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvsongName;
      TextView tvsongName = ViewBindings.findChildViewById(rootView, id);
      if (tvsongName == null) {
        break missingId;
      }

      // Only here are all seven lookups known to be non-null, matching the @NonNull fields.
      return new SavedRecordCellBinding((LinearLayout) rootView, btnMore, imgThumbnail, lnRecord,
          tvDate, tvDuration, tvUserName, tvsongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
