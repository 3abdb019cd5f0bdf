/*
 * Gives typed access to the children of the item_follow layout under a FrameLayout root: two
 * button texts, their frame, the follower count and user name texts with their containers, and the
 * avatar. The avatar is not kept as a view but wrapped in its own EffectAvatarSizeNormalBinding
 * inside bind. Both inflate overloads end in bind, which checks the eight ids in a fixed order and
 * throws a NullPointerException naming the first absent one. Only when all are found does it build
 * the binding through the private constructor.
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

public final class ItemFollowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnProcessing;

  @NonNull
  public final FrameLayout frameFollowButtonText;

  /**
   * Holds the binding created from the view with id img_user_avatar, not that view itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding imgUserAvatar;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout tvUserNameFrame;

  @NonNull
  public final LinearLayout viewNumFollow;

  private ItemFollowBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFollow,
      @NonNull TextView btnProcessing, @NonNull FrameLayout frameFollowButtonText,
      @NonNull EffectAvatarSizeNormalBinding imgUserAvatar, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvUserName, @NonNull LinearLayout tvUserNameFrame,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnProcessing = btnProcessing;
    this.frameFollowButtonText = frameFollowButtonText;
    this.imgUserAvatar = imgUserAvatar;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvUserName = tvUserName;
    this.tvUserNameFrame = tvUserNameFrame;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow, parent, false);
    if (attachToParent) {
      // addView runs on parent, so attachToParent true needs a non-null parent. With false the
      // root only takes parent's layout params and is left for the caller to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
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

      id = R.id.frameFollowButtonText;
      FrameLayout frameFollowButtonText = ViewBindings.findChildViewById(rootView, id);
      if (frameFollowButtonText == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // Found as a plain View because only the nested bind needs it. The null check has to come
      // first so that bind is never called with null and an absent avatar is reported by its id.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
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

      return new ItemFollowBinding((FrameLayout) rootView, btnFollow, btnProcessing,
          frameFollowButtonText, binding_imgUserAvatar, tvFollowerNumber, tvUserName,
          tvUserNameFrame, viewNumFollow);
    }
    // id holds the first absent id in lookup order. For example, if btn_follow and btn_processing
    // exist but frameFollowButtonText does not, the message names frameFollowButtonText and the
    // avatar is never bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
