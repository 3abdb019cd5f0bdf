/*
 * Binds the miniprofile layout: a FrameLayout root, fifteen required views, and a sixteenth view
 * under userLabelView that is kept as its own ViewUserLabelBinding. Either inflate overload
 * inflates without attaching, optionally adds the root to the parent and calls bind. bind resolves
 * all sixteen IDs in a fixed order, wraps the last one, and throws naming the first absent ID.
 * References are final, so they stay tied to the tree given to bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class MiniprofileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarFrame;

  /**
   * A separate ID from avatar_frame and a different class: this one must be a RelativeLayout,
   * while avatarFrame must be a FrameLayout.
   */
  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout buttonChat;

  @NonNull
  public final FrameLayout buttonFollow;

  @NonNull
  public final LinearLayout buttonFrame;

  @NonNull
  public final FrameLayout buttonUnfollow;

  /**
   * Uses the project type LottieAnimationViewEx; the view under effect_anim must be of that class.
   */
  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final LinearLayout levelUserid;

  @NonNull
  public final TextView tvChatTo;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNumFollowers;

  @NonNull
  public final TextView tvNumFollowings;

  /**
   * Holds the object returned by ViewUserLabelBinding.bind for the view under R.id.userLabelView,
   * not that view itself.
   */
  @NonNull
  public final ViewUserLabelBinding userLabelView;

  /**
   * Called only from bind, after all sixteen lookups succeeded and the nested binding was built.
   */
  private MiniprofileBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarFrame, @NonNull RelativeLayout avatarFrame2,
      @NonNull ImageView background, @NonNull FrameLayout buttonChat,
      @NonNull FrameLayout buttonFollow, @NonNull LinearLayout buttonFrame,
      @NonNull FrameLayout buttonUnfollow, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull LinearLayout levelUserid, @NonNull TextView tvChatTo, @NonNull TextView tvFollow,
      @NonNull TextView tvLevel, @NonNull TextView tvNumFollowers,
      @NonNull TextView tvNumFollowings, @NonNull ViewUserLabelBinding userLabelView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.background = background;
    this.buttonChat = buttonChat;
    this.buttonFollow = buttonFollow;
    this.buttonFrame = buttonFrame;
    this.buttonUnfollow = buttonUnfollow;
    this.effectAnim = effectAnim;
    this.levelUserid = levelUserid;
    this.tvChatTo = tvChatTo;
    this.tvFollow = tvFollow;
    this.tvLevel = tvLevel;
    this.tvNumFollowers = tvNumFollowers;
    this.tvNumFollowings = tvNumFollowings;
    this.userLabelView = userLabelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params; the caller adds
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // bind needs for its FrameLayout cast.
    View root = inflater.inflate(R.layout.miniprofile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniprofileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Lookups run in this order. If avatar and background are both missing, the loop breaks at
      // avatar, background is never searched, and only avatar is named.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonChat;
      FrameLayout buttonChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonChat == null) {
        break missingId;
      }

      id = R.id.buttonFollow;
      FrameLayout buttonFollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.button_frame;
      LinearLayout buttonFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.buttonUnfollow;
      FrameLayout buttonUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnfollow == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      // Throws ClassCastException if the view under effect_anim is not a LottieAnimationViewEx,
      // rather than reporting a missing view.
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.level_userid;
      LinearLayout levelUserid = ViewBindings.findChildViewById(rootView, id);
      if (levelUserid == null) {
        break missingId;
      }

      id = R.id.tvChatTo;
      TextView tvChatTo = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTo == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvNumFollowers;
      TextView tvNumFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFollowers == null) {
        break missingId;
      }

      id = R.id.tvNumFollowings;
      TextView tvNumFollowings = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFollowings == null) {
        break missingId;
      }

      id = R.id.userLabelView;
      // Looked up as a plain View, so any view class passes this null check; the view is then
      // handed to ViewUserLabelBinding.bind.
      View userLabelView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelView == null) {
        break missingId;
      }
      // This call runs after the last null check, so anything it throws propagates as is and does
      // not go through the missing-view message below.
      ViewUserLabelBinding binding_userLabelView = ViewUserLabelBinding.bind(userLabelView);

      // The cast assumes the layout's root is a FrameLayout.
      return new MiniprofileBinding((FrameLayout) rootView, avatar, avatarFrame, avatarFrame2,
          background, buttonChat, buttonFollow, buttonFrame, buttonUnfollow, effectAnim,
          levelUserid, tvChatTo, tvFollow, tvLevel, tvNumFollowers, tvNumFollowings,
          binding_userLabelView);
    }
    // Turns the failed ID into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
