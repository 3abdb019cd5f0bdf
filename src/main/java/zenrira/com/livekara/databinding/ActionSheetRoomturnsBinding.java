/*
 * Binds the action_sheet_roomturns layout, whose one required child is the FrameLayout
 * contentView. inflate builds the views and calls bind, which throws a NullPointerException naming
 * the ID if that child is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionSheetRoomturnsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  private ActionSheetRoomturnsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetRoomturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetRoomturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_sheet_roomturns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetRoomturnsBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block: the failure is thrown right here.
    int id = R.id.contentView;
    FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
    if (contentView == null) {
      // For example: "Missing required view with ID: zenrira.com.livekara:id/contentView".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting rootView requires the layout root to be a FrameLayout.
    return new ActionSheetRoomturnsBinding((FrameLayout) rootView, contentView);
  }
}
