/*
 * Gives typed access to the donator_list layout: a LinearLayout root with a back ImageView, a
 * RecyclerView and a summary TextView. inflate creates the views and passes the root to bind. bind
 * looks up the three children in order and returns a binding only when all three exist. It throws
 * a NullPointerException naming the first missing ID otherwise. The binding holds only the
 * RecyclerView itself; any adapter or list content is attached elsewhere.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DonatorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same btnBack ID is bound as a FrameLayout in DialogRoomPointInfoBinding; here it must be
   * an ImageView, because each binding casts to the type its own field declares.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * The rvList view must be an androidx RecyclerView or a subclass, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSummary;

  private DonatorListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView rvList, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvList = rvList;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the donator_list root rather than the
    // parent.
    View root = inflater.inflate(R.layout.donator_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonatorListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // For example, if rvList is missing, btnBack resolves, id becomes R.id.rvList, and tvSummary
    // is never searched for.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws a ClassCastException.
      return new DonatorListBinding((LinearLayout) rootView, btnBack, rvList, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
