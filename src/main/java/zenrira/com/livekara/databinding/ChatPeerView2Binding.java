/*
 * Binds the chat_peer_view2 layout, a FrameLayout root holding fifteen children. These are five
 * ImageViews, three FrameLayouts, a ListView, a LinearLayout, a HelveticaNeueTextView, a
 * KTBEditTextWithListener and three TextViews. bind resolves them one by one and passes them, with
 * the root, to the private constructor; when several are missing, the lookup order decides which
 * id is named, since only the first absence is reported. inflate reaches the same result from a
 * LayoutInflater, adding the root to a parent only after inflation. Fields are final and set once,
 * so a binding keeps pointing at the views of one inflation.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.KTBEditTextWithListener;

public final class ChatPeerView2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout buttonBack;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final ImageView buttonSendImage;

  @NonNull
  public final ImageView buttonSendNext;

  @NonNull
  public final ImageView buttonZoomChat;

  @NonNull
  public final ListView chatListview;

  @NonNull
  public final HelveticaNeueTextView chatMsg;

  @NonNull
  public final FrameLayout chatPinFrame;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final FrameLayout miniNavigation;

  @NonNull
  public final LinearLayout sendButtonsFrame;

  @NonNull
  public final KTBEditTextWithListener tvChatEdit;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes every view already found and checks none for null, so the non-null fields rely on bind
   * calling it only after all fifteen lookups pass.
   */
  private ChatPeerView2Binding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout buttonBack, @NonNull ImageView buttonSend,
      @NonNull ImageView buttonSendImage, @NonNull ImageView buttonSendNext,
      @NonNull ImageView buttonZoomChat, @NonNull ListView chatListview,
      @NonNull HelveticaNeueTextView chatMsg, @NonNull FrameLayout chatPinFrame,
      @NonNull TextView chatTitle, @NonNull FrameLayout miniNavigation,
      @NonNull LinearLayout sendButtonsFrame, @NonNull KTBEditTextWithListener tvChatEdit,
      @NonNull TextView tvNotify, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonBack = buttonBack;
    this.buttonSend = buttonSend;
    this.buttonSendImage = buttonSendImage;
    this.buttonSendNext = buttonSendNext;
    this.buttonZoomChat = buttonZoomChat;
    this.chatListview = chatListview;
    this.chatMsg = chatMsg;
    this.chatPinFrame = chatPinFrame;
    this.chatTitle = chatTitle;
    this.miniNavigation = miniNavigation;
    this.sendButtonsFrame = sendButtonsFrame;
    this.tvChatEdit = tvChatEdit;
    this.tvNotify = tvNotify;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPeerView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPeerView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the inflater returns the layout's own root rather
    // than the parent; bind needs that root, since it searches under it and casts it to
    // FrameLayout.
    View root = inflater.inflate(R.layout.chat_peer_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPeerView2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the id
    // that came back null. For example, if chat_listview is absent, the message names
    // chat_listview even though the six earlier views were found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.buttonSendImage;
      ImageView buttonSendImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendImage == null) {
        break missingId;
      }

      id = R.id.buttonSendNext;
      ImageView buttonSendNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendNext == null) {
        break missingId;
      }

      id = R.id.buttonZoomChat;
      ImageView buttonZoomChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonZoomChat == null) {
        break missingId;
      }

      // The field drops the underscore of this id (chat_listview becomes chatListview), and the
      // same holds for chat_msg, chat_pin_frame and tv_user_name, so the id and the field are
      // spelled differently.
      id = R.id.chat_listview;
      ListView chatListview = ViewBindings.findChildViewById(rootView, id);
      if (chatListview == null) {
        break missingId;
      }

      id = R.id.chat_msg;
      HelveticaNeueTextView chatMsg = ViewBindings.findChildViewById(rootView, id);
      if (chatMsg == null) {
        break missingId;
      }

      id = R.id.chat_pin_frame;
      FrameLayout chatPinFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatPinFrame == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.miniNavigation;
      FrameLayout miniNavigation = ViewBindings.findChildViewById(rootView, id);
      if (miniNavigation == null) {
        break missingId;
      }

      id = R.id.sendButtonsFrame;
      LinearLayout sendButtonsFrame = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonsFrame == null) {
        break missingId;
      }

      id = R.id.tvChatEdit;
      KTBEditTextWithListener tvChatEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvChatEdit == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      // Looked up last, so its absence is reported only when all fourteen earlier views are
      // present.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters, which here is also the lookup order.
      // Reordering one list without the other would still compile wherever neighbouring types
      // match, such as the four ImageView buttons, and would put views in the wrong fields.
      return new ChatPeerView2Binding((FrameLayout) rootView, avatar, buttonBack, buttonSend,
          buttonSendImage, buttonSendNext, buttonZoomChat, chatListview, chatMsg, chatPinFrame,
          chatTitle, miniNavigation, sendButtonsFrame, tvChatEdit, tvNotify, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
