/*
 * Gives typed access to the avatar image, the avatarFrame2 RelativeLayout, a chat-status image and
 * the Lottie effect view of the effect_avatar_size_room_feed layout. avatarFrame is not searched
 * for: it is the FrameLayout root itself, so that field and getRoot return the same object.
 * inflate builds the tree and calls bind. bind checks the children in order and throws, naming the
 * first missing one, before the private constructor stores them.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class EffectAvatarSizeRoomFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final ImageView chatStatus;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  private EffectAvatarSizeRoomFeedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatar, @NonNull FrameLayout avatarFrame,
      @NonNull RelativeLayout avatarFrame2, @NonNull ImageView chatStatus,
      @NonNull LottieAnimationViewEx effectAnim) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.chatStatus = chatStatus;
    this.effectAnim = effectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarSizeRoomFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarSizeRoomFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's root; the parent only contributes layout params.
    // With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.effect_avatar_size_room_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarSizeRoomFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that at a break it holds the id not found; a layout
      // missing effect_anim passes the avatar, avatar_frame2 and chat_status lookups and reports
      // effect_anim.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast here, between the avatar lookup and the avatar_frame2 lookup. A root that
      // is not a FrameLayout therefore throws ClassCastException once avatar is found, before the
      // remaining children are searched.
      FrameLayout avatarFrame = (FrameLayout) rootView;

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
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

      // The root is passed twice, once as the root and once as avatarFrame, so both fields point
      // to the same view.
      return new EffectAvatarSizeRoomFeedBinding((FrameLayout) rootView, avatar, avatarFrame,
          avatarFrame2, chatStatus, effectAnim);
    }
    // Converts the leftover id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
