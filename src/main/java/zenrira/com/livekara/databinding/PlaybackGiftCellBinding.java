/*
 * Binds the playback_gift_cell layout, a FrameLayout holding an icon ImageView and a count
 * TextView. The inflate overloads inflate and then call bind, which finds both children by id and
 * throws NullPointerException naming the first id it cannot find.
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

public final class PlaybackGiftCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView giftedIcon;

  @NonNull
  public final TextView giftedNum;

  private PlaybackGiftCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView giftedIcon,
      @NonNull TextView giftedNum) {
    this.rootView = rootView;
    this.giftedIcon = giftedIcon;
    this.giftedNum = giftedNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackGiftCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackGiftCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the cell itself; when asked, it is added to the
    // parent by hand.
    View root = inflater.inflate(R.layout.playback_gift_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackGiftCellBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // The icon is checked first, so if both views were absent the message would name gifted_icon,
    // not gifted_num.
    missingId: {
      id = R.id.gifted_icon;
      // The generic lookup is cast on assignment, so a view with this id that is not an ImageView
      // throws ClassCastException instead of returning null.
      ImageView giftedIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftedIcon == null) {
        break missingId;
      }

      id = R.id.gifted_num;
      TextView giftedNum = ViewBindings.findChildViewById(rootView, id);
      if (giftedNum == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a FrameLayout for this cast to
      // pass.
      return new PlaybackGiftCellBinding((FrameLayout) rootView, giftedIcon, giftedNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
