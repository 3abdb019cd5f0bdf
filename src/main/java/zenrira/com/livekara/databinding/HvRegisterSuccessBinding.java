/*
 * Binds the hv_register_success layout, whose root is a FrameLayout, to two TextView fields.
 * inflate inflates the layout unattached, adds it to the parent only when asked, and calls bind.
 * bind finds btnUnderstood and then tvMessage among the root's descendants, and throws
 * NullPointerException with the resource name of the first one that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class HvRegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnUnderstood;

  @NonNull
  public final TextView tvMessage;

  private HvRegisterSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnUnderstood, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnUnderstood = btnUnderstood;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachment happens on the next line, and
    // it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hv_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvRegisterSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The block is left by break only after a failed lookup; on success bind returns from inside
    // it.
    missingId: {
      id = R.id.btnUnderstood;
      TextView btnUnderstood = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstood == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Casting to FrameLayout means a root of any other class throws ClassCastException even when
      // both children exist.
      return new HvRegisterSuccessBinding((FrameLayout) rootView, btnUnderstood, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
