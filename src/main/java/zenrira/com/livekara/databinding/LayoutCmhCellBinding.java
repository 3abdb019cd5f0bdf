/*
 * Binds layout_cmh_cell, whose root is itself an MSCMHView. The single field playerCmhView and
 * getRoot return the same object, so no child lookup is needed.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.cmh.MSCMHView;

public final class LayoutCmhCellBinding implements ViewBinding {
  @NonNull
  private final MSCMHView rootView;

  @NonNull
  public final MSCMHView playerCmhView;

  private LayoutCmhCellBinding(@NonNull MSCMHView rootView, @NonNull MSCMHView playerCmhView) {
    this.rootView = rootView;
    this.playerCmhView = playerCmhView;
  }

  @Override
  @NonNull
  public MSCMHView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmhCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmhCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is the separate step below.
    View root = inflater.inflate(R.layout.layout_cmh_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmhCellBinding bind(@NonNull View rootView) {
    // The only check is on the root; a null view fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root cast to MSCMHView, so a root of any other class throws
    // ClassCastException before the object is built.
    MSCMHView playerCmhView = (MSCMHView) rootView;

    return new LayoutCmhCellBinding((MSCMHView) rootView, playerCmhView);
  }
}
