/*
 * Binds the view_user_label_cmt layout, which has the same shape as the plain user label: a
 * LinearLayout root and one required name text view. bind checks that view, throws if it is
 * absent, and otherwise stores the root both as rootView and as viewUserLabelContent.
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

public final class ViewUserLabelCmtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserName;

  /**
   * Refers to the same LinearLayout as rootView, so changes made through either field affect the
   * same view.
   */
  @NonNull
  public final LinearLayout viewUserLabelContent;

  private ViewUserLabelCmtBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName,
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
  public static ViewUserLabelCmtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ViewUserLabelCmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_label_cmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserLabelCmtBinding bind(@NonNull View rootView) {
    // Only tv_user_name is required; its absence throws before any binding object exists.
    int id = R.id.tv_user_name;
    TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
    if (tvUserName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's top view is not a LinearLayout, before
    // the constructor runs.
    LinearLayout viewUserLabelContent = (LinearLayout) rootView;

    return new ViewUserLabelCmtBinding((LinearLayout) rootView, tvUserName, viewUserLabelContent);
  }
}
