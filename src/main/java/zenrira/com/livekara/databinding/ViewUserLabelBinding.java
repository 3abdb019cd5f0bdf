/*
 * Binds the view_user_label layout: a LinearLayout root with one required name text view inside
 * it. bind checks for that single view and then builds a binding in which the root is stored
 * twice, once as the root and once as viewUserLabelContent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewUserLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserName;

  /**
   * The same object as rootView: bind passes the cast root in both places.
   */
  @NonNull
  public final LinearLayout viewUserLabelContent;

  private ViewUserLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName,
      @NonNull LinearLayout viewUserLabelContent) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.viewUserLabelContent = viewUserLabelContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserLabelBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block is needed; a missing view throws right here.
    int id = R.id.tv_user_name;
    TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
    if (tvUserName == null) {
      // The message holds the qualified resource name of tv_user_name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root already carries this reference, so it is taken by casting rather than searched for
    // among the children.
    LinearLayout viewUserLabelContent = (LinearLayout) rootView;

    return new ViewUserLabelBinding((LinearLayout) rootView, tvUserName, viewUserLabelContent);
  }
}
