/*
 * Binds the fragment_saved_records layout: a ConstraintLayout root with an action bar container,
 * an included warning item that gets its own nested binding, two RecyclerViews and a
 * SwipeRefreshLayout. inflate creates the tree and calls bind. bind resolves the children in a
 * fixed order and constructs the binding only when every one of them exists. A failure at any step
 * stops the lookup and throws with the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSavedRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  /**
   * Nested binding over the view at id limitRecordWarning. Its inner views are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final ItemLimitedRecordsWarningBinding limitRecordWarning;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRoom;

  private FragmentSavedRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer,
      @NonNull ItemLimitedRecordsWarningBinding limitRecordWarning,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout swipeRefreshRoom) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.limitRecordWarning = limitRecordWarning;
    this.rvHistory = rvHistory;
    this.rvList = rvList;
    this.swipeRefreshRoom = swipeRefreshRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below and requires the parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_saved_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedRecordsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.limitRecordWarning;
      View limitRecordWarning = ViewBindings.findChildViewById(rootView, id);
      if (limitRecordWarning == null) {
        break missingId;
      }
      // Reached only once the view exists, so the nested bind always gets the found view. The
      // remaining lookups wait for it to return.
      ItemLimitedRecordsWarningBinding binding_limitRecordWarning = ItemLimitedRecordsWarningBinding.bind(limitRecordWarning);

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_room;
      SwipeRefreshLayout swipeRefreshRoom = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRoom == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only its
      // children. A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentSavedRecordsBinding((ConstraintLayout) rootView, actionBarContainer,
          binding_limitRecordWarning, rvHistory, rvList, swipeRefreshRoom);
    }
    // For example, with the first two views present and rv_history absent, the message ends in the
    // resource name of rv_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
