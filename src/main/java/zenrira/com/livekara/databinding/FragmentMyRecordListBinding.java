/*
 * Gives typed access to the views of the fragment_my_record_list layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id in a fixed order and hands them all to the private
 * constructor. The included limitRecordWarning view is wrapped in its own
 * ItemLimitedRecordsWarningBinding. rootViewMessenger is the root FrameLayout itself, not a child
 * that was looked up. If any child is missing, bind throws a NullPointerException naming that
 * resource, so a binding that is returned holds every view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class FragmentMyRecordListBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it, and rootViewMessenger refers to this same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final ImageView actionbarBg;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final FrameLayout imgBackFrame;

  /**
   * Nested binding, created in bind from the child view whose id is limitRecordWarning.
   */
  @NonNull
  public final ItemLimitedRecordsWarningBinding limitRecordWarning;

  /**
   * Same instance as rootView. bind casts the root instead of searching for a child with this
   * name.
   */
  @NonNull
  public final FrameLayout rootViewMessenger;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentMyRecordListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull RelativeLayout actionbar,
      @NonNull ImageView actionbarBg, @NonNull ImageView btnSearch, @NonNull ImageView imgBack,
      @NonNull FrameLayout imgBackFrame, @NonNull ItemLimitedRecordsWarningBinding limitRecordWarning,
      @NonNull FrameLayout rootViewMessenger, @NonNull RecyclerView rvRecords,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull HelveticaNeueLightTextView tvTitle) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbar = actionbar;
    this.actionbarBg = actionbarBg;
    this.btnSearch = btnSearch;
    this.imgBack = imgBack;
    this.imgBackFrame = imgBackFrame;
    this.limitRecordWarning = limitRecordWarning;
    this.rootViewMessenger = rootViewMessenger;
    this.rvRecords = rvRecords;
    this.swipeLayout = swipeLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root and not
    // parent. parent only supplies the root's layout params. Any attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.fragment_my_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRecordListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that
    // failed, which skips the return.
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.actionbar;
      RelativeLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.actionbarBg;
      ImageView actionbarBg = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBg == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackFrame;
      FrameLayout imgBackFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgBackFrame == null) {
        break missingId;
      }

      id = R.id.limitRecordWarning;
      // Fetched as a plain View, because only ItemLimitedRecordsWarningBinding.bind below turns it
      // into a typed binding.
      View limitRecordWarning = ViewBindings.findChildViewById(rootView, id);
      if (limitRecordWarning == null) {
        break missingId;
      }
      ItemLimitedRecordsWarningBinding binding_limitRecordWarning = ItemLimitedRecordsWarningBinding.bind(limitRecordWarning);

      // No lookup is done here. A root that is not a FrameLayout throws ClassCastException, even
      // though all the earlier lookups succeeded.
      FrameLayout rootViewMessenger = (FrameLayout) rootView;

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      HelveticaNeueLightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMyRecordListBinding((FrameLayout) rootView, actionBarContainer, actionbar,
          actionbarBg, btnSearch, imgBack, imgBackFrame, binding_limitRecordWarning,
          rootViewMessenger, rvRecords, swipeLayout, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form, so a missing tvTitle is reported as "...:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
