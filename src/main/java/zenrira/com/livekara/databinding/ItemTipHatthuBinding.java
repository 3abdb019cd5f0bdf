/*
 * Binds the item_tip_hatthu layout, exposing the tipContent TextView under a FrameLayout root.
 * Both inflate overloads inflate the layout and pass the root to bind. bind finds the child, casts
 * the root and returns the binding; a missing child ends in a NullPointerException that names it.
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

public final class ItemTipHatthuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tipContent;

  private ItemTipHatthuBinding(@NonNull FrameLayout rootView, @NonNull TextView tipContent) {
    this.rootView = rootView;
    this.tipContent = tipContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipHatthuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipHatthuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching the view. Attaching happens
    // afterwards only when attachToParent is true, which therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tip_hatthu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipHatthuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.tip_content;
      // ViewBindings.findChildViewById searches below rootView. On null, control breaks out with
      // id still R.id.tip_content.
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemTipHatthuBinding((FrameLayout) rootView, tipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message reads like "Missing required view with ID:
    // zenrira.com.livekara:id/tip_content".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
