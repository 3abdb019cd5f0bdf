/*
 * Binds the toprecord_item_mediums layout: a LinearLayout root with five FrameLayout slots,
 * frmRecord1 through frmRecord5. Both inflate overloads inflate the layout and call bind. bind
 * requires every slot, in numeric order, and throws a NullPointerException naming the first one it
 * cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ToprecordItemMediumsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five slots are separate fields rather than an array, so code that walks them has to
   * reference each one by name.
   */
  @NonNull
  public final FrameLayout frmRecord1;

  @NonNull
  public final FrameLayout frmRecord2;

  @NonNull
  public final FrameLayout frmRecord3;

  @NonNull
  public final FrameLayout frmRecord4;

  @NonNull
  public final FrameLayout frmRecord5;

  /**
   * Private, so only bind creates instances, and only after all five slots were found.
   */
  private ToprecordItemMediumsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frmRecord1, @NonNull FrameLayout frmRecord2,
      @NonNull FrameLayout frmRecord3, @NonNull FrameLayout frmRecord4,
      @NonNull FrameLayout frmRecord5) {
    this.rootView = rootView;
    this.frmRecord1 = frmRecord1;
    this.frmRecord2 = frmRecord2;
    this.frmRecord3 = frmRecord3;
    this.frmRecord4 = frmRecord4;
    this.frmRecord5 = frmRecord5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToprecordItemMediumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordItemMediumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root reaches bind; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.toprecord_item_mediums, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordItemMediumsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Slots are checked from 1 to 5; if slots 2 and 4 are both missing, the exception names
    // frmRecord2.
    missingId: {
      id = R.id.frmRecord1;
      FrameLayout frmRecord1 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord1 == null) {
        break missingId;
      }

      id = R.id.frmRecord2;
      FrameLayout frmRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord2 == null) {
        break missingId;
      }

      id = R.id.frmRecord3;
      FrameLayout frmRecord3 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord3 == null) {
        break missingId;
      }

      id = R.id.frmRecord4;
      FrameLayout frmRecord4 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord4 == null) {
        break missingId;
      }

      id = R.id.frmRecord5;
      FrameLayout frmRecord5 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord5 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ToprecordItemMediumsBinding((LinearLayout) rootView, frmRecord1, frmRecord2,
          frmRecord3, frmRecord4, frmRecord5);
    }
    // id still holds the id of the slot whose lookup failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
