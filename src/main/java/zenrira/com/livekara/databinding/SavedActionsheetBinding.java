/*
 * Binds the two ImageViews of the saved_actionsheet layout, a LinearLayout root, to fields.
 * inflate builds the view tree and delegates to bind, which throws a NullPointerException naming
 * the first of btn_delete_record or btn_share that it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SavedActionsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDeleteRecord;

  @NonNull
  public final ImageView btnShare;

  private SavedActionsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDeleteRecord, @NonNull ImageView btnShare) {
    this.rootView = rootView;
    this.btnDeleteRecord = btnDeleteRecord;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.saved_actionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedActionsheetBinding bind(@NonNull View rootView) {
    int id;
    // btn_delete_record is checked before btn_share, so if both are absent the message names
    // btn_delete_record.
    missingId: {
      id = R.id.btn_delete_record;
      ImageView btnDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRecord == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new SavedActionsheetBinding((LinearLayout) rootView, btnDeleteRecord, btnShare);
    }
    // getResourceName turns the stored numeric ID into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
