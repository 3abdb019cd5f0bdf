/*
 * Binds the follow_n_chat_view layout, a LinearLayout root with a FrameLayout btn_chat and an
 * ImageView chat_to_status_icon, to typed fields. Inflation hands the new tree to bind. bind looks
 * up btn_chat and then the icon, and builds the holder only when both exist; otherwise it throws a
 * NullPointerException that names the absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FollowNChatViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so the layout must declare btn_chat as a FrameLayout or a subclass. The
   * generic result of findChildViewById is cast to this type at the assignment in bind.
   */
  @NonNull
  public final FrameLayout btnChat;

  @NonNull
  public final ImageView chatToStatusIcon;

  private FollowNChatViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnChat,
      @NonNull ImageView chatToStatusIcon) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.chatToStatusIcon = chatToStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowNChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the layout_ attributes on the XML root are not turned
    // into layout params until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowNChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_n_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowNChatViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_chat;
      FrameLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.chat_to_status_icon;
      ImageView chatToStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatToStatusIcon == null) {
        break missingId;
      }

      return new FollowNChatViewBinding((LinearLayout) rootView, btnChat, chatToStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
