/*
 * Binds seven child views of the effect_avatar_size_matchparent layout to final fields: an avatar
 * image and its RelativeLayout frame, a kick-out image, the Lottie effect view, follower-count and
 * user-name texts, and a LinearLayout around the follower count. Unlike the avatar bindings with a
 * FrameLayout root, this layout's root is a LinearLayout, and getRoot returns it with that type.
 * inflate builds the tree and calls bind, which looks up each child in order and stops at the
 * first one missing. The private constructor only stores the results, so a returned binding has no
 * null fields.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class EffectAvatarSizeMatchparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarFrame;

  @NonNull
  public final ImageView btnKickout;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout viewNumFollow;

  private EffectAvatarSizeMatchparentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull RelativeLayout avatarFrame,
      @NonNull ImageView btnKickout, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull TextView tvFollowerNumber, @NonNull TextView tvUserName,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.btnKickout = btnKickout;
    this.effectAnim = effectAnim;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvUserName = tvUserName;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectAvatarSizeMatchparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectAvatarSizeMatchparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's root, which bind
    // needs; the parent only provides layout params. Attachment is done by hand, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.effect_avatar_size_matchparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectAvatarSizeMatchparentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Seven lookups run in field order, each first recording its id. For a layout lacking
      // tv_user_name, the first five succeed, the sixth returns null, and the break leaves id at
      // R.id.tv_user_name, so view_num_follow is never searched.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      RelativeLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.btn_kickout;
      ImageView btnKickout = ViewBindings.findChildViewById(rootView, id);
      if (btnKickout == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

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

      id = R.id.view_num_follow;
      // The follower container is looked up after both texts, so a layout missing a text view
      // reports that text view first, even if the container is also missing.
      LinearLayout viewNumFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewNumFollow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found. A root of
      // another type then throws ClassCastException rather than the missing-view message.
      return new EffectAvatarSizeMatchparentBinding((LinearLayout) rootView, avatar, avatarFrame,
          btnKickout, effectAnim, tvFollowerNumber, tvUserName, viewNumFollow);
    }
    // The id left by the failed step becomes a resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
