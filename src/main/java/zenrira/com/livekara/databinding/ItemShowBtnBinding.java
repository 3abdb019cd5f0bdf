/*
 * Binds the item_show_btn layout: a LinearLayout root with a single TextView child,
 * btn_show_hidden_gift. inflate creates the root, attaches it to the parent only on request, and
 * calls bind. bind resolves the child by id and throws a NullPointerException with the id's
 * resource name when it is missing.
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

public final class ItemShowBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the layout may use any TextView subclass here, Button included.
   */
  @NonNull
  public final TextView btnShowHiddenGift;

  private ItemShowBtnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnShowHiddenGift) {
    this.rootView = rootView;
    this.btnShowHiddenGift = btnShowHiddenGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater. Attachment happens separately so
    // that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_show_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowBtnBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btn_show_hidden_gift;
      // A view under this id that is not a TextView makes the implicit cast throw
      // ClassCastException.
      TextView btnShowHiddenGift = ViewBindings.findChildViewById(rootView, id);
      if (btnShowHiddenGift == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The root must be a LinearLayout or the cast
      // throws.
      return new ItemShowBtnBinding((LinearLayout) rootView, btnShowHiddenGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
