/*
 * Binds the pk_approve_my_response_dialog layout: a FrameLayout root with a RecyclerView, a
 * ProgressBar, two TextViews and an included cell bound by
 * PkCellPenaltyChallengeMineNoindexBinding. bind checks each child in a fixed order and throws
 * NullPointerException naming the first one absent. When all are found they go to the private
 * constructor, so every public field is set once and is non-null. inflate only builds the view
 * tree before calling bind.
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

public final class PkApproveMyResponseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Nested binding for the mycell subtree; that subtree's views are reached through this object.
   */
  @NonNull
  public final PkCellPenaltyChallengeMineNoindexBinding mycell;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvRequesTitle;

  @NonNull
  public final TextView tvRequestNum;

  private PkApproveMyResponseDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView,
      @NonNull PkCellPenaltyChallengeMineNoindexBinding mycell,
      @NonNull ProgressBar progressBar, @NonNull TextView tvRequesTitle,
      @NonNull TextView tvRequestNum) {
    this.rootView = rootView;
    this.listView = listView;
    this.mycell = mycell;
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
  public static PkApproveMyResponseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkApproveMyResponseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the View returned is the layout root. parent is still used for
    // layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.pk_approve_my_response_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkApproveMyResponseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mycell;
      // Looked up as a plain View; its children are bound by the nested binding class in the next
      // step.
      View mycell = ViewBindings.findChildViewById(rootView, id);
      if (mycell == null) {
        break missingId;
      }
      // Built before progress_bar and the two TextViews are checked, so if one of them is missing
      // this binding is discarded.
      PkCellPenaltyChallengeMineNoindexBinding binding_mycell = PkCellPenaltyChallengeMineNoindexBinding.bind(mycell);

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

      return new PkApproveMyResponseDialogBinding((FrameLayout) rootView, listView, binding_mycell,
          progressBar, tvRequesTitle, tvRequestNum);
    }
    // id holds the last ID assigned before the break, so the message names the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
