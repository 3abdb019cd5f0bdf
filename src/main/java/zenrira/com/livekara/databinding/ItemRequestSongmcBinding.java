/*
 * Binds the item_request_songmc layout, a FrameLayout root whose three child views are kept in
 * final fields. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * btn_approve, btn_remove and tv_order in that order and throws a NullPointerException naming the
 * first one absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemRequestSongmcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnApprove;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextView tvOrder;

  private ItemRequestSongmcBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnApprove,
      @NonNull ImageView btnRemove, @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnRemove = btnRemove;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestSongmcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestSongmcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, is returned for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_request_songmc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestSongmcBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_approve;
      ImageView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // Built only after all three lookups succeed, so every field is non-null; a root that is not
      // a FrameLayout fails this cast.
      return new ItemRequestSongmcBinding((FrameLayout) rootView, btnApprove, btnRemove, tvOrder);
    }
    // Example: a layout that holds both buttons but lacks tv_order gets past the first two checks
    // and reports tv_order's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
