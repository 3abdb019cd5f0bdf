/*
 * Binds the item_savedrecord_cell layout: a FrameLayout root with thirteen directly typed views,
 * plus one included avatar layout exposed through its own EffectAvatarSizeRoomFeedBinding. inflate
 * builds the view tree and hands it to bind. bind walks fourteen ids in a fixed order, stops at
 * the first one it cannot find, and throws a NullPointerException with that id's resource name. On
 * success the private constructor fills every field once, and no field is reassigned afterwards.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemSavedrecordCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRoomMore;

  @NonNull
  public final ImageView imgThumb;

  /**
   * Unlike its neighbours, this field holds a binding object for the included avatar layout, not a
   * view. That binding is built from the view found under img_user_avatar, and the avatar's own
   * children are reached through it.
   */
  @NonNull
  public final EffectAvatarSizeRoomFeedBinding imgUserAvatar;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvNumFollowers;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final FrameLayout userinfoView;

  @NonNull
  public final LinearLayout vHasSelfie;

  @NonNull
  public final LinearLayout vSendGift;

  /**
   * warningMask and warningMaskMsg are required like every other child: a layout without them
   * fails bind the same way one without the title would.
   */
  @NonNull
  public final FrameLayout warningMask;

  @NonNull
  public final TextView warningMaskMsg;

  /**
   * The constructor only stores references. All lookups and checks happen in bind, its only
   * caller.
   */
  private ItemSavedrecordCellBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnRoomMore, @NonNull ImageView imgThumb,
      @NonNull EffectAvatarSizeRoomFeedBinding imgUserAvatar, @NonNull TextView tvDatetime,
      @NonNull TextView tvGift, @NonNull TextView tvNumFollowers, @NonNull TextView tvRecordTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvViewCount,
      @NonNull FrameLayout userinfoView, @NonNull LinearLayout vHasSelfie,
      @NonNull LinearLayout vSendGift, @NonNull FrameLayout warningMask,
      @NonNull TextView warningMaskMsg) {
    this.rootView = rootView;
    this.btnRoomMore = btnRoomMore;
    this.imgThumb = imgThumb;
    this.imgUserAvatar = imgUserAvatar;
    this.tvDatetime = tvDatetime;
    this.tvGift = tvGift;
    this.tvNumFollowers = tvNumFollowers;
    this.tvRecordTitle = tvRecordTitle;
    this.tvUserName = tvUserName;
    this.tvViewCount = tvViewCount;
    this.userinfoView = userinfoView;
    this.vHasSelfie = vHasSelfie;
    this.vSendGift = vSendGift;
    this.warningMask = warningMask;
    this.warningMaskMsg = warningMaskMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedrecordCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedrecordCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned root equal to the
    // inflated FrameLayout. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_savedrecord_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedrecordCellBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // The ids are checked in this order, so with several views missing, the message names the
      // earliest one. For example, if both tvGift and warningMask are absent, tvGift is reported.
      id = R.id.btn_room_more;
      ImageView btnRoomMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomMore == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // The avatar is fetched as a plain View because its wrapper class, not this one, handles the
      // included layout's children. A null here still takes the normal missing-id path.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // The wrapper is built right after the avatar check, before tvDatetime and the later ids are
      // looked up. Anything its bind throws therefore surfaces ahead of this method's own report
      // for a later missing id.
      EffectAvatarSizeRoomFeedBinding binding_imgUserAvatar = EffectAvatarSizeRoomFeedBinding.bind(imgUserAvatar);

      id = R.id.tvDatetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvNumFollowers;
      TextView tvNumFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFollowers == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.userinfo_view;
      FrameLayout userinfoView = ViewBindings.findChildViewById(rootView, id);
      if (userinfoView == null) {
        break missingId;
      }

      id = R.id.vHasSelfie;
      LinearLayout vHasSelfie = ViewBindings.findChildViewById(rootView, id);
      if (vHasSelfie == null) {
        break missingId;
      }

      id = R.id.vSendGift;
      LinearLayout vSendGift = ViewBindings.findChildViewById(rootView, id);
      if (vSendGift == null) {
        break missingId;
      }

      id = R.id.warningMask;
      FrameLayout warningMask = ViewBindings.findChildViewById(rootView, id);
      if (warningMask == null) {
        break missingId;
      }

      id = R.id.warningMaskMsg;
      TextView warningMaskMsg = ViewBindings.findChildViewById(rootView, id);
      if (warningMaskMsg == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded at this point, so every argument is non-null. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      return new ItemSavedrecordCellBinding((FrameLayout) rootView, btnRoomMore, imgThumb,
          binding_imgUserAvatar, tvDatetime, tvGift, tvNumFollowers, tvRecordTitle, tvUserName,
          tvViewCount, userinfoView, vHasSelfie, vSendGift, warningMask, warningMaskMsg);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
