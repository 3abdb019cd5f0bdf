/*
 * Binds the fragment_select_time_slot_cmh layout: a ConstraintLayout root that holds a
 * LinearLayout and two TextViewWithImages views. The inflate overloads build the tree and pass it
 * to bind. bind finds the three children by id and constructs the binding only if all of them
 * exist.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.TextViewWithImages;

import zenrira.com.livekara.R;

public final class FragmentSelectTimeSlotCmhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCreateCmh;

  @NonNull
  public final TextViewWithImages btnCreateCmh1;

  @NonNull
  public final TextViewWithImages btnCreateCmh2;

  private FragmentSelectTimeSlotCmhBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCreateCmh, @NonNull TextViewWithImages btnCreateCmh1,
      @NonNull TextViewWithImages btnCreateCmh2) {
    this.rootView = rootView;
    this.btnCreateCmh = btnCreateCmh;
    this.btnCreateCmh1 = btnCreateCmh1;
    this.btnCreateCmh2 = btnCreateCmh2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTimeSlotCmhBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTimeSlotCmhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. addView below does the attaching and requires the
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_time_slot_cmh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTimeSlotCmhBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_create_cmh;
      LinearLayout btnCreateCmh = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCmh == null) {
        break missingId;
      }

      id = R.id.btn_create_cmh1;
      // The lookup result is typed as TextViewWithImages, so a view of a different class at this
      // id throws ClassCastException at this assignment.
      TextViewWithImages btnCreateCmh1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCmh1 == null) {
        break missingId;
      }

      id = R.id.btn_create_cmh2;
      TextViewWithImages btnCreateCmh2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCmh2 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById skips it. A root that
      // is not a ConstraintLayout throws ClassCastException.
      return new FragmentSelectTimeSlotCmhBinding((ConstraintLayout) rootView, btnCreateCmh,
          btnCreateCmh1, btnCreateCmh2);
    }
    // For example, with btn_create_cmh present but btn_create_cmh1 absent, the message names the
    // resource of btn_create_cmh1, and btn_create_cmh2 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
