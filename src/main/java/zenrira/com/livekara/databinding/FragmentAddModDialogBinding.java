/*
 * Wraps R.layout.fragment_add_mod_dialog, rooted in a ConstraintLayout, and exposes twelve
 * children as typed final fields. They are three TextViews, an EditText, two ImageViews, a
 * LinearLayout, a RecyclerView and four nested ConstraintLayouts. Instances come only through
 * bind, which inflate calls after building the tree. bind looks up each child in a fixed order. It
 * either passes all twelve to the private constructor or throws, naming the first id it could not
 * find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentAddModDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final EditText edtSearchMod;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout offlineRetry;

  @NonNull
  public final RecyclerView rvModSearch;

  @NonNull
  public final ConstraintLayout searchView;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final ConstraintLayout viewInit;

  @NonNull
  public final ConstraintLayout viewOffline;

  /**
   * Private; only bind calls it, and only once all twelve lookups are non-null.
   */
  private FragmentAddModDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExit,
      @NonNull TextView btnSelect, @NonNull ConstraintLayout contentView,
      @NonNull EditText edtSearchMod, @NonNull ImageView imgMic, @NonNull ImageView imgSearch,
      @NonNull LinearLayout offlineRetry, @NonNull RecyclerView rvModSearch,
      @NonNull ConstraintLayout searchView, @NonNull TextView tvLimit,
      @NonNull ConstraintLayout viewInit, @NonNull ConstraintLayout viewOffline) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnSelect = btnSelect;
    this.contentView = contentView;
    this.edtSearchMod = edtSearchMod;
    this.imgMic = imgMic;
    this.imgSearch = imgSearch;
    this.offlineRetry = offlineRetry;
    this.rvModSearch = rvModSearch;
    this.searchView = searchView;
    this.tvLimit = tvLimit;
    this.viewInit = viewInit;
    this.viewOffline = viewOffline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddModDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddModDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. Passing true would
    // return parent, and bind would look for children in the wrong view.
    View root = inflater.inflate(R.layout.fragment_add_mod_dialog, parent, false);
    // parent must be non-null here, since it is dereferenced for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddModDialogBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.content_view;
      // The generic lookup takes its type from the variable. A view with this id that is not a
      // ConstraintLayout fails with ClassCastException at this assignment rather than yielding
      // null.
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.edt_search_mod;
      EditText edtSearchMod = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchMod == null) {
        break missingId;
      }

      id = R.id.img_mic;
      ImageView imgMic = ViewBindings.findChildViewById(rootView, id);
      if (imgMic == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.offline_retry;
      LinearLayout offlineRetry = ViewBindings.findChildViewById(rootView, id);
      if (offlineRetry == null) {
        break missingId;
      }

      id = R.id.rv_mod_search;
      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      RecyclerView rvModSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvModSearch == null) {
        break missingId;
      }

      id = R.id.search_view;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.view_init;
      ConstraintLayout viewInit = ViewBindings.findChildViewById(rootView, id);
      if (viewInit == null) {
        break missingId;
      }

      id = R.id.view_offline;
      ConstraintLayout viewOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewOffline == null) {
        break missingId;
      }

      // Succeeds only when the root passed to bind is a ConstraintLayout.
      return new FragmentAddModDialogBinding((ConstraintLayout) rootView, btnExit, btnSelect,
          contentView, edtSearchMod, imgMic, imgSearch, offlineRetry, rvModSearch, searchView,
          tvLimit, viewInit, viewOffline);
    }
    // For a layout lacking only rv_mod_search, id still holds R.id.rv_mod_search here. The message
    // names that resource, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
