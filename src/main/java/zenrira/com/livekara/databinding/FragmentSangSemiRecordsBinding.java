/*
 * Binds the fragment_sang_semi_records layout: a LinearLayout root that holds an action bar
 * container, a list, a summary text, a frame with a text and a button, and one included cell that
 * gets its own nested binding. inflate creates the tree and calls bind. bind resolves every view
 * in order and constructs the binding only when all are found; otherwise it throws with the name
 * of the first missing id. Callers reach the cell's inner views through semiCell rather than
 * through fields of this class.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSangSemiRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout actionBarContainer;

  @NonNull
  public final TextView beTheFirstSingWith;

  @NonNull
  public final Button btnSingnow;

  @NonNull
  public final FrameLayout noOneSangFrame;

  /**
   * The same view as rootView_, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Nested binding over the view found at id semiCell, so that view's children are reached through
   * this object rather than through fields of this class.
   */
  @NonNull
  public final SemiRecordCellBinding semiCell;

  @NonNull
  public final TextView tvSanglistSumary;

  private FragmentSangSemiRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarContainer, @NonNull TextView beTheFirstSingWith,
      @NonNull Button btnSingnow, @NonNull FrameLayout noOneSangFrame,
      @NonNull LinearLayout rootView2, @NonNull RecyclerView rvList,
      @NonNull SemiRecordCellBinding semiCell, @NonNull TextView tvSanglistSumary) {
    this.rootView_ = rootView;
    this.actionBarContainer = actionBarContainer;
    this.beTheFirstSingWith = beTheFirstSingWith;
    this.btnSingnow = btnSingnow;
    this.noOneSangFrame = noOneSangFrame;
    this.rootView = rootView2;
    this.rvList = rvList;
    this.semiCell = semiCell;
    this.tvSanglistSumary = tvSanglistSumary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSangSemiRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSangSemiRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, addView below needs the
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sang_semi_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSangSemiRecordsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      FrameLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.beTheFirstSingWith;
      TextView beTheFirstSingWith = ViewBindings.findChildViewById(rootView, id);
      if (beTheFirstSingWith == null) {
        break missingId;
      }

      id = R.id.btn_singnow;
      Button btnSingnow = ViewBindings.findChildViewById(rootView, id);
      if (btnSingnow == null) {
        break missingId;
      }

      id = R.id.noOneSangFrame;
      FrameLayout noOneSangFrame = ViewBindings.findChildViewById(rootView, id);
      if (noOneSangFrame == null) {
        break missingId;
      }

      // The root is reused through a cast, because findChildViewById looks only beneath the root.
      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.semiCell;
      View semiCell = ViewBindings.findChildViewById(rootView, id);
      if (semiCell == null) {
        break missingId;
      }
      // Created only after the null check above, so it always receives the found view. The lookups
      // after it run only once it returns.
      SemiRecordCellBinding binding_semiCell = SemiRecordCellBinding.bind(semiCell);

      id = R.id.tvSanglistSumary;
      TextView tvSanglistSumary = ViewBindings.findChildViewById(rootView, id);
      if (tvSanglistSumary == null) {
        break missingId;
      }

      return new FragmentSangSemiRecordsBinding((LinearLayout) rootView, actionBarContainer,
          beTheFirstSingWith, btnSingnow, noOneSangFrame, rootView2, rvList, binding_semiCell,
          tvSanglistSumary);
    }
    // The message names the first failed id. For example, it gives the resource name of
    // beTheFirstSingWith when action_bar_container exists but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
