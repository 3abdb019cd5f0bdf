/*
 * Binds the pullandloadlistview layout, whose root is itself a PullAndLoadListview. The root
 * therefore fills both getRoot and the public lvPullandLoad field, and bind does no child lookups.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.PullAndLoadListview;

public final class PullandloadlistviewBinding implements ViewBinding {
  @NonNull
  private final PullAndLoadListview rootView;

  /**
   * The same object as rootView, reachable without calling getRoot.
   */
  @NonNull
  public final PullAndLoadListview lvPullandLoad;

  private PullandloadlistviewBinding(@NonNull PullAndLoadListview rootView,
      @NonNull PullAndLoadListview lvPullandLoad) {
    this.rootView = rootView;
    this.lvPullandLoad = lvPullandLoad;
  }

  @Override
  @NonNull
  public PullAndLoadListview getRoot() {
    return rootView;
  }

  @NonNull
  public static PullandloadlistviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullandloadlistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pullandloadlistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullandloadlistviewBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so the check throws a named
    // NullPointerException first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list view is the root itself, so it is taken by casting rather than by a child lookup. A
    // root of another type throws ClassCastException.
    PullAndLoadListview lvPullandLoad = (PullAndLoadListview) rootView;

    return new PullandloadlistviewBinding((PullAndLoadListview) rootView, lvPullandLoad);
  }
}
