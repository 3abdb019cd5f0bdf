/*
 * Binds the fragment_action_sheet_common_ofview layout, which exposes only its FrameLayout root
 * and no child views. inflate creates the tree and bind wraps it without any id lookups, so
 * binding never fails on a missing child.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class FragmentActionSheetCommonOfviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentActionSheetCommonOfviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetCommonOfviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetCommonOfviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_action_sheet_common_ofview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetCommonOfviewBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root, failing
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentActionSheetCommonOfviewBinding((FrameLayout) rootView);
  }
}
