/*
 * Gives typed access to the four child views of the item_flag_song layout, held under a
 * LinearLayout root. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks each child up by id in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id not found. The fields are final and set once
 * in the private constructor.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ItemFlagSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView imgItemReport;

  @NonNull
  public final RelativeLayout rlItemReport;

  @NonNull
  public final HelveticaNeueLightTextView tvItemReport;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check.
   */
  private ItemFlagSongBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageView imgItemReport, @NonNull RelativeLayout rlItemReport,
      @NonNull HelveticaNeueLightTextView tvItemReport) {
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
  public static ItemFlagSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlagSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from parent without
    // adding it. The root is added below only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_flag_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlagSongBinding bind(@NonNull View rootView) {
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
      HelveticaNeueLightTextView tvItemReport = ViewBindings.findChildViewById(rootView, id);
      if (tvItemReport == null) {
        break missingId;
      }

      return new ItemFlagSongBinding((LinearLayout) rootView, cbCheck, imgItemReport, rlItemReport,
          tvItemReport);
    }
    // Reached only by a break, so id holds the first id in lookup order that was not found. With
    // cbCheck present and imgItemReport absent, the message names imgItemReport and the two later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
