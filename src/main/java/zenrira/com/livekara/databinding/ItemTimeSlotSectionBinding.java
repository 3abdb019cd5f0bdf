/*
 * Binds the item_time_slot_section layout, exposing its one TextView, tvTimeSectionDay, under a
 * LinearLayout root. The inflate overloads inflate the layout and hand the root to bind. bind
 * finds the child and builds the binding, or throws a NullPointerException naming the missing id.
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

public final class ItemTimeSlotSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimeSectionDay;

  private ItemTimeSlotSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTimeSectionDay) {
    this.rootView = rootView;
    this.tvTimeSectionDay = tvTimeSectionDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSlotSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the inflated root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeSlotSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_slot_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSlotSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.tv_time_section_day;
      // A null result sends control past the return, with id still set to R.id.tv_time_section_day
      // so the error can name it.
      TextView tvTimeSectionDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSectionDay == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTimeSlotSectionBinding((LinearLayout) rootView, tvTimeSectionDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
