/*
 * Holds typed references to the views of the offline layout. inflate builds the view tree and
 * passes its root to bind, which looks up the retry view by ID and wraps both in an instance whose
 * fields never change, or throws naming the ID it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout offlineRetry;

  @NonNull
  public final ConstraintLayout viewOffline;

  private ViewOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout offlineRetry, @NonNull ConstraintLayout viewOffline) {
    this.rootView = rootView;
    this.offlineRetry = offlineRetry;
    this.viewOffline = viewOffline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent without adding it; the add below happens only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfflineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.offline_retry;
      LinearLayout offlineRetry = ViewBindings.findChildViewById(rootView, id);
      if (offlineRetry == null) {
        break missingId;
      }

      ConstraintLayout viewOffline = (ConstraintLayout) rootView;

      return new ViewOfflineBinding((ConstraintLayout) rootView, offlineRetry, viewOffline);
    }
    // Reached only through a break, so id is the ID of the missing view, here offline_retry,
    // turned into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
