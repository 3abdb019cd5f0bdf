/*
 * Binds the eighteen required child views of the item_offlinerecord_cell layout, which has a
 * FrameLayout root, to typed final fields. Two of these fields hold nested bindings built from the
 * views found under img_user_avatar and vFeatAvatar, not the views themselves. inflate creates the
 * view tree and hands its root to bind, and bind can also wrap a root inflated elsewhere. bind
 * checks the ids one after another in a fixed order and throws at the first one that is absent, so
 * a returned binding has every field filled.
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

public final class ItemOfflinerecordCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarFeatUserFrame;

  @NonNull
  public final ImageView btnRoomMore;

  @NonNull
  public final ImageView imgPrivate;

  @NonNull
  public final ImageView imgThumb;

  /**
   * Holds a binding made from the view found under img_user_avatar. The children of that view are
   * reached through this object rather than through a raw View.
   */
  @NonNull
  public final EffectAvatarSizeRoomFeedBinding imgUserAvatar;

  @NonNull
  public final ImageView ispin;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvCreatedTime;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUsername2;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final LinearLayout userinfoView;

  @NonNull
  public final LinearLayout vDuetSignal;

  /**
   * Like imgUserAvatar, this holds a binding object, here of a different class, made from the view
   * found under vFeatAvatar.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding vFeatAvatar;

  @NonNull
  public final LinearLayout vHasSelfie;

  @NonNull
  public final LinearLayout vSendGift;

  /**
   * The constructor is private, so instances only come from bind, after every lookup has
   * succeeded.
   */
  private ItemOfflinerecordCellBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarFeatUserFrame, @NonNull ImageView btnRoomMore,
      @NonNull ImageView imgPrivate, @NonNull ImageView imgThumb,
      @NonNull EffectAvatarSizeRoomFeedBinding imgUserAvatar, @NonNull ImageView ispin,
      @NonNull TextView tvCaption, @NonNull TextView tvCreatedTime, @NonNull TextView tvGift,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvUserName, @NonNull TextView tvUsername2,
      @NonNull TextView tvViewCount, @NonNull LinearLayout userinfoView,
      @NonNull LinearLayout vDuetSignal, @NonNull EffectAvatarSizeSmallBinding vFeatAvatar,
      @NonNull LinearLayout vHasSelfie, @NonNull LinearLayout vSendGift) {
    this.rootView = rootView;
    this.avatarFeatUserFrame = avatarFeatUserFrame;
    this.btnRoomMore = btnRoomMore;
    this.imgPrivate = imgPrivate;
    this.imgThumb = imgThumb;
    this.imgUserAvatar = imgUserAvatar;
    this.ispin = ispin;
    this.tvCaption = tvCaption;
    this.tvCreatedTime = tvCreatedTime;
    this.tvGift = tvGift;
    this.tvRecordTitle = tvRecordTitle;
    this.tvUserName = tvUserName;
    this.tvUsername2 = tvUsername2;
    this.tvViewCount = tvViewCount;
    this.userinfoView = userinfoView;
    this.vDuetSignal = vDuetSignal;
    this.vFeatAvatar = vFeatAvatar;
    this.vHasSelfie = vHasSelfie;
    this.vSendGift = vSendGift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflinerecordCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflinerecordCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the return value as the layout's own root,
    // which is what bind expects. With true, inflate would return the parent.
    View root = inflater.inflate(R.layout.item_offlinerecord_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflinerecordCellBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first absent view. For
    // example, if all views up to tvCaption are found but tvCreatedTime is missing, the five views
    // and the nested binding built so far are discarded, and the message names tvCreatedTime.
    missingId: {
      id = R.id.avatarFeatUserFrame;
      FrameLayout avatarFeatUserFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFeatUserFrame == null) {
        break missingId;
      }

      id = R.id.btn_room_more;
      ImageView btnRoomMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomMore == null) {
        break missingId;
      }

      id = R.id.imgPrivate;
      ImageView imgPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivate == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // This is typed as a plain View because the field stores a binding. The view is only checked
      // for presence before it is handed on.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // The nested bind runs before ispin and the later views are looked up. If it throws, that
      // exception leaves this method as it is, instead of producing the missing-view message
      // below.
      EffectAvatarSizeRoomFeedBinding binding_imgUserAvatar = EffectAvatarSizeRoomFeedBinding.bind(imgUserAvatar);

      id = R.id.ispin;
      ImageView ispin = ViewBindings.findChildViewById(rootView, id);
      if (ispin == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvCreatedTime;
      TextView tvCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedTime == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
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

      id = R.id.tvUsername2;
      TextView tvUsername2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername2 == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.userinfo_view;
      LinearLayout userinfoView = ViewBindings.findChildViewById(rootView, id);
      if (userinfoView == null) {
        break missingId;
      }

      id = R.id.vDuetSignal;
      LinearLayout vDuetSignal = ViewBindings.findChildViewById(rootView, id);
      if (vDuetSignal == null) {
        break missingId;
      }

      id = R.id.vFeatAvatar;
      // This is also kept as a plain View, since only the binding built from it is stored.
      View vFeatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vFeatAvatar == null) {
        break missingId;
      }
      EffectAvatarSizeSmallBinding binding_vFeatAvatar = EffectAvatarSizeSmallBinding.bind(vFeatAvatar);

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

      // The cast requires the layout's root to be a FrameLayout. The constructor's argument order
      // must match its parameter list, because several arguments share a type.
      return new ItemOfflinerecordCellBinding((FrameLayout) rootView, avatarFeatUserFrame,
          btnRoomMore, imgPrivate, imgThumb, binding_imgUserAvatar, ispin, tvCaption, tvCreatedTime,
          tvGift, tvRecordTitle, tvUserName, tvUsername2, tvViewCount, userinfoView,
          vDuetSignal, binding_vFeatAvatar, vHasSelfie, vSendGift);
    }
    // getResourceName converts the id left by the break into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
