/*
 * Binds the views of the fragment_recycler_view_base layout to typed fields: an action bar frame,
 * a RecyclerView and a SwipeRefreshLayout under a RelativeLayout root. Both inflate overloads end
 * in bind, which looks up each view by id and builds the holder only when every lookup succeeds.
 * The first missing id aborts the bind with a NullPointerException that names it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentRecyclerViewBaseBinding implements ViewBinding {
  /**
   * bind passes the same root, cast to RelativeLayout, for both rootView_ and rootView, so getRoot
   * and the public rootView field refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout actionBarFrame;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshLayout srlContent;

  private FragmentRecyclerViewBaseBinding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout actionBarFrame, @NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull SwipeRefreshLayout srlContent) {
    this.rootView_ = rootView_;
    this.actionBarFrame = actionBarFrame;
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentRecyclerViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerViewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the inflater does not attach the root. The
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_recycler_view_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerViewBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first view not found,
    // and later views are not searched.
    missingId: {
      id = R.id.action_bar_frame;
      FrameLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        break missingId;
      }

      // The cast runs only after the action bar frame is found, so a root that is not a
      // RelativeLayout throws ClassCastException only in that case.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      return new FragmentRecyclerViewBaseBinding((RelativeLayout) rootView, actionBarFrame,
          rootView1, rvContent, srlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
