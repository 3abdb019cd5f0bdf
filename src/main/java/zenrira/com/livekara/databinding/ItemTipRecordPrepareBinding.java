/*
 * Binds the item_tip_record_prepare layout, exposing two TextViews, contentTip and titleTip, under
 * a RelativeLayout root. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up both children in turn and builds the binding only if both exist. The first missing child is
 * reported through a NullPointerException carrying its resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemTipRecordPrepareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTip;

  @NonNull
  public final TextView titleTip;

  private ItemTipRecordPrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentTip, @NonNull TextView titleTip) {
    this.rootView = rootView;
    this.contentTip = contentTip;
    this.titleTip = titleTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipRecordPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipRecordPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tip_record_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipRecordPrepareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // content_tip is checked before title_tip. If both are missing, id remains R.id.content_tip
      // and the message names only that view.
      id = R.id.content_tip;
      TextView contentTip = ViewBindings.findChildViewById(rootView, id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = ViewBindings.findChildViewById(rootView, id);
      if (titleTip == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ItemTipRecordPrepareBinding((RelativeLayout) rootView, contentTip, titleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
