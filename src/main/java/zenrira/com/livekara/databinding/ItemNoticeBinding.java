/*
 * Binds the three required child views of the item_notice layout to typed final fields so that
 * callers can reach them without repeated lookups. Both inflate overloads end in bind, and bind
 * can also be called directly on a root that was inflated elsewhere. bind stops at the first id it
 * cannot find and throws, so every field of a returned instance is set.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNotice;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeDes;

  private ItemNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgNotice,
      @NonNull TextView tvNotice, @NonNull TextView tvNoticeDes) {
    this.rootView = rootView;
    this.imgNotice = imgNotice;
    this.tvNotice = tvNotice;
    this.tvNoticeDes = tvNoticeDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so parent only supplies layout parameters.
    // Attaching happens separately below, because inflating with true would return the parent
    // instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still holds
    // the failing id. For example, if img_notice is found but tv_notice is not, the message names
    // tv_notice.
    missingId: {
      id = R.id.img_notice;
      ImageView imgNotice = ViewBindings.findChildViewById(rootView, id);
      if (imgNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_des;
      TextView tvNoticeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ItemNoticeBinding((ConstraintLayout) rootView, imgNotice, tvNotice, tvNoticeDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
