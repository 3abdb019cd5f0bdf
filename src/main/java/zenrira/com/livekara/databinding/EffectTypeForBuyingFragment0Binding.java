/*
 * Binds the views of the effect_type_for_buying_fragment0 layout: a FrameLayout root, an included
 * action bar and a RecyclerView. bind wraps the included bar in its own ActionbarCommonBinding and
 * exposes it as includeBar, and it also exposes the root as fragmentRoot. Both inflate overloads
 * end in bind, which throws if either child id is missing.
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

public final class EffectTypeForBuyingFragment0Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, since a child lookup cannot return
   * the root itself.
   */
  @NonNull
  public final FrameLayout fragmentRoot;

  /**
   * The bar's inner views are reached through this nested binding, not through fields of this
   * class.
   */
  @NonNull
  public final ActionbarCommonBinding includeBar;

  @NonNull
  public final RecyclerView listView;

  private EffectTypeForBuyingFragment0Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRoot, @NonNull ActionbarCommonBinding includeBar,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.fragmentRoot = fragmentRoot;
    this.includeBar = includeBar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectTypeForBuyingFragment0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectTypeForBuyingFragment0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; any attaching happens below.
    View root = inflater.inflate(R.layout.effect_type_for_buying_fragment0, parent, false);
    // attachToParent true requires a non-null parent for this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectTypeForBuyingFragment0Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing child is the one reported.
    int id;
    missingId: {
      // This step needs no lookup and cannot fail, so it runs before id is first set.
      FrameLayout fragmentRoot = (FrameLayout) rootView;

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The include is found as a plain View and then bound by its own binding class. This happens
      // before listView is looked up, so a missing include_bar is reported ahead of a missing
      // listView.
      ActionbarCommonBinding binding_includeBar = ActionbarCommonBinding.bind(includeBar);

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Needs a FrameLayout root, or the cast throws a ClassCastException.
      return new EffectTypeForBuyingFragment0Binding((FrameLayout) rootView, fragmentRoot,
          binding_includeBar, listView);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
