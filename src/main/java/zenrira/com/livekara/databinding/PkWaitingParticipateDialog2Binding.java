/*
 * Gives typed access to the views of the pk_waiting_participate_dialog2 layout: a divider, a
 * RecyclerView, a progress bar and two text views under a FrameLayout root. Both inflate overloads
 * inflate the layout and hand the new root to bind, and bind can also wrap a view inflated
 * elsewhere. bind checks each child by id in a fixed order and stops at the first one absent, so
 * any instance it returns has every field set.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class PkWaitingParticipateDialog2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvRequesTitle;

  @NonNull
  public final TextView tvRequestNum;

  private PkWaitingParticipateDialog2Binding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull RecyclerView listView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvRequesTitle, @NonNull TextView tvRequestNum) {
    this.rootView = rootView;
    this.divider = divider;
    this.listView = listView;
    this.progressBar = progressBar;
    this.tvRequesTitle = tvRequesTitle;
    this.tvRequestNum = tvRequestNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkWaitingParticipateDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkWaitingParticipateDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching stays
    // false here and is done by hand below, so bind gets the layout's own root; with attach true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.pk_waiting_participate_dialog2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkWaitingParticipateDialog2Binding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // Lookups run in field order. For example, if divider is found but listView is not, the break
    // leaves id at R.id.listView.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvRequesTitle;
      TextView tvRequesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesTitle == null) {
        break missingId;
      }

      id = R.id.tvRequestNum;
      TextView tvRequestNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestNum == null) {
        break missingId;
      }

      return new PkWaitingParticipateDialog2Binding((FrameLayout) rootView, divider, listView,
          progressBar, tvRequesTitle, tvRequestNum);
    }
    // Turns the int id into its package:type/entry name, so the message ends in a form like
    // ...:id/listView rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
