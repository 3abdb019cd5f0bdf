/*
 * Binds the dlg_saverecord_info layout, a FrameLayout holding a save TextView and a message
 * TextView. Both inflate overloads end in bind, which looks up the two IDs under the root. bind
 * builds a binding only when both are found, and otherwise throws a NullPointerException naming
 * the missing one.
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

public final class DlgSaverecordInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Shares the tvMessage ID with DlgHvTakepriorityBinding; each bind searches only its own root,
   * so the two never pick up each other's view.
   */
  @NonNull
  public final TextView tvMessage;

  private DlgSaverecordInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSave,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSaverecordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSaverecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.dlg_saverecord_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSaverecordInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If btnSave is missing, the block breaks at once with id equal to R.id.btnSave, and tvMessage
    // is never looked up.
    missingId: {
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new DlgSaverecordInfoBinding((FrameLayout) rootView, btnSave, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
