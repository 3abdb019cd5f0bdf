/*
 * Binds the actionsheet_exchange_lucky layout's two controls, a LinearLayout and an ImageView, to
 * fields. inflate creates the views and calls bind. bind builds the binding only when both IDs are
 * found, and otherwise throws a NullPointerException naming the missing one.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ActionsheetExchangeLuckyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnExchangeDiamonds;

  @NonNull
  public final ImageView btnRotateLucky;

  private ActionsheetExchangeLuckyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnExchangeDiamonds, @NonNull ImageView btnRotateLucky) {
    this.rootView = rootView;
    this.btnExchangeDiamonds = btnExchangeDiamonds;
    this.btnRotateLucky = btnRotateLucky;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsheetExchangeLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetExchangeLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call; the root is added to parent afterwards, and
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.actionsheet_exchange_lucky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetExchangeLuckyBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup. If btn_exchange_diamonds is missing, btn_rotate_lucky
    // is never searched and the first ID is named in the error.
    missingId: {
      id = R.id.btn_exchange_diamonds;
      LinearLayout btnExchangeDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeDiamonds == null) {
        break missingId;
      }

      id = R.id.btn_rotate_lucky;
      ImageView btnRotateLucky = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLucky == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws a ClassCastException.
      return new ActionsheetExchangeLuckyBinding((LinearLayout) rootView, btnExchangeDiamonds,
          btnRotateLucky);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: zenrira.com.livekara:id/btn_rotate_lucky".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
