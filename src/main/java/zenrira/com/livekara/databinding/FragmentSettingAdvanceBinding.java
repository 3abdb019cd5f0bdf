/*
 * Binds the fragment_setting_advance layout to typed fields for its check box and toggle row. Both
 * inflate overloads build the tree and pass it to bind. bind finds each required child by ID and
 * only then calls the private constructor, so a returned instance never has an unset field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSettingAdvanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final LinearLayout toggleCmh;

  private FragmentSettingAdvanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull LinearLayout toggleCmh) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.toggleCmh = toggleCmh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below. Inflating with attach true would return the
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_setting_advance, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAdvanceBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so breaking out leaves id holding the first child
    // that was not found.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.toggleCmh;
      LinearLayout toggleCmh = ViewBindings.findChildViewById(rootView, id);
      if (toggleCmh == null) {
        break missingId;
      }

      return new FragmentSettingAdvanceBinding((ConstraintLayout) rootView, cbCheck, toggleCmh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
