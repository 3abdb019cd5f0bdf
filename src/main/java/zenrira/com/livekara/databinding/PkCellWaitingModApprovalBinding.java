/*
 * Exposes the six required child views of pk_cell_waiting_mod_approval, whose root is a
 * CustomRelativeLayout, as typed final fields. inflate produces the view tree and delegates to
 * bind. bind walks the ids btnApprove, btnReject, imgVideo, top, tv_order and tvPainDes in that
 * order and throws on the first one with no matching view.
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
import zenrira.com.livekara.utils.view.CustomRelativeLayout;

public final class PkCellWaitingModApprovalBinding implements ViewBinding {
  /**
   * Set only from bind's cast; getRoot returns it with the same CustomRelativeLayout type.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final FrameLayout btnApprove;

  @NonNull
  public final FrameLayout btnReject;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPainDes;

  private PkCellWaitingModApprovalBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull FrameLayout btnApprove, @NonNull FrameLayout btnReject, @NonNull ImageView imgVideo,
      @NonNull FrameLayout top, @NonNull TextView tvOrder, @NonNull TextView tvPainDes) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.imgVideo = imgVideo;
    this.top = top;
    this.tvOrder = tvOrder;
    this.tvPainDes = tvPainDes;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCellWaitingModApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCellWaitingModApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the view and from returning parent, so
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.pk_cell_waiting_mod_approval, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCellWaitingModApprovalBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every null check jump to one shared error path instead of repeating
    // the throw.
    missingId: {
      id = R.id.btnApprove;
      // Searches below rootView only, and yields null when the id is not present there.
      FrameLayout btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      FrameLayout btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvPainDes;
      TextView tvPainDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPainDes == null) {
        break missingId;
      }

      return new PkCellWaitingModApprovalBinding((CustomRelativeLayout) rootView, btnApprove,
          btnReject, imgVideo, top, tvOrder, tvPainDes);
    }
    // Example: if btnApprove exists but btnReject does not, id was last set to R.id.btnReject, so
    // that name appears in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
