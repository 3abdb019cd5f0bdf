/*
 * Gives typed access to the views of the fragment_live_room_big_present layout, whose root is a
 * LinearLayout. inflate inflates the layout and hands the root to bind. bind finds each child by
 * id, stops at the first missing one and throws a NullPointerException naming it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentLiveRoomBigPresentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarandname;

  /**
   * Refers to the same object as rootView, because bind assigns the root to this field instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout bigPresent;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final TextView giftTitle2;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final TextView username;

  private FragmentLiveRoomBigPresentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarandname, @NonNull LinearLayout bigPresent,
      @NonNull TextView giftTitle, @NonNull TextView giftTitle2, @NonNull ImageView imgGift,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatarandname = avatarandname;
    this.bigPresent = bigPresent;
    this.giftTitle = giftTitle;
    this.giftTitle2 = giftTitle2;
    this.imgGift = imgGift;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomBigPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomBigPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the parent only supplies layout params; attaching is done
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_live_room_big_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomBigPresentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = R.id.avatarandname;
      LinearLayout avatarandname = ViewBindings.findChildViewById(rootView, id);
      if (avatarandname == null) {
        break missingId;
      }

      // No lookup: the root itself fills this field, since findChildViewById searches only below
      // the root and would not match the root's own id. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout bigPresent = (LinearLayout) rootView;

      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.gift_title2;
      TextView giftTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle2 == null) {
        break missingId;
      }

      id = R.id.imgGift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new FragmentLiveRoomBigPresentBinding((LinearLayout) rootView, avatarandname,
          bigPresent, giftTitle, giftTitle2, imgGift, username);
    }
    // id is the last id tried. For example, if gift_title2 is absent, the message names
    // gift_title2 and imgGift is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
