/*
 * Binds the item_gift_top_fan layout to typed fields: a plain background view, a nested avatar
 * binding, bean and diamond images, a background LinearLayout and four text views. inflate creates
 * the views and passes the root to bind. bind checks nine children in a fixed order and stops at
 * the first that is absent, throwing a NullPointerException with its resource name. The
 * frameAvatar view is wrapped by EffectAvatarSizeNormalBinding.bind, and only that binding is
 * kept.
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

public final class ItemGiftTopFanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under R.id.bg_index.
   */
  @NonNull
  public final View bgIndex;

  /**
   * The binding of the avatar sub-layout, not the raw View under R.id.frameAvatar.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final ImageView imgBean;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final TextView tvBeanNumber;

  @NonNull
  public final TextView tvDiamondNumber;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, with all references checked non-null.
   */
  private ItemGiftTopFanBinding(@NonNull LinearLayout rootView, @NonNull View bgIndex,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull ImageView imgBean,
      @NonNull ImageView imgDiamond, @NonNull LinearLayout lnBg, @NonNull TextView tvBeanNumber,
      @NonNull TextView tvDiamondNumber, @NonNull TextView tvIndex, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bgIndex = bgIndex;
    this.frameAvatar = frameAvatar;
    this.imgBean = imgBean;
    this.imgDiamond = imgDiamond;
    this.lnBg = lnBg;
    this.tvBeanNumber = tvBeanNumber;
    this.tvDiamondNumber = tvDiamondNumber;
    this.tvIndex = tvIndex;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftTopFanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftTopFanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes the layout params. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_top_fan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftTopFanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in field order. If bg_index and tv_index are both absent, the message names
      // bg_index alone.
      id = R.id.bg_index;
      View bgIndex = ViewBindings.findChildViewById(rootView, id);
      if (bgIndex == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // Follows the null check, so the nested bind only ever sees an existing view.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.img_bean;
      ImageView imgBean = ViewBindings.findChildViewById(rootView, id);
      if (imgBean == null) {
        break missingId;
      }

      id = R.id.img_diamond;
      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.tv_bean_number;
      TextView tvBeanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanNumber == null) {
        break missingId;
      }

      id = R.id.tv_diamond_number;
      TextView tvDiamondNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNumber == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ItemGiftTopFanBinding((LinearLayout) rootView, bgIndex, binding_frameAvatar,
          imgBean, imgDiamond, lnBg, tvBeanNumber, tvDiamondNumber, tvIndex, tvUserName);
    }
    // Only a break lands here, so id holds the first missing view's id, expanded to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
