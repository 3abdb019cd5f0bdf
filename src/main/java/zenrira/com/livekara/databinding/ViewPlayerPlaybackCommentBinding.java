/*
 * Holds typed references to the views of the view_player_playback_comment layout so callers can
 * reach them without their own lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up each required child by id, wraps the two included sub-layouts in
 * their own binding objects, and passes everything to the private constructor. A binding object
 * exists only once all ten children were found, so its fields are never null; otherwise the first
 * absent id ends bind with a NullPointerException naming that id.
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

public final class ViewPlayerPlaybackCommentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts whatever view it receives to LinearLayout, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding object for the included avatar layout, not the raw view found under comment_avatar;
   * its child views are reached through it.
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
  public final TextView tvReplyNavigation;

  @NonNull
  public final TextView tvViewReplies;

  @NonNull
  public final ViewUserLabelCmtBinding userLabelView;

  @NonNull
  public final LinearLayout viewReplyExpand;

  private ViewPlayerPlaybackCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding commentAvatar, @NonNull TextView commentString,
      @NonNull TextView commentString0, @NonNull TextView commentTime,
      @NonNull RelativeLayout commentVip, @NonNull ImageView imgFMore,
      @NonNull TextView tvReplyNavigation, @NonNull TextView tvViewReplies,
      @NonNull ViewUserLabelCmtBinding userLabelView, @NonNull LinearLayout viewReplyExpand) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentString = commentString;
    this.commentString0 = commentString0;
    this.commentTime = commentTime;
    this.commentVip = commentVip;
    this.imgFMore = imgFMore;
    this.tvReplyNavigation = tvReplyNavigation;
    this.tvViewReplies = tvViewReplies;
    this.userLabelView = userLabelView;
    this.viewReplyExpand = viewReplyExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_ attributes on the layout's root are not turned into layout
    // params; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout's own root rather than the
    // parent; the parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.view_player_playback_comment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding exactly the view
    // that was missing; the checks run in this fixed order, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.comment_avatar;
      View commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }
      // The included avatar layout is bound right after it is found, before the remaining ids are
      // checked.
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

      id = R.id.tv_reply_navigation;
      TextView tvReplyNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyNavigation == null) {
        break missingId;
      }

      id = R.id.tvViewReplies;
      TextView tvViewReplies = ViewBindings.findChildViewById(rootView, id);
      if (tvViewReplies == null) {
        break missingId;
      }

      id = R.id.userLabelView;
      View userLabelView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelView == null) {
        break missingId;
      }
      ViewUserLabelCmtBinding binding_userLabelView = ViewUserLabelCmtBinding.bind(userLabelView);

      id = R.id.view_reply_expand;
      LinearLayout viewReplyExpand = ViewBindings.findChildViewById(rootView, id);
      if (viewReplyExpand == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every constructor argument is non-null.
      return new ViewPlayerPlaybackCommentBinding((LinearLayout) rootView, binding_commentAvatar,
          commentString, commentString0, commentTime, commentVip, imgFMore, tvReplyNavigation,
          tvViewReplies, binding_userLabelView, viewReplyExpand);
    }
    // Reached only through a break. The id becomes a readable name such as
    // zenrira.com.livekara:id/comment_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if comment_vip is absent, the first four lookups succeed, id is left as
    // R.id.comment_vip, and the exception message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
