/*
 * Binds the view_user1_ft_user_nobg layout, whose root is a LinearLayout holding follow and
 * processing text views, two avatar frames, two user frames, a date label, two name labels and a
 * tag row. The two avatar frames are not stored as plain views: each one is found as a View and
 * then wrapped by its own binding class, so this binding holds two nested bindings. bind checks
 * the eleven ids in a fixed order and throws on the first one it cannot find. inflate builds the
 * tree and defers all lookup to bind.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ViewUser1FtUserNobgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnProcessing;

  /**
   * Nested binding for the first avatar frame; callers reach the avatar's inner views through it
   * rather than through this class.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  /**
   * Nested binding of a different class from frameAvatar, built from its own layout, so the two
   * avatar frames expose different sets of children.
   */
  @NonNull
  public final EffectAvatarSizeSmall2Binding frameAvatar2;

  @NonNull
  public final FrameLayout frameFollowButtonText;

  @NonNull
  public final LinearLayout frameUser1;

  @NonNull
  public final LinearLayout frameUser2;

  /**
   * Declared with its own text view class, so the view under tvDate must be that class or the
   * lookup assignment throws.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvDate;

  /**
   * Field names are camel-cased from the ids, so tv_user_name becomes tvUserName; the error
   * message shows the id form.
   */
  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUsername2;

  @NonNull
  public final LinearLayout usernameTags;

  private ViewUser1FtUserNobgBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFollow,
      @NonNull TextView btnProcessing, @NonNull EffectAvatarSizeNormalBinding frameAvatar,
      @NonNull EffectAvatarSizeSmall2Binding frameAvatar2,
      @NonNull FrameLayout frameFollowButtonText, @NonNull LinearLayout frameUser1,
      @NonNull LinearLayout frameUser2, @NonNull HelveticaNeueLightTextView tvDate,
      @NonNull TextView tvUserName, @NonNull TextView tvUsername2,
      @NonNull LinearLayout usernameTags) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnProcessing = btnProcessing;
    this.frameAvatar = frameAvatar;
    this.frameAvatar2 = frameAvatar2;
    this.frameFollowButtonText = frameFollowButtonText;
    this.frameUser1 = frameUser1;
    this.frameUser2 = frameUser2;
    this.tvDate = tvDate;
    this.tvUserName = tvUserName;
    this.tvUsername2 = tvUsername2;
    this.usernameTags = usernameTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUser1FtUserNobgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static ViewUser1FtUserNobgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user1_ft_user_nobg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUser1FtUserNobgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup either stores its view or exits the block with id set to the one that failed.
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

      id = R.id.frameAvatar;
      // Kept as a plain View, because the nested binding's bind takes a View and does its own
      // typing of the avatar's children.
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the frame is found, before the remaining ids here are
      // checked, so any failure inside it comes first.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.frameAvatar2;
      View frameAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar2 == null) {
        break missingId;
      }
      // Same pattern as the first avatar, but with the small-size binding class.
      EffectAvatarSizeSmall2Binding binding_frameAvatar2 = EffectAvatarSizeSmall2Binding.bind(frameAvatar2);

      id = R.id.frameFollowButtonText;
      FrameLayout frameFollowButtonText = ViewBindings.findChildViewById(rootView, id);
      if (frameFollowButtonText == null) {
        break missingId;
      }

      id = R.id.frameUser1;
      LinearLayout frameUser1 = ViewBindings.findChildViewById(rootView, id);
      if (frameUser1 == null) {
        break missingId;
      }

      id = R.id.frameUser2;
      LinearLayout frameUser2 = ViewBindings.findChildViewById(rootView, id);
      if (frameUser2 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      HelveticaNeueLightTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // A missing name label is reported as tv_user_name, the id rather than the field name.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUsername2;
      TextView tvUsername2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername2 == null) {
        break missingId;
      }

      id = R.id.username_tags;
      LinearLayout usernameTags = ViewBindings.findChildViewById(rootView, id);
      if (usernameTags == null) {
        break missingId;
      }

      // All eleven references are non-null here; the root cast throws if the layout's top view is
      // not a LinearLayout.
      return new ViewUser1FtUserNobgBinding((LinearLayout) rootView, btnFollow, btnProcessing,
          binding_frameAvatar, binding_frameAvatar2, frameFollowButtonText, frameUser1, frameUser2,
          tvDate, tvUserName, tvUsername2, usernameTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
