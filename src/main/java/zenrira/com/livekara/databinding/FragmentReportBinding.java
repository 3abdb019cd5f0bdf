/*
 * Binds five views of fragment_report under a LinearLayout root: two TextViews and three EditTexts
 * for description, email and subject. inflate builds the tree and passes it to bind. bind resolves
 * the ids in order and either returns the holder or throws for the first one missing.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final EditText txtDescrip;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final EditText txtSub;

  private FragmentReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmail,
      @NonNull TextView tvSub, @NonNull EditText txtDescrip, @NonNull EditText txtEmail,
      @NonNull EditText txtSub) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.tvSub = tvSub;
    this.txtDescrip = txtDescrip;
    this.txtEmail = txtEmail;
    this.txtSub = txtSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params, and addView does the attaching. So attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id that failed, because each step sets it before
    // searching. For example, if tv_email is found but tv_sub is not, the message names tv_sub and
    // the three txt ids are never checked.
    missingId: {
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.txtDescrip;
      EditText txtDescrip = ViewBindings.findChildViewById(rootView, id);
      if (txtDescrip == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtSub;
      EditText txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all five views are found. A different root type
      // then throws ClassCastException.
      return new FragmentReportBinding((LinearLayout) rootView, tvEmail, tvSub, txtDescrip, txtEmail,
          txtSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
