/*
 * Binds the search_view_bar layout, whose ConstraintLayout root holds a cancel TextView, an
 * AutoCompleteTextView and three ImageViews. inflate creates the view tree and passes it to bind.
 * bind takes actionBarSearch from the root itself, then looks up the five children by ID. It
 * throws a NullPointerException naming the first missing one, and builds the binding only when all
 * are present.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SearchViewBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, since bind assigns it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout actionBarSearch;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClearText;

  @NonNull
  public final AutoCompleteTextView edtSearch;

  @NonNull
  public final ImageView imgBgEdtSearch;

  @NonNull
  public final ImageView imgSearch;

  private SearchViewBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarSearch, @NonNull TextView btnCancel,
      @NonNull ImageView btnClearText, @NonNull AutoCompleteTextView edtSearch,
      @NonNull ImageView imgBgEdtSearch, @NonNull ImageView imgSearch) {
    this.rootView = rootView;
    this.actionBarSearch = actionBarSearch;
    this.btnCancel = btnCancel;
    this.btnClearText = btnClearText;
    this.edtSearch = edtSearch;
    this.imgBgEdtSearch = imgBgEdtSearch;
    this.imgSearch = imgSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; the manual addView then requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_view_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned by cast before any lookup, so it never triggers the missing-ID path; a root that
      // is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout actionBarSearch = (ConstraintLayout) rootView;

      // From here id tracks the current lookup, so a break reports the first absent view in this
      // order, starting with btn_cancel.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear_text;
      ImageView btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AutoCompleteTextView edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_bg_edt_search;
      ImageView imgBgEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgBgEdtSearch == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      return new SearchViewBarBinding((ConstraintLayout) rootView, actionBarSearch, btnCancel,
          btnClearText, edtSearch, imgBgEdtSearch, imgSearch);
    }
    // Only breaks reach this, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
