/*
 * Binds the item_invite layout to typed fields: invite and invited text views, their frames, a
 * nested avatar binding, name and follower text views, and two LinearLayouts. inflate builds the
 * view tree and passes its root to bind. bind looks up nine children in a fixed order and stops at
 * the first that is absent, throwing a NullPointerException with its resource name. The avatar
 * child is wrapped by EffectAvatarSizeNormalBinding.bind, and that binding, not the view, is
 * stored in imgUserAvatar.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final FrameLayout btnInviteFrame;

  @NonNull
  public final TextView btnInvited;

  @NonNull
  public final LinearLayout frameButtons;

  /**
   * Despite the image-like name, holds the binding of the avatar sub-layout rather than an
   * ImageView.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding imgUserAvatar;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed LinearLayout despite the tv prefix, matching the view found under
   * R.id.tv_user_name_frame.
   */
  @NonNull
  public final LinearLayout tvUserNameFrame;

  @NonNull
  public final LinearLayout viewNumFollow;

  /**
   * Private, so only bind creates instances, once all nine lookups have succeeded.
   */
  private ItemInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnInvite,
      @NonNull FrameLayout btnInviteFrame, @NonNull TextView btnInvited,
      @NonNull LinearLayout frameButtons, @NonNull EffectAvatarSizeNormalBinding imgUserAvatar,
      @NonNull TextView tvFollowerNumber, @NonNull TextView tvUserName,
      @NonNull LinearLayout tvUserNameFrame, @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnInviteFrame = btnInviteFrame;
    this.btnInvited = btnInvited;
    this.frameButtons = frameButtons;
    this.imgUserAvatar = imgUserAvatar;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvUserName = tvUserName;
    this.tvUserNameFrame = tvUserNameFrame;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; addView below does it when asked. attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups follow field order. If btn_invite and view_num_follow are both missing, only
      // btn_invite appears in the message.
      id = R.id.btn_invite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_invite_frame;
      FrameLayout btnInviteFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFrame == null) {
        break missingId;
      }

      id = R.id.btn_invited;
      TextView btnInvited = ViewBindings.findChildViewById(rootView, id);
      if (btnInvited == null) {
        break missingId;
      }

      id = R.id.frameButtons;
      LinearLayout frameButtons = ViewBindings.findChildViewById(rootView, id);
      if (frameButtons == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // Fetched as a plain View because only the binding wrapped around it is kept.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view.
      EffectAvatarSizeNormalBinding binding_imgUserAvatar = EffectAvatarSizeNormalBinding.bind(imgUserAvatar);

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_frame;
      LinearLayout tvUserNameFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameFrame == null) {
        break missingId;
      }

      id = R.id.view_num_follow;
      LinearLayout viewNumFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewNumFollow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException.
      return new ItemInviteBinding((LinearLayout) rootView, btnInvite, btnInviteFrame, btnInvited,
          frameButtons, binding_imgUserAvatar, tvFollowerNumber, tvUserName, tvUserNameFrame,
          viewNumFollow);
    }
    // Reached only by a break, so id is the resource id of the first missing view, expanded to its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
