/*
 * Binds the suggested-user item from item_user_suggest. inflate builds the tree, and bind resolves
 * nine descendants by id in a fixed order, building the object only when all are present. Unlike
 * the rows that nest an avatar binding, img_user_avatar here is kept as a plain FrameLayout. The
 * avatar image, its frame, a chat status icon and a LottieAnimationViewEx are separate fields. All
 * fields are final, so a binding stays tied to one inflated tree.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class ItemUserSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The avatar image, looked up by id avatar; it is separate from imgUserAvatar, which is a
   * FrameLayout.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnProcessing;

  @NonNull
  public final ImageView chatStatus;

  /**
   * Typed as LottieAnimationViewEx; a view of another class at effect_anim makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationViewEx effectAnim;

  /**
   * Uses the same id as the avatar view in the other item layouts, but here it is bound as a plain
   * FrameLayout rather than a nested binding.
   */
  @NonNull
  public final FrameLayout imgUserAvatar;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvUserName;

  private ItemUserSuggestBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout avatarFrame2, @NonNull TextView btnFollow,
      @NonNull TextView btnProcessing, @NonNull ImageView chatStatus,
      @NonNull LottieAnimationViewEx effectAnim, @NonNull FrameLayout imgUserAvatar,
      @NonNull TextView tvFollowerNumber, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame2 = avatarFrame2;
    this.btnFollow = btnFollow;
    this.btnProcessing = btnProcessing;
    this.chatStatus = chatStatus;
    this.effectAnim = effectAnim;
    this.imgUserAvatar = imgUserAvatar;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the root stays detached unless attachToParent asks for
    // addView.
    View root = inflater.inflate(R.layout.item_user_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSuggestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if avatar and avatar_frame2 are found but btn_follow is absent, id holds
    // R.id.btn_follow when the break runs, and that name reaches the exception.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_processing;
      TextView btnProcessing = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessing == null) {
        break missingId;
      }

      id = R.id.chat_status;
      ImageView chatStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      FrameLayout imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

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

      // Reached only after all nine lookups succeed; the root must be a LinearLayout for the cast.
      return new ItemUserSuggestBinding((LinearLayout) rootView, avatar, avatarFrame2, btnFollow,
          btnProcessing, chatStatus, effectAnim, imgUserAvatar, tvFollowerNumber, tvUserName);
    }
    // The resource name of the failing id is used in the message, so it names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
