/*
 * Gives typed access to the checkbox, image, relative layout and text view of the item_flag_user
 * layout under a LinearLayout root. Inflation always goes through bind, which checks the four ids
 * in field order. It throws a NullPointerException naming the first absent one instead of
 * returning a partly filled binding. It mirrors ItemFlagSongBinding except that tvItemReport is a
 * plain TextView.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemFlagUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView imgItemReport;

  @NonNull
  public final RelativeLayout rlItemReport;

  @NonNull
  public final TextView tvItemReport;

  private ItemFlagUserBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageView imgItemReport, @NonNull RelativeLayout rlItemReport,
      @NonNull TextView tvItemReport) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.imgItemReport = imgItemReport;
    this.rlItemReport = rlItemReport;
    this.tvItemReport = tvItemReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlagUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlagUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flag_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlagUserBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.imgItemReport;
      ImageView imgItemReport = ViewBindings.findChildViewById(rootView, id);
      if (imgItemReport == null) {
        break missingId;
      }

      id = R.id.rlItemReport;
      RelativeLayout rlItemReport = ViewBindings.findChildViewById(rootView, id);
      if (rlItemReport == null) {
        break missingId;
      }

      id = R.id.tvItemReport;
      TextView tvItemReport = ViewBindings.findChildViewById(rootView, id);
      if (tvItemReport == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all four lookups succeeded.
      return new ItemFlagUserBinding((LinearLayout) rootView, cbCheck, imgItemReport, rlItemReport,
          tvItemReport);
    }
    // For example, with the first three children present and tvItemReport absent, id was last set
    // to R.id.tvItemReport, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
