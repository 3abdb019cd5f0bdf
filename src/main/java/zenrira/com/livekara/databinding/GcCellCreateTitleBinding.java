/*
 * Binds the gc_cell_create_title layout: a LinearLayout root holding a title EditText and a
 * CheckBox. inflate creates the tree, optionally adds it to a parent, and then calls bind. bind
 * finds both children in order and throws a NullPointerException naming the first id it cannot
 * resolve.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class GcCellCreateTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain CheckBox reference; its checked state is read and set by the caller, not by this
   * binding.
   */
  @NonNull
  public final CheckBox cbFreelyAddMember;

  @NonNull
  public final EditText edtTitle;

  private GcCellCreateTitleBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbFreelyAddMember, @NonNull EditText edtTitle) {
    this.rootView = rootView;
    this.cbFreelyAddMember = cbFreelyAddMember;
    this.edtTitle = edtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcCellCreateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcCellCreateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned view the layout root that bind expects; a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.gc_cell_create_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcCellCreateTitleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // cbFreelyAddMember is checked before edtTitle, so if both are absent the message names
    // cbFreelyAddMember.
    missingId: {
      id = R.id.cbFreelyAddMember;
      CheckBox cbFreelyAddMember = ViewBindings.findChildViewById(rootView, id);
      if (cbFreelyAddMember == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new GcCellCreateTitleBinding((LinearLayout) rootView, cbFreelyAddMember, edtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
