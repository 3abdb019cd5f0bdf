/*
 * Gives typed access to the gc_cell_add_member layout: a LinearLayout root holding a search
 * EditText, a clear-text image, a cancel-search label and a selected-count label. inflate creates
 * the tree, optionally adds it to a parent, and then calls bind. bind resolves the four views in
 * order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException that names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class GcCellAddMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference to the input field; reading its text or adding listeners is left to the
   * caller.
   */
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgCleartext;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvSelectedCnt;

  private GcCellAddMemberBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView imgCleartext, @NonNull TextView tvCancelSearch,
      @NonNull TextView tvSelectedCnt) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgCleartext = imgCleartext;
    this.tvCancelSearch = tvCancelSearch;
    this.tvSelectedCnt = tvSelectedCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcCellAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller adds getRoot to its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcCellAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout's own root; a true attachToParent
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.gc_cell_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcCellAddMemberBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Order of checks: edtSearch, imgCleartext, tvCancelSearch, tvSelectedCnt. Example: if
    // imgCleartext and tvSelectedCnt are missing, the error names imgCleartext and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgCleartext;
      ImageView imgCleartext = ViewBindings.findChildViewById(rootView, id);
      if (imgCleartext == null) {
        break missingId;
      }

      id = R.id.tvCancelSearch;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tvSelectedCnt;
      TextView tvSelectedCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCnt == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires a LinearLayout root, and any other type
      // throws ClassCastException.
      return new GcCellAddMemberBinding((LinearLayout) rootView, edtSearch, imgCleartext,
          tvCancelSearch, tvSelectedCnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
