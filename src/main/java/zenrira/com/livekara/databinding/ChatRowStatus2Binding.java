/*
 * Binds the chat_row_status2 layout: a LinearLayout root, also exposed as cellRowUserstatus,
 * holding two offline text views and a user-name text view. inflate hands the root to bind, which
 * looks the three children up in order. It returns the immutable holder or throws with the first
 * missing ID.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ChatRowStatus2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since the root itself carries this ID.
   */
  @NonNull
  public final LinearLayout cellRowUserstatus;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOffline2;

  @NonNull
  public final HelveticaNeueLightTextView tvUserName;

  private ChatRowStatus2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellRowUserstatus, @NonNull TextView tvOffline,
      @NonNull TextView tvOffline2, @NonNull HelveticaNeueLightTextView tvUserName) {
    this.rootView = rootView;
    this.cellRowUserstatus = cellRowUserstatus;
    this.tvOffline = tvOffline;
    this.tvOffline2 = tvOffline2;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowStatus2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowStatus2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_row_status2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowStatus2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Cast from the root before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here rather than reaching the missing-view path.
      LinearLayout cellRowUserstatus = (LinearLayout) rootView;

      // Lookups run in a fixed order: if tvOffline is found but tvOffline2 is not, id holds
      // R.id.tvOffline2 at the break.
      id = R.id.tvOffline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tvOffline2;
      TextView tvOffline2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline2 == null) {
        break missingId;
      }

      // The layout ID tv_user_name maps to the field tvUserName, so a rename in the layout must be
      // matched in this lookup.
      id = R.id.tv_user_name;
      HelveticaNeueLightTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, so every field passed to the constructor is
      // non-null.
      return new ChatRowStatus2Binding((LinearLayout) rootView, cellRowUserstatus, tvOffline,
          tvOffline2, tvUserName);
    }
    // getResourceName yields the package:type/entry name of the ID left in id, which the exception
    // then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
