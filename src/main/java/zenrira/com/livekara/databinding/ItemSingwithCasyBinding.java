/*
 * Binds the item_singwith_casy layout, which exposes no child views, only its FrameLayout root.
 * inflate produces the root and passes it to bind, which checks it for null and wraps it.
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

public final class ItemSingwithCasyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSingwithCasyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingwithCasyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingwithCasyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_singwith_casy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingwithCasyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is what stops a null view from
    // producing a binding whose getRoot returns null. Casting null on the next line would not
    // throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any other type throws ClassCastException here.
    return new ItemSingwithCasyBinding((FrameLayout) rootView);
  }
}
