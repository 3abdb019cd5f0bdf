/*
 * Binds the three text views of the effect_forbuyding_item_vip layout, rooted in a LinearLayout,
 * to public final fields. The inflate overloads hand the new root to bind, which resolves each id
 * in order and builds the instance only when all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

import zenrira.com.livekara.R;

public final class EffectForbuydingItemVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diamondAmount;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final TextView period;

  /**
   * Private; bind calls it only after all three lookups return views.
   */
  private EffectForbuydingItemVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diamondAmount, @NonNull TextView effectName, @NonNull TextView period) {
    this.rootView = rootView;
    this.diamondAmount = diamondAmount;
    this.effectName = effectName;
    this.period = period;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectForbuydingItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectForbuydingItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout's root, not the parent that an attached
    // inflate would return.
    View root = inflater.inflate(R.layout.effect_forbuyding_item_vip, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectForbuydingItemVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends in a return, so only a break leads past it, with id set to the view that was
    // missing.
    missingId: {
      id = R.id.diamond_amount;
      TextView diamondAmount = ViewBindings.findChildViewById(rootView, id);
      if (diamondAmount == null) {
        break missingId;
      }

      id = R.id.effect_name;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other view
      // class.
      return new EffectForbuydingItemVipBinding((LinearLayout) rootView, diamondAmount, effectName,
          period);
    }
    // If effect_name were missing, the message would end in id/effect_name, the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
