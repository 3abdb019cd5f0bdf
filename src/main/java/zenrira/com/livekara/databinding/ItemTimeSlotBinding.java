/*
 * Binds the item_time_slot layout, exposing an ImageView, a nested ConstraintLayout and four
 * TextViews next to the ConstraintLayout root. Both inflate overloads inflate the layout and
 * delegate to bind. bind resolves the six children in a fixed order and builds the binding only
 * when every one exists. The first absent child stops the lookups and becomes the subject of a
 * NullPointerException that carries its resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemTimeSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbTimeSlot;

  /**
   * parentView is a separate child found by id, not the root. The root is held in rootView and
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView tvCurrentSlot;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvTimeSlot;

  @NonNull
  public final TextView tvTimeSlotDiamond;

  private ItemTimeSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbTimeSlot,
      @NonNull ConstraintLayout parentView, @NonNull TextView tvCurrentSlot,
      @NonNull TextView tvDay, @NonNull TextView tvTimeSlot,
      @NonNull TextView tvTimeSlotDiamond) {
    this.rootView = rootView;
    this.cbTimeSlot = cbTimeSlot;
    this.parentView = parentView;
    this.tvCurrentSlot = tvCurrentSlot;
    this.tvDay = tvDay;
    this.tvTimeSlot = tvTimeSlot;
    this.tvTimeSlotDiamond = tvTimeSlotDiamond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. It must be non-null if
    // attachToParent is true, because the method then calls parent.addView itself.
    View root = inflater.inflate(R.layout.item_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSlotBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order: cb_time_slot, parent_view, tv_current_slot, tv_day,
      // tv_time_slot, tv_time_slot_diamond. If tv_day were the first one missing, id would be
      // R.id.tv_day when the block exits, and the later lookups would never run.
      id = R.id.cb_time_slot;
      ImageView cbTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeSlot == null) {
        break missingId;
      }

      id = R.id.parent_view;
      // ViewBindings.findChildViewById searches below rootView, so this finds a nested
      // ConstraintLayout with this id; the root itself is handled by the cast further down.
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.tv_current_slot;
      TextView tvCurrentSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSlot == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_time_slot;
      TextView tvTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSlot == null) {
        break missingId;
      }

      id = R.id.tv_time_slot_diamond;
      TextView tvTimeSlotDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSlotDiamond == null) {
        break missingId;
      }

      // Every one of the six lookups returned non-null by this point. The root must itself be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ItemTimeSlotBinding((ConstraintLayout) rootView, cbTimeSlot, parentView,
          tvCurrentSlot, tvDay, tvTimeSlot, tvTimeSlotDiamond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
