/*
 * Binds a row layout for an unfollowed user to typed fields. inflate reads
 * R.layout.item_unfollowed and passes the root to bind, which looks up eleven descendants by id
 * and builds the object only when every one is present. Two of the found views,
 * followUserIconsViews and img_user_avatar, are handed to other binding classes, so those fields
 * hold nested bindings rather than plain views. Views are resolved once in bind, and the fields
 * are final, so callers read them directly without repeating the lookup.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemUnfollowedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnProcessing;

  /**
   * Nested binding built from the followUserIconsViews child; like imgUserAvatar it holds a
   * binding object, and its own views are reached through it.
   */
  @NonNull
  public final FollowUserViewBinding followUserIconsViews;

  @NonNull
  public final FrameLayout followUserTextButtons;

  @NonNull
  public final FrameLayout frameFollowButtonText;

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

  private ItemUnfollowedBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnChat,
      @NonNull TextView btnFollow, @NonNull TextView btnProcessing,
      @NonNull FollowUserViewBinding followUserIconsViews,
      @NonNull FrameLayout followUserTextButtons, @NonNull FrameLayout frameFollowButtonText,
      @NonNull EffectAvatarSizeNormalBinding imgUserAvatar, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvUserName, @NonNull LinearLayout tvUserNameFrame,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.btnProcessing = btnProcessing;
    this.followUserIconsViews = followUserIconsViews;
    this.followUserTextButtons = followUserTextButtons;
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
  public static ItemUnfollowedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnfollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens below only when asked, so the binding is made from
    // the same detached root either way.
    View root = inflater.inflate(R.layout.item_unfollowed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnfollowedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in field order, and each failure breaks out with id still set to the view
    // just sought. For example, if btn_chat is found but btn_follow is not, id holds
    // R.id.btn_follow when control reaches the exception below.
    missingId: {
      id = R.id.btn_chat;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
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

      id = R.id.followUserIconsViews;
      View followUserIconsViews = ViewBindings.findChildViewById(rootView, id);
      if (followUserIconsViews == null) {
        break missingId;
      }
      // The nested bind runs right after the null check, so any failure inside it surfaces before
      // the remaining ids here are checked.
      FollowUserViewBinding binding_followUserIconsViews = FollowUserViewBinding.bind(followUserIconsViews);

      id = R.id.followUserTextButtons;
      FrameLayout followUserTextButtons = ViewBindings.findChildViewById(rootView, id);
      if (followUserTextButtons == null) {
        break missingId;
      }

      id = R.id.frameFollowButtonText;
      FrameLayout frameFollowButtonText = ViewBindings.findChildViewById(rootView, id);
      if (frameFollowButtonText == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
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

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ItemUnfollowedBinding((FrameLayout) rootView, btnChat, btnFollow, btnProcessing,
          binding_followUserIconsViews, followUserTextButtons, frameFollowButtonText,
          binding_imgUserAvatar, tvFollowerNumber, tvUserName, tvUserNameFrame, viewNumFollow);
    }
    // Turns the numeric id into its full resource name (package:type/entry), so the message names
    // the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
