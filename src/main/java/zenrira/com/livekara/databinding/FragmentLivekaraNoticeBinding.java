/*
 * Binds the notice screen layout, whose root is a ConstraintLayout, to its two required views: a
 * RecyclerView and a SwipeRefreshLayout. inflate inflates R.layout.fragment_livekara_notice,
 * optionally attaches it, and delegates to bind. bind checks both IDs in order and either builds
 * the binding or throws with the name of the missing ID.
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

public final class FragmentLivekaraNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNotice;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFollow;

  /**
   * Private, and reached only from bind after both lookups have returned non-null views.
   */
  private FragmentLivekaraNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNotice, @NonNull SwipeRefreshLayout swipeRefreshFollow) {
    this.rootView = rootView;
    this.rvNotice = rvNotice;
    this.swipeRefreshFollow = swipeRefreshFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivekaraNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivekaraNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with the parent used only for layout params.
    // Attaching is done by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_livekara_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivekaraNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the code after this block means one lookup returned null. id then holds that view's
    // ID, since it is assigned before each search.
    missingId: {
      id = R.id.rv_notice;
      RecyclerView rvNotice = ViewBindings.findChildViewById(rootView, id);
      if (rvNotice == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_follow;
      SwipeRefreshLayout swipeRefreshFollow = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFollow == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails this cast with a ClassCastException rather than the
      // missing-view exception.
      return new FragmentLivekaraNoticeBinding((ConstraintLayout) rootView, rvNotice,
          swipeRefreshFollow);
    }
    // If only swipe_refresh_follow is missing, rv_notice passes first and the message names the
    // ":id/swipe_refresh_follow" resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
