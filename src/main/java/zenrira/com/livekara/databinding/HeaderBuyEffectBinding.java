/*
 * Binds the header_buy_effect layout, whose LinearLayout root holds one TextView exposed as
 * effectTypeTitle. inflate builds the view tree and passes it to bind, which finds
 * effect_type_title and either returns a binding or throws, naming the absent id.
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

public final class HeaderBuyEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView effectTypeTitle;

  private HeaderBuyEffectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView effectTypeTitle) {
    this.rootView = rootView;
    this.effectTypeTitle = effectTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates without a parent, so the root gets no layout params from a container and
   * stays detached.
   */
  @NonNull
  public static HeaderBuyEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBuyEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_buy_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBuyEffectBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      id = R.id.effect_type_title;
      // A null result means the view passed in lacks effect_type_title, for example when bind is
      // given a view from another layout.
      TextView effectTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectTypeTitle == null) {
        break missingId;
      }

      // The cast expects the top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HeaderBuyEffectBinding((LinearLayout) rootView, effectTypeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
