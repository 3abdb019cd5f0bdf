/*
 * Binds the fragment_purchase_inap layout: a FrameLayout root holding a guide TextView and four
 * ItemInappPurchaseView cells, each found by its own id. inflate creates the tree and passes it to
 * bind, which fetches each view, stops at the first missing one with an exception, and otherwise
 * stores all five in final fields. getRoot returns the FrameLayout that bind received.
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
import zenrira.com.livekara.common.view.ItemInappPurchaseView;

public final class FragmentPurchaseInapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnGuidePurchase;

  /**
   * The four cell fields each map to exactly one id, cell1000Diamonds to cell_1000_diamonds and so
   * on, and are listed in the same order bind looks them up.
   */
  @NonNull
  public final ItemInappPurchaseView cell1000Diamonds;

  @NonNull
  public final ItemInappPurchaseView cell200Diamonds;

  @NonNull
  public final ItemInappPurchaseView cell30Diamonds;

  @NonNull
  public final ItemInappPurchaseView cell3500Diamonds;

  /**
   * All four cells are the same type and are passed by position, so exchanging any two arguments
   * compiles but binds a field to another cell's view.
   */
  private FragmentPurchaseInapBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnGuidePurchase, @NonNull ItemInappPurchaseView cell1000Diamonds,
      @NonNull ItemInappPurchaseView cell200Diamonds,
      @NonNull ItemInappPurchaseView cell30Diamonds,
      @NonNull ItemInappPurchaseView cell3500Diamonds) {
    this.rootView = rootView;
    this.btnGuidePurchase = btnGuidePurchase;
    this.cell1000Diamonds = cell1000Diamonds;
    this.cell200Diamonds = cell200Diamonds;
    this.cell30Diamonds = cell30Diamonds;
    this.cell3500Diamonds = cell3500Diamonds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseInapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseInapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the root, not parent, is returned; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_purchase_inap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseInapBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up; a break leaves it at the first id that was not found.
    missingId: {
      id = R.id.btn_guide_purchase;
      TextView btnGuidePurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidePurchase == null) {
        break missingId;
      }

      id = R.id.cell_1000_diamonds;
      // The generic lookup is cast to ItemInappPurchaseView here, so a view of any other class
      // under this id throws ClassCastException rather than breaking out.
      ItemInappPurchaseView cell1000Diamonds = ViewBindings.findChildViewById(rootView, id);
      if (cell1000Diamonds == null) {
        break missingId;
      }

      id = R.id.cell_200_diamonds;
      ItemInappPurchaseView cell200Diamonds = ViewBindings.findChildViewById(rootView, id);
      if (cell200Diamonds == null) {
        break missingId;
      }

      id = R.id.cell_30_diamonds;
      ItemInappPurchaseView cell30Diamonds = ViewBindings.findChildViewById(rootView, id);
      if (cell30Diamonds == null) {
        break missingId;
      }

      id = R.id.cell_3500_diamonds;
      ItemInappPurchaseView cell3500Diamonds = ViewBindings.findChildViewById(rootView, id);
      if (cell3500Diamonds == null) {
        break missingId;
      }

      return new FragmentPurchaseInapBinding((FrameLayout) rootView, btnGuidePurchase,
          cell1000Diamonds, cell200Diamonds, cell30Diamonds, cell3500Diamonds);
    }
    // Example: if only cell_30_diamonds were absent, the three lookups before it succeed, the
    // break leaves id at R.id.cell_30_diamonds, and cell_3500_diamonds is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
