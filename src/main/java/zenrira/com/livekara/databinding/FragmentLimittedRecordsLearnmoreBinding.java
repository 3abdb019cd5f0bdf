/*
 * Binds the fragment_limitted_records_learnmore layout, whose root LinearLayout holds five
 * included cells rather than plain views. Four cells use
 * FragmentLimittedRecordsLearnmoreCell2Binding and one uses
 * FragmentLimittedRecordsLearnmoreCellBinding. bind finds each cell by ID, wraps it in its nested
 * binding and passes all five to the private constructor. A missing cell root ends bind with a
 * NullPointerException that names its ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Each public field is a nested binding, so the texts inside the level cells are reached as
 * level15.tvLimitTitle and the like.
 */
public final class FragmentLimittedRecordsLearnmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FragmentLimittedRecordsLearnmoreCell2Binding level1115;

  @NonNull
  public final FragmentLimittedRecordsLearnmoreCell2Binding level15;

  @NonNull
  public final FragmentLimittedRecordsLearnmoreCell2Binding level16Up;

  @NonNull
  public final FragmentLimittedRecordsLearnmoreCell2Binding level610;

  /**
   * The same object as rootView_, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FragmentLimittedRecordsLearnmoreCellBinding vHVRegister;

  private FragmentLimittedRecordsLearnmoreBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentLimittedRecordsLearnmoreCell2Binding level1115,
      @NonNull FragmentLimittedRecordsLearnmoreCell2Binding level15,
      @NonNull FragmentLimittedRecordsLearnmoreCell2Binding level16Up,
      @NonNull FragmentLimittedRecordsLearnmoreCell2Binding level610, @NonNull LinearLayout rootView2,
      @NonNull FragmentLimittedRecordsLearnmoreCellBinding vHVRegister) {
    this.rootView_ = rootView;
    this.level1115 = level1115;
    this.level15 = level15;
    this.level16Up = level16Up;
    this.level610 = level610;
    this.rootView = rootView2;
    this.vHVRegister = vHVRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflated root but nothing is attached here. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_limitted_records_learnmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimittedRecordsLearnmoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.level11_15;
      // Found as a plain View because it is the root of an included layout; the Cell2 binding then
      // looks up the cell's two text views.
      View level1115 = ViewBindings.findChildViewById(rootView, id);
      if (level1115 == null) {
        break missingId;
      }
      // The same Cell2 type is reused for all four level cells, and each binding finds
      // tvLimitDetail and tvLimitTitle only within its own cell's subtree.
      FragmentLimittedRecordsLearnmoreCell2Binding binding_level1115 = FragmentLimittedRecordsLearnmoreCell2Binding.bind(level1115);

      id = R.id.level1_5;
      View level15 = ViewBindings.findChildViewById(rootView, id);
      if (level15 == null) {
        break missingId;
      }
      FragmentLimittedRecordsLearnmoreCell2Binding binding_level15 = FragmentLimittedRecordsLearnmoreCell2Binding.bind(level15);

      id = R.id.level16_up;
      View level16Up = ViewBindings.findChildViewById(rootView, id);
      if (level16Up == null) {
        break missingId;
      }
      FragmentLimittedRecordsLearnmoreCell2Binding binding_level16Up = FragmentLimittedRecordsLearnmoreCell2Binding.bind(level16Up);

      id = R.id.level6_10;
      View level610 = ViewBindings.findChildViewById(rootView, id);
      if (level610 == null) {
        break missingId;
      }
      FragmentLimittedRecordsLearnmoreCell2Binding binding_level610 = FragmentLimittedRecordsLearnmoreCell2Binding.bind(level610);

      // The root is cast, not looked up; a root of another type fails here with
      // ClassCastException.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.vHVRegister;
      View vHVRegister = ViewBindings.findChildViewById(rootView, id);
      if (vHVRegister == null) {
        break missingId;
      }
      // vHVRegister uses the other cell type, which has no child views to check.
      FragmentLimittedRecordsLearnmoreCellBinding binding_vHVRegister = FragmentLimittedRecordsLearnmoreCellBinding.bind(vHVRegister);

      return new FragmentLimittedRecordsLearnmoreBinding((LinearLayout) rootView,
          binding_level1115, binding_level15, binding_level16Up, binding_level610, rootView2,
          binding_vHVRegister);
    }
    // id still holds the ID of the first missing cell, for example R.id.level1_5 when level11_15
    // was found but level1_5 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
