/*
 * Binds the views of the chat_recent_item_group layout, a LinearLayout root holding avatar,
 * imgNotificationOff, lnBg and three text views, into one immutable holder whose fields are public
 * and final. Both inflate overloads end in bind, which looks up each child by ID in a fixed order.
 * It either builds the holder from all six views or throws, naming the first ID it could not find.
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

public final class ChatRecentItemGroupBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView imgNotificationOff;

  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final HelveticaNeueLightTextView tvLastMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final HelveticaNeueLightTextView tvUserName;

  /**
   * Private, so instances come from bind, which has already checked every argument for null; the
   * constructor itself checks nothing.
   */
  private ChatRecentItemGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView imgNotificationOff, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView tvLastMessage, @NonNull TextView tvTime,
      @NonNull HelveticaNeueLightTextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imgNotificationOff = imgNotificationOff;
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
  public static ChatRecentItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecentItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attachToRoot stays false, because attaching
    // here would make the inflater return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.chat_recent_item_group, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecentItemGroupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // id is reassigned before each lookup, so at a break it holds the failing lookup; e.g. avatar
    // found but imgNotificationOff absent leaves id at R.id.imgNotificationOff.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imgNotificationOff;
      ImageView imgNotificationOff = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationOff == null) {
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

      // The layout ID is tv_user_name while the field is tvUserName, so renaming the ID in the
      // layout means changing this lookup.
      id = R.id.tv_user_name;
      HelveticaNeueLightTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the view
      // handed to bind is not a LinearLayout.
      return new ChatRecentItemGroupBinding((LinearLayout) rootView, avatar, imgNotificationOff,
          lnBg, tvLastMessage, tvTime, tvUserName);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message points at the
    // exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
