/*
 * Binds the fragment_gifts layout to typed fields: an action bar container, a history image
 * button, a RecyclerView and its SwipeRefreshLayout. inflate builds the view tree and delegates to
 * bind. bind checks the four ids in order and either builds the immutable holder or throws naming
 * the first absent view. getRoot returns the ConstraintLayout root.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ImageView btnHistory;

  @NonNull
  public final RecyclerView rvFollow;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFollow;

  private FragmentGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ImageView btnHistory,
      @NonNull RecyclerView rvFollow, @NonNull SwipeRefreshLayout swipeRefreshFollow) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.btnHistory = btnHistory;
    this.rvFollow = rvFollow;
    this.swipeRefreshFollow = swipeRefreshFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned. When attachToParent is true the
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so a break leaves id pointing at the first view
    // that was not found.
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      ImageView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.rv_follow;
      RecyclerView rvFollow = ViewBindings.findChildViewById(rootView, id);
      if (rvFollow == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_follow;
      SwipeRefreshLayout swipeRefreshFollow = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFollow == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must also be a ConstraintLayout for this
      // cast.
      return new FragmentGiftsBinding((ConstraintLayout) rootView, actionBarContainer, btnHistory,
          rvFollow, swipeRefreshFollow);
    }
    // The failure message carries the resource name, not the raw integer. For example, a layout
    // lacking rv_follow reports rv_follow, because action_bar_container and btnHistory were
    // already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
