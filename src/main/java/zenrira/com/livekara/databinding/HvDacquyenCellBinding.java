/*
 * Binds the hv_dacquyen_cell layout, a LinearLayout root holding an ImageView cellIcon and a
 * TextView cellTitle. bind finds cell_icon, then cell_title, and throws naming the first absent id
 * if either is missing. HvDacquyenRowBinding reuses this bind for each of its three cells.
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

public final class HvDacquyenCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cellIcon;

  @NonNull
  public final TextView cellTitle;

  private HvDacquyenCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView cellIcon,
      @NonNull TextView cellTitle) {
    this.rootView = rootView;
    this.cellIcon = cellIcon;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvDacquyenCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvDacquyenCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params from that container. Attachment is
    // left to the explicit addView so that bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.hv_dacquyen_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvDacquyenCellBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      // The same resource id cell_icon is used by hv_dacquyen_cell_notext. Lookups stay within
      // rootView, so the two layouts do not clash.
      id = R.id.cell_icon;
      ImageView cellIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellIcon == null) {
        break missingId;
      }

      id = R.id.cell_title;
      TextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      return new HvDacquyenCellBinding((LinearLayout) rootView, cellIcon, cellTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
