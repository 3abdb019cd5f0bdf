/*
 * Wraps the mini player controls layout, whose root is a LinearLayout, with typed fields for its
 * close image, done text and title text. inflate creates the tree and calls bind, and bind
 * resolves the three children by ID in order. It returns one instance whose fields never change,
 * or throws naming the first ID it could not resolve.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;

public final class ViewPlayerMiniControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playercontrolClose;

  @NonNull
  public final TextView playercontrolDone;

  /**
   * Typed as the custom HelveticaNeueTextView; the lookup result is assigned to this declared
   * type, so the view under playercontrol_title must be that class or the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public final HelveticaNeueTextView playercontrolTitle;

  private ViewPlayerMiniControlsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playercontrolClose, @NonNull TextView playercontrolDone,
      @NonNull HelveticaNeueTextView playercontrolTitle) {
    this.rootView = rootView;
    this.playercontrolClose = playercontrolClose;
    this.playercontrolDone = playercontrolDone;
    this.playercontrolTitle = playercontrolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerMiniControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerMiniControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_mini_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerMiniControlsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.playercontrol_close;
      ImageView playercontrolClose = ViewBindings.findChildViewById(rootView, id);
      if (playercontrolClose == null) {
        break missingId;
      }

      id = R.id.playercontrol_done;
      TextView playercontrolDone = ViewBindings.findChildViewById(rootView, id);
      if (playercontrolDone == null) {
        break missingId;
      }

      id = R.id.playercontrol_title;
      HelveticaNeueTextView playercontrolTitle = ViewBindings.findChildViewById(rootView, id);
      if (playercontrolTitle == null) {
        break missingId;
      }

      return new ViewPlayerMiniControlsBinding((LinearLayout) rootView, playercontrolClose,
          playercontrolDone, playercontrolTitle);
    }
    // Only reached through a break, so id holds the ID whose lookup returned null; getResourceName
    // turns it into readable package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
