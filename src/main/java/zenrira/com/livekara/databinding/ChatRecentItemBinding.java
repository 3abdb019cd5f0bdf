/*
 * Binds the chat_recent_item layout, a LinearLayout holding an avatar frame wrapped in an
 * EffectAvatarSizeSmallBinding, two ImageViews, an inner LinearLayout, a
 * HelveticaNeueLightTextView and two TextViews. inflate creates the view tree and bind resolves
 * the seven children in the order the fields are declared, binding the avatar frame at once. The
 * returned object exposes every child through final typed fields. A missing child is reported by
 * resource name in a NullPointerException, and no binding is returned.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ChatRecentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields this is a binding; the frame view itself is frameAvatar.getRoot().
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding frameAvatar;

  @NonNull
  public final ImageView imgNotificationOff;

  @NonNull
  public final ImageView imgOnline;

  /**
   * A LinearLayout found under the root, separate from rootView, which is what getRoot returns.
   */
  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final HelveticaNeueLightTextView tvLastMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private ChatRecentItemBinding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding frameAvatar, @NonNull ImageView imgNotificationOff,
      @NonNull ImageView imgOnline, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView tvLastMessage, @NonNull TextView tvTime,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.imgNotificationOff = imgNotificationOff;
    this.imgOnline = imgOnline;
    this.lnBg = lnBg;
    this.tvLastMessage = tvLastMessage;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; a caller that needs it in a container must add it or use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_recent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The avatar's own lookups run here, before imgNotificationOff is checked, so a fault inside
      // the avatar frame surfaces first.
      EffectAvatarSizeSmallBinding binding_frameAvatar = EffectAvatarSizeSmallBinding.bind(frameAvatar);

      id = R.id.imgNotificationOff;
      ImageView imgNotificationOff = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationOff == null) {
        break missingId;
      }

      id = R.id.imgOnline;
      ImageView imgOnline = ViewBindings.findChildViewById(rootView, id);
      if (imgOnline == null) {
        break missingId;
      }

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      HelveticaNeueLightTextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The same id is used by ChatPinMessageFullBinding and ChatPeerView2Binding; each bind
      // searches only under its own root, so finding it here depends only on this layout.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast comes last, after every lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ChatRecentItemBinding((LinearLayout) rootView, binding_frameAvatar,
          imgNotificationOff, imgOnline, lnBg, tvLastMessage, tvTime, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
