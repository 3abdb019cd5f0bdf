/*
 * Binds the record-list screen layout to typed view references, so callers get each view as a
 * field instead of looking it up by id. The inflate overloads build the view tree from
 * R.layout.fragment_record_list and hand its root to bind, which looks up each required child by
 * id, in a fixed order. If every child is found, bind passes them all to the private constructor.
 * If any one is missing, bind throws a NullPointerException that names the first missing id. A
 * binding holds only final references and no other state, so it is a fixed snapshot of one
 * inflated view tree.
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

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so every field holds a view that the lookup actually found.
 */
public final class FragmentRecordListBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to FrameLayout; getRoot returns it, so a fragment
   * can return it as its content view.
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
   * This is the same object as rootView, not a separate child, because bind assigns the root to it
   * without any lookup.
   */
  @NonNull
  public final FrameLayout rootViewMessenger;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  /**
   * Stores the references without checking them; bind already stops before this point if any
   * lookup returned null.
   */
  private FragmentRecordListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull RelativeLayout actionbar,
      @NonNull ImageView actionbarBg, @NonNull ImageView btnSearch, @NonNull ImageView imgBack,
      @NonNull FrameLayout imgBackFrame, @NonNull FrameLayout rootViewMessenger,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvRecords,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull HelveticaNeueLightTextView tvTitle) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbar = actionbar;
    this.actionbarBg = actionbarBg;
    this.btnSearch = btnSearch;
    this.imgBack = imgBack;
    this.imgBackFrame = imgBackFrame;
    this.rootViewMessenger = rootViewMessenger;
    this.rvHistory = rvHistory;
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
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build LayoutParams from, so the root
    // element's layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root get LayoutParams that
    // match the parent's type, but it stays detached so that attaching remains the caller's
    // choice.
    View root = inflater.inflate(R.layout.fragment_record_list, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id and leaves the labeled block on the first
    // null result, so id still holds the failed id after the block. For example, if btn_search is
    // absent, the first three lookups succeed and the block exits with id equal to
    // R.id.btn_search.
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

      // The root view serves as this field without any search, so this field can never be the
      // cause of the exception below.
      FrameLayout rootViewMessenger = (FrameLayout) rootView;

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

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

      return new FragmentRecordListBinding((FrameLayout) rootView, actionBarContainer, actionbar,
          actionbarBg, btnSearch, imgBack, imgBackFrame, rootViewMessenger, rvHistory, rvRecords,
          swipeLayout, tvTitle);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing btn_search gives a message ending in id/btn_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
