/*
 * Binds the chat conversation screen R.layout.activity_chat_conversation2 to a holder. The holder
 * exposes the ConstraintLayout root and nine child views: an action bar made of two LinearLayouts,
 * three ImageViews, two text views, a ViewChatScreen and a FrameLayout overlay. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each child by id in a
 * fixed order and builds the holder only when all are present. Several fields use project view
 * classes, so the layout must declare those exact types for binding to succeed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen;

public final class ActivityChatConversation2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBarContainer;

  @NonNull
  public final LinearLayout actionbar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView peerAvatar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  @NonNull
  public final ViewChatScreen viewChatScreen;

  @NonNull
  public final FrameLayout viewOverlay;

  /**
   * Private, so bind is the only caller, and it has already checked each view for null.
   */
  private ActivityChatConversation2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBarContainer, @NonNull LinearLayout actionbar,
      @NonNull ImageView imgBack, @NonNull ImageView imgDone, @NonNull ImageView peerAvatar,
      @NonNull TextView tvSubTitle, @NonNull HelveticaNeueLightTextView tvTitle,
      @NonNull ViewChatScreen viewChatScreen, @NonNull FrameLayout viewOverlay) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbar = actionbar;
    this.imgBack = imgBack;
    this.imgDone = imgDone;
    this.peerAvatar = peerAvatar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewChatScreen = viewChatScreen;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatConversation2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached, and its layout_ attributes are not applied
    // until the caller adds it to a container or sets it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConversation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root, which bind needs,
    // rather than parent. When attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_chat_conversation2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatConversation2Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // Some ids use underscores while the fields use camel case, for example action_bar_container
      // binds to actionBarContainer and peer_avatar to peerAvatar. A rename in the layout has to
      // be matched here.
      id = R.id.action_bar_container;
      LinearLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.actionbar;
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.peer_avatar;
      ImageView peerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (peerAvatar == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The result is assigned to HelveticaNeueLightTextView. If the layout declares tvTitle as a
      // plain TextView, the assignment throws ClassCastException rather than reaching the null
      // check.
      HelveticaNeueLightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewChatScreen;
      // Likewise, viewChatScreen must be declared in the layout as a ViewChatScreen, or binding
      // fails with ClassCastException.
      ViewChatScreen viewChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (viewChatScreen == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      FrameLayout viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws before a holder is
      // returned.
      return new ActivityChatConversation2Binding((ConstraintLayout) rootView, actionBarContainer,
          actionbar, imgBack, imgDone, peerAvatar, tvSubTitle, tvTitle, viewChatScreen, viewOverlay);
    }
    // If everything up to viewChatScreen is found but viewOverlay is absent, id holds
    // R.id.viewOverlay, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
