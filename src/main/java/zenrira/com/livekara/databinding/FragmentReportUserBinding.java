/*
 * Binds the single ListView pullloadSong of fragment_report_user under a ConstraintLayout root.
 * inflate produces the tree, and bind checks the one id, throwing a NullPointerException with its
 * resource name if it is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentReportUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView pullloadSong;

  private FragmentReportUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView pullloadSong) {
    this.rootView = rootView;
    this.pullloadSong = pullloadSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and addView attaches afterwards, so it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportUserBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: the id is looked up once, and the failure path
    // throws immediately.
    int id = R.id.pullloadSong;
    ListView pullloadSong = ViewBindings.findChildViewById(rootView, id);
    if (pullloadSong == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the ListView is found, so a root that is not a ConstraintLayout raises
    // ClassCastException here.
    return new FragmentReportUserBinding((ConstraintLayout) rootView, pullloadSong);
  }
}
