/*
 * Binds a view_send_special_mess_page tree: a LinearLayout root holding two FrameLayout slots,
 * send_gift_item0 and send_gift_item1. inflate creates the tree and bind resolves both slots
 * before building the binding, so a returned instance always has both.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewSendSpecialMessPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout sendGiftItem0;

  @NonNull
  public final FrameLayout sendGiftItem1;

  private ViewSendSpecialMessPageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout sendGiftItem0, @NonNull FrameLayout sendGiftItem1) {
    this.rootView = rootView;
    this.sendGiftItem0 = sendGiftItem0;
    this.sendGiftItem1 = sendGiftItem1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendSpecialMessPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendSpecialMessPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; when attachToParent is true the root is added
    // afterward, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_send_special_mess_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendSpecialMessPageBinding bind(@NonNull View rootView) {
    int id;
    // Slot 0 is searched before slot 1, and id keeps the last id tried, so the break reports
    // whichever slot was missing first.
    missingId: {
      id = R.id.send_gift_item0;
      FrameLayout sendGiftItem0 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem0 == null) {
        break missingId;
      }

      id = R.id.send_gift_item1;
      FrameLayout sendGiftItem1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both slots were found.
      return new ViewSendSpecialMessPageBinding((LinearLayout) rootView, sendGiftItem0,
          sendGiftItem1);
    }
    // Example: slot 0 present and slot 1 absent gives id R.id.send_gift_item1 and a message ending
    // with id/send_gift_item1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
