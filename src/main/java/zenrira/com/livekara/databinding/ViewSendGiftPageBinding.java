/*
 * Binds a view_send_gift_page tree: a LinearLayout root holding eight FrameLayout slots numbered 0
 * to 7. The inflate overloads build the tree and hand it to bind. bind resolves all eight slots in
 * order before the private constructor runs, so every field of a returned instance refers to a
 * view that was found. Callers that index slots must stay within 0 to 7, because this page offers
 * no other slots.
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

public final class ViewSendGiftPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Slot fields run from sendGiftItem0 to sendGiftItem7 in the same order bind searches them, so
   * when several are missing the error names the lowest-numbered one.
   */
  @NonNull
  public final FrameLayout sendGiftItem0;

  @NonNull
  public final FrameLayout sendGiftItem1;

  @NonNull
  public final FrameLayout sendGiftItem2;

  @NonNull
  public final FrameLayout sendGiftItem3;

  @NonNull
  public final FrameLayout sendGiftItem4;

  @NonNull
  public final FrameLayout sendGiftItem5;

  @NonNull
  public final FrameLayout sendGiftItem6;

  @NonNull
  public final FrameLayout sendGiftItem7;

  private ViewSendGiftPageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout sendGiftItem0, @NonNull FrameLayout sendGiftItem1,
      @NonNull FrameLayout sendGiftItem2, @NonNull FrameLayout sendGiftItem3,
      @NonNull FrameLayout sendGiftItem4, @NonNull FrameLayout sendGiftItem5,
      @NonNull FrameLayout sendGiftItem6, @NonNull FrameLayout sendGiftItem7) {
    this.rootView = rootView;
    this.sendGiftItem0 = sendGiftItem0;
    this.sendGiftItem1 = sendGiftItem1;
    this.sendGiftItem2 = sendGiftItem2;
    this.sendGiftItem3 = sendGiftItem3;
    this.sendGiftItem4 = sendGiftItem4;
    this.sendGiftItem5 = sendGiftItem5;
    this.sendGiftItem6 = sendGiftItem6;
    this.sendGiftItem7 = sendGiftItem7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendGiftPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the root keeps no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendGiftPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; attachment is done
    // separately below, and asking to attach with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_send_gift_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendGiftPageBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each search so that the break leaves it pointing at the slot
    // that was not found.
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

      id = R.id.send_gift_item2;
      FrameLayout sendGiftItem2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem2 == null) {
        break missingId;
      }

      id = R.id.send_gift_item3;
      FrameLayout sendGiftItem3 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem3 == null) {
        break missingId;
      }

      id = R.id.send_gift_item4;
      FrameLayout sendGiftItem4 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem4 == null) {
        break missingId;
      }

      id = R.id.send_gift_item5;
      FrameLayout sendGiftItem5 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem5 == null) {
        break missingId;
      }

      id = R.id.send_gift_item6;
      FrameLayout sendGiftItem6 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem6 == null) {
        break missingId;
      }

      id = R.id.send_gift_item7;
      FrameLayout sendGiftItem7 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftItem7 == null) {
        break missingId;
      }

      // The LinearLayout cast only runs once all eight slots exist, so a root of the wrong type
      // throws ClassCastException only in that case.
      return new ViewSendGiftPageBinding((LinearLayout) rootView, sendGiftItem0, sendGiftItem1,
          sendGiftItem2, sendGiftItem3, sendGiftItem4, sendGiftItem5, sendGiftItem6, sendGiftItem7);
    }
    // Example: slots 0 to 4 are found and slot 5 is not, so id is R.id.send_gift_item5, the
    // message ends with id/send_gift_item5, and slots 6 and 7 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
