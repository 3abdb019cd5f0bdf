/*
 * Binds the chat_pin_message_full layout, a FrameLayout whose avatar child is itself wrapped in an
 * EffectAvatarSizeSmallBinding, next to a HelveticaNeueTextView and a TextView. bind looks up
 * avatar, chat_msg and tv_user_name in that order and binds the avatar as soon as it is found. It
 * returns the holder only when all three are present.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;

public final class ChatPinMessageFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding whose getRoot() is the avatar view found under this root.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding avatar;

  @NonNull
  public final HelveticaNeueTextView chatMsg;

  @NonNull
  public final TextView tvUserName;

  private ChatPinMessageFullBinding(@NonNull FrameLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding avatar, @NonNull HelveticaNeueTextView chatMsg,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatMsg = chatMsg;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPinMessageFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPinMessageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached unless attachToParent is true, in which case the caller's
    // parent gains it through addView.
    View root = inflater.inflate(R.layout.chat_pin_message_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPinMessageFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Runs before chat_msg is looked up, so any exception from EffectAvatarSizeSmallBinding.bind
      // propagates first, before this method checks its remaining ids.
      EffectAvatarSizeSmallBinding binding_avatar = EffectAvatarSizeSmallBinding.bind(avatar);

      id = R.id.chat_msg;
      HelveticaNeueTextView chatMsg = ViewBindings.findChildViewById(rootView, id);
      if (chatMsg == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ChatPinMessageFullBinding((FrameLayout) rootView, binding_avatar, chatMsg,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
