/*
 * Gives typed access to the children of the item_follow_in_feed layout under a FrameLayout root.
 * Its fields, lookup order and failure rule match ItemFollowBinding; only the inflated layout
 * differs, so this layout must carry the same ids with the same view types. bind fetches the eight
 * children in field order and wraps the avatar view in an EffectAvatarSizeNormalBinding. It throws
 * a NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemFollowInFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnProcessing;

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

  /**
   * Private; the only caller is bind, after every view has been found and the avatar wrapped.
   */
  private ItemFollowInFeedBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFollow,
      @NonNull TextView btnProcessing, @NonNull FrameLayout frameFollowButtonText,
      @NonNull EffectAvatarSizeNormalBinding imgUserAvatar, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvUserName, @NonNull LinearLayout tvUserNameFrame,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnProcessing = btnProcessing;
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
  public static ItemFollowInFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowInFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so its root gets parent's layout
    // params. attachToParent true then adds it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_follow_in_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowInFeedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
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
      // Runs only after the null check above and before the text views are looked up, so a later
      // absent id still leaves this nested binding unused when the exception is thrown.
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

      // The root must be a FrameLayout for this cast; another root type throws ClassCastException
      // even when every child was found.
      return new ItemFollowInFeedBinding((FrameLayout) rootView, btnFollow, btnProcessing,
          frameFollowButtonText, binding_imgUserAvatar, tvFollowerNumber, tvUserName,
          tvUserNameFrame, viewNumFollow);
    }
    // For example, if every child up to tv_user_name exists but tv_user_name_frame does not, id
    // ends as R.id.tv_user_name_frame and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
