/*
 * Holds typed references to the fragment_sang_records layout: a LinearLayout root that contains an
 * action bar container, a RecyclerView and a SwipeRefreshLayout. The inflate overloads create the
 * tree and pass it to bind. bind finds each child by id and builds the binding only when all of
 * them are present.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSangRecordsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same cast root both here and in the public rootView
   * field, so both name one view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout actionBarContainer;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRoom;

  private FragmentSangRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarContainer, @NonNull LinearLayout rootView2,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout swipeRefreshRoom) {
    this.rootView_ = rootView;
    this.actionBarContainer = actionBarContainer;
    this.rootView = rootView2;
    this.rvList = rvList;
    this.swipeRefreshRoom = swipeRefreshRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSangRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSangRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the parent only supplies layout params here.
    // With attachToParent true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_sang_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSangRecordsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      FrameLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      // Taken from the root through a cast rather than a lookup, because findChildViewById skips
      // the root. A root of another type throws ClassCastException before any later lookup runs.
      LinearLayout rootView2 = (LinearLayout) rootView;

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

      return new FragmentSangRecordsBinding((LinearLayout) rootView, actionBarContainer, rootView2,
          rvList, swipeRefreshRoom);
    }
    // Reports the first id whose lookup failed. For example, with action_bar_container present but
    // rvList absent, the message ends in the resource name of rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
