/*
 * Binds the dialog_play_or_kick_mc layout, exposing three Buttons and a title TextView under a
 * FrameLayout root. inflate inflates the layout, optionally attaches it, and then delegates to
 * bind. bind fetches the children in a fixed order and either builds the binding or throws with
 * the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogPlayOrKickMcBinding implements ViewBinding {
  /**
   * FrameLayout root; the cast in bind makes this the required root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCloseView;

  @NonNull
  public final Button btnKickMC;

  @NonNull
  public final TextView kickMcTitle;

  private DialogPlayOrKickMcBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCloseView, @NonNull Button btnKickMC, @NonNull TextView kickMcTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseView = btnCloseView;
    this.btnKickMC = btnKickMC;
    this.kickMcTitle = kickMcTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayOrKickMcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayOrKickMcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; when present it only shapes the root's layout params, because attach is
    // forced off.
    View root = inflater.inflate(R.layout.dialog_play_or_kick_mc, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayOrKickMcBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Ids are checked as btn_Cancel, btn_closeView, btn_KickMC, kick_mc_title. If btn_closeView is
    // absent, the break leaves id at R.id.btn_closeView and the last two lookups are skipped.
    missingId: {
      id = R.id.btn_Cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_closeView;
      Button btnCloseView = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseView == null) {
        break missingId;
      }

      id = R.id.btn_KickMC;
      Button btnKickMC = ViewBindings.findChildViewById(rootView, id);
      if (btnKickMC == null) {
        break missingId;
      }

      id = R.id.kick_mc_title;
      TextView kickMcTitle = ViewBindings.findChildViewById(rootView, id);
      if (kickMcTitle == null) {
        break missingId;
      }

      return new DialogPlayOrKickMcBinding((FrameLayout) rootView, btnCancel, btnCloseView,
          btnKickMC, kickMcTitle);
    }
    // id is the first unresolved child; getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
