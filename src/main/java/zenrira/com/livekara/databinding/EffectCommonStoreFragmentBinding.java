/*
 * Binds the effect_common_store_fragment layout, a FrameLayout root holding a RecyclerView.
 * inflate builds and optionally attaches the tree, then bind casts the root and looks up the
 * single child list. With only one lookup, there is no labeled block: a missing list throws
 * immediately with its resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class EffectCommonStoreFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentRoot;

  @NonNull
  public final RecyclerView listView;

  private EffectCommonStoreFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRoot, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.fragmentRoot = fragmentRoot;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectCommonStoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectCommonStoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.effect_common_store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectCommonStoreFragmentBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a non-FrameLayout root throws ClassCastException even
    // when listView is present.
    FrameLayout fragmentRoot = (FrameLayout) rootView;

    int id = R.id.listView;
    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
    // A null result means no descendant carries this id. The exception names it using its full
    // resource name.
    if (listView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EffectCommonStoreFragmentBinding((FrameLayout) rootView, fragmentRoot, listView);
  }
}
