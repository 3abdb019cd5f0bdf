/*
 * Holds typed references to the views of the view_player_playback_comment_sub layout, a
 * FrameLayout-rooted form of the comment row. Both inflate overloads create the layout and pass
 * its root to bind. bind finds the seven required children in a fixed order, wraps the user label
 * include in its own binding, and builds the object through the private constructor. No instance
 * exists unless every child was found.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackCommentSubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the comment row binding, the avatar here is a plain ImageView rather than a nested
   * binding.
   */
  @NonNull
  public final ImageView commentAvatar;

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

  /**
   * Nested binding for the included user label layout; its children are reached through this
   * object.
   */
  @NonNull
  public final ViewUserLabelCmtBinding userLabelView;

  private ViewPlayerPlaybackCommentSubBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView commentAvatar, @NonNull TextView commentString,
      @NonNull TextView commentString0, @NonNull TextView commentTime,
      @NonNull RelativeLayout commentVip, @NonNull ImageView imgFMore,
      @NonNull ViewUserLabelCmtBinding userLabelView) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentString = commentString;
    this.commentString0 = commentString0;
    this.commentTime = commentTime;
    this.commentVip = commentVip;
    this.imgFMore = imgFMore;
    this.userLabelView = userLabelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackCommentSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackCommentSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the layout's own root, which bind
    // requires; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.view_player_playback_comment_sub, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackCommentSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it names the first view that could
    // not be found; later ids are not checked.
    missingId: {
      id = R.id.comment_avatar;
      ImageView commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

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

      id = R.id.userLabelView;
      View userLabelView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelView == null) {
        break missingId;
      }
      ViewUserLabelCmtBinding binding_userLabelView = ViewUserLabelCmtBinding.bind(userLabelView);

      // The cast fails with ClassCastException if rootView is not a FrameLayout, for example when
      // bind is given a view from another layout.
      return new ViewPlayerPlaybackCommentSubBinding((FrameLayout) rootView, commentAvatar,
          commentString, commentString0, commentTime, commentVip, imgFMore, binding_userLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if imgFMore is absent, the message reads Missing required view with ID: followed by
    // that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
