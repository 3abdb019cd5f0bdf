/*
 * Binds the five required child views of the item_recent_chat layout, which has a ConstraintLayout
 * root, to typed final fields. One field keeps the view as a plain View, and another holds a
 * nested binding built from the view found under user_avatar. Both inflate overloads end in bind,
 * which checks the ids in a fixed order and throws at the first missing one. A returned instance
 * therefore has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemRecentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnMore;

  /**
   * This is typed only as View, so anything beyond the base View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View iconNotice;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout tvUserNameFrame;

  /**
   * Holds a binding built from the view found under user_avatar, not that view itself. Its
   * children are reached through this object.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding userAvatar;

  private ItemRecentChatBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnMore,
      @NonNull View iconNotice, @NonNull TextView tvUserName,
      @NonNull LinearLayout tvUserNameFrame,
      @NonNull EffectAvatarSizeNormalBinding userAvatar) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.iconNotice = iconNotice;
    this.tvUserName = tvUserName;
    this.tvUserNameFrame = tvUserNameFrame;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root for bind. Attaching, when
    // requested, happens through addView below.
    View root = inflater.inflate(R.layout.item_recent_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentChatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out with id still set to the id that failed. For example, if
    // btn_more and icon_notice are found but tv_user_name is missing, the message names
    // tv_user_name.
    missingId: {
      id = R.id.btn_more;
      FrameLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.icon_notice;
      View iconNotice = ViewBindings.findChildViewById(rootView, id);
      if (iconNotice == null) {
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

      id = R.id.user_avatar;
      // user_avatar is checked last, so the nested binding below is only built once the other four
      // views have been found.
      View userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      // If the nested bind throws, its exception leaves this method directly rather than through
      // the missing-view message below.
      EffectAvatarSizeNormalBinding binding_userAvatar = EffectAvatarSizeNormalBinding.bind(userAvatar);

      return new ItemRecentChatBinding((ConstraintLayout) rootView, btnMore, iconNotice,
          tvUserName, tvUserNameFrame, binding_userAvatar);
    }
    // Only reached after a break. getResourceName turns the failing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
