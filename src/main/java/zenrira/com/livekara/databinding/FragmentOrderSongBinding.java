/*
 * Gives typed access to the fragment_order_song layout under a ConstraintLayout root. That layout
 * holds a swipe-refreshable RecyclerView, a bottom bar with check and select controls, and a
 * request count text. inflate builds the view tree and delegates to bind. bind resolves the six
 * children by id in a fixed order and passes them to the private constructor. If any child is
 * missing, bind stops with a NullPointerException that names the first absent resource, so a
 * returned binding never holds a null view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentOrderSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like every other child. This class reads no values from it and only exposes it.
   */
  @NonNull
  public final LinearLayout bottomNavigation;

  /**
   * Typed as a LinearLayout, not a Button. Its click behaviour is set up by whatever code uses
   * this binding.
   */
  @NonNull
  public final LinearLayout btnCheckSong;

  @NonNull
  public final TextView btnSelectSong;

  @NonNull
  public final RecyclerView rvOrderSong;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshOrderSong;

  @NonNull
  public final TextView tvNumRequest;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private FragmentOrderSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull LinearLayout btnCheckSong,
      @NonNull TextView btnSelectSong, @NonNull RecyclerView rvOrderSong,
      @NonNull SwipeRefreshLayout swipeRefreshOrderSong, @NonNull TextView tvNumRequest) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnCheckSong = btnCheckSong;
    this.btnSelectSong = btnSelectSong;
    this.rvOrderSong = rvOrderSong;
    this.swipeRefreshOrderSong = swipeRefreshOrderSong;
    this.tvNumRequest = tvNumRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns this layout's root. parent contributes only
    // layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.fragment_order_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSongBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Labelled block: any lookup that returns null breaks here and skips the return, leaving id
    // set to the view that failed.
    missingId: {
      id = R.id.bottom_navigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_check_song;
      LinearLayout btnCheckSong = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckSong == null) {
        break missingId;
      }

      id = R.id.btn_select_song;
      TextView btnSelectSong = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSong == null) {
        break missingId;
      }

      id = R.id.rv_order_song;
      RecyclerView rvOrderSong = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderSong == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_order_song;
      SwipeRefreshLayout swipeRefreshOrderSong = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshOrderSong == null) {
        break missingId;
      }

      id = R.id.tv_num_request;
      TextView tvNumRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequest == null) {
        break missingId;
      }

      // All six lookups succeeded. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's root element has another type.
      return new FragmentOrderSongBinding((ConstraintLayout) rootView, bottomNavigation,
          btnCheckSong, btnSelectSong, rvOrderSong, swipeRefreshOrderSong, tvNumRequest);
    }
    // Only reached on a break. getResourceName gives the package:id/name form, so an absent
    // request count is reported as "...:id/tv_num_request".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
