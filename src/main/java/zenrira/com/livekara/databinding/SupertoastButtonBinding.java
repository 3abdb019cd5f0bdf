/*
 * Binds the supertoast_button layout, whose root must be a LinearLayout, to four children: border,
 * button, divider and message. inflate creates the layout and passes the root to bind. bind checks
 * the four ids in that order and stops at the first missing one with a NullPointerException naming
 * it, so any instance it returns holds all four views.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SupertoastButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * border and divider are plain View fields, so bind checks only that they exist, not what class
   * they are.
   */
  @NonNull
  public final View border;

  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView message;

  private SupertoastButtonBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull Button button, @NonNull View divider, @NonNull TextView message) {
    this.rootView = rootView;
    this.border = border;
    this.button = button;
    this.divider = divider;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupertoastButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupertoastButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot is false so that the root, not the
    // parent, reaches bind, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.supertoast_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupertoastButtonBinding bind(@NonNull View rootView) {
    int id;
    // When a child is missing, id keeps that child's id at the break. For example, if border and
    // button are found but divider is absent, the message names divider and message is never
    // looked up.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button;
      // The assignment casts to Button, so a view of another class under this id throws
      // ClassCastException rather than giving null.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new SupertoastButtonBinding((LinearLayout) rootView, border, button, divider, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
