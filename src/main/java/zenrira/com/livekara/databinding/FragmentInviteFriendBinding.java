/*
 * Binds the fragment_invite_friend layout to typed fields: an action bar container, a search
 * button, a continue button, two RecyclerViews, a SwipeRefreshLayout and a message label. inflate
 * creates the view tree and delegates to bind. bind looks up the seven children in order and
 * either constructs the immutable holder or throws with the first absent id. getRoot exposes the
 * ConstraintLayout root.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentInviteFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here the action bar container is held as a plain ConstraintLayout, not as a nested binding.
   */
  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final FrameLayout buttonContinue;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshInvite;

  @NonNull
  public final TextView tvFreeCardMessage;

  private FragmentInviteFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull ImageView btnSearch,
      @NonNull FrameLayout buttonContinue, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvInvite, @NonNull SwipeRefreshLayout swipeRefreshInvite,
      @NonNull TextView tvFreeCardMessage) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.btnSearch = btnSearch;
    this.buttonContinue = buttonContinue;
    this.rvHistory = rvHistory;
    this.rvInvite = rvInvite;
    this.swipeRefreshInvite = swipeRefreshInvite;
    this.tvFreeCardMessage = tvFreeCardMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id holds the current lookup's value at every break, so the message below names exactly the
    // view that stopped binding.
    missingId: {
      id = R.id.action_bar_container;
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FrameLayout buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_invite;
      SwipeRefreshLayout swipeRefreshInvite = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshInvite == null) {
        break missingId;
      }

      id = R.id.tvFreeCardMessage;
      TextView tvFreeCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCardMessage == null) {
        break missingId;
      }

      // Reached only when all seven views exist. The root itself must then be a ConstraintLayout
      // for the cast.
      return new FragmentInviteFriendBinding((ConstraintLayout) rootView, actionBarContainer,
          btnSearch, buttonContinue, rvHistory, rvInvite, swipeRefreshInvite, tvFreeCardMessage);
    }
    // For example, if rv_invite is absent but rv_history is present, the first four lookups
    // succeed and the message carries the resource name of rv_invite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
