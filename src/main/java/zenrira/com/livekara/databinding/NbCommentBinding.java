/*
 * Binds the nb_comment layout, a LinearLayout holding seven required children, one of which is an
 * included layout bound through EffectAvatarSizeSmallBinding. bind looks each child up in a fixed
 * order below the root and stops at the first absent one, reporting its ID. Otherwise it returns a
 * binding whose fields are all set once. inflate only creates the view tree and then defers to
 * bind.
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

public final class NbCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the comment_avatar subtree in its own binding, so the avatar's views are reached through
   * this field's members.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding commentAvatar;

  @NonNull
  public final TextView commentString;

  @NonNull
  public final TextView commentString0;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final RelativeLayout commentVip;

  @NonNull
  public final ImageView imgFMore;

  @NonNull
  public final TextView tvUserName;

  private NbCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding commentAvatar, @NonNull TextView commentString,
      @NonNull TextView commentString0, @NonNull TextView commentTime,
      @NonNull RelativeLayout commentVip, @NonNull ImageView imgFMore,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentString = commentString;
    this.commentString0 = commentString0;
    this.commentTime = commentTime;
    this.commentVip = commentVip;
    this.imgFMore = imgFMore;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NbCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NbCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the returned View as the layout root, while parent
    // still supplies layout params. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.nb_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NbCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_avatar;
      // Found as a plain View because its children are bound by the nested binding below, not by
      // this class.
      View commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a missing later view discards this nested binding
      // along with the rest.
      EffectAvatarSizeSmallBinding binding_commentAvatar = EffectAvatarSizeSmallBinding.bind(commentAvatar);

      id = R.id.comment_string;
      TextView commentString = ViewBindings.findChildViewById(rootView, id);
      if (commentString == null) {
        break missingId;
      }

      id = R.id.comment_string0;
      TextView commentString0 = ViewBindings.findChildViewById(rootView, id);
      if (commentString0 == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.comment_vip;
      RelativeLayout commentVip = ViewBindings.findChildViewById(rootView, id);
      if (commentVip == null) {
        break missingId;
      }

      id = R.id.imgFMore;
      ImageView imgFMore = ViewBindings.findChildViewById(rootView, id);
      if (imgFMore == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new NbCommentBinding((LinearLayout) rootView, binding_commentAvatar, commentString,
          commentString0, commentTime, commentVip, imgFMore, tvUserName);
    }
    // id still holds the ID whose lookup failed. For example, if comment_time is missing,
    // comment_vip, imgFMore and tv_user_name are never searched and the message names
    // comment_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
