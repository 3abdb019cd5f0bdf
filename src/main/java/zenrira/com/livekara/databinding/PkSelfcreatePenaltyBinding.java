/*
 * Binds the pk_selfcreate_penalty layout, exposing a done button, an editable penalty content
 * field, a title text and a camera checkbox under a LinearLayout root. inflate builds the view
 * tree and hands its root to bind, which resolves the four children by ID in turn. Either every
 * lookup succeeds and the private constructor stores them, or the first missing ID is turned into
 * its resource name and thrown in a NullPointerException.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout <code>pk_selfcreate_penalty</code>
 */
public final class PkSelfcreatePenaltyBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; set only from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The done button
   */
  @NonNull
  public final TextView btnDone;

  /**
   * The penalty content edit text
   */
  @NonNull
  public final EditText edtPenaltyContent;

  /**
   * The penalty title
   */
  @NonNull
  public final TextView penaltyTitle;

  /**
   * Camera toggle checkbox
   */
  @NonNull
  public final CheckBox toggleCamera;

  /**
   * Private so that all five references come from a successful bind.
   */
  private PkSelfcreatePenaltyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone,
      @NonNull EditText edtPenaltyContent, @NonNull TextView penaltyTitle,
      @NonNull CheckBox toggleCamera) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtPenaltyContent = edtPenaltyContent;
    this.penaltyTitle = penaltyTitle;
    this.toggleCamera = toggleCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkSelfcreatePenaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkSelfcreatePenaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_selfcreate_penalty, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkSelfcreatePenaltyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtPenaltyContent;
      // Typed EditText: a plain TextView under this ID would fail in bind with ClassCastException,
      // while btnDone and penaltyTitle accept any TextView.
      EditText edtPenaltyContent = ViewBindings.findChildViewById(rootView, id);
      if (edtPenaltyContent == null) {
        break missingId;
      }

      id = R.id.penaltyTitle;
      TextView penaltyTitle = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitle == null) {
        break missingId;
      }

      id = R.id.toggleCamera;
      CheckBox toggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (toggleCamera == null) {
        break missingId;
      }

      return new PkSelfcreatePenaltyBinding((LinearLayout) rootView, btnDone, edtPenaltyContent,
          penaltyTitle, toggleCamera);
    }
    // Only reached through a break; id then holds the failed lookup's ID, for example
    // R.id.toggleCamera when the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
