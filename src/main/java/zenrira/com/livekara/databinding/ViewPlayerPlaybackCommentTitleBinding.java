/*
 * Gives typed access to the three views of the view_player_playback_comment_title layout. The
 * inflate overloads create the layout and delegate to bind. bind looks up the two TextViews and
 * the send LinearLayout in order. It either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackCommentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentSegmentTitle;

  @NonNull
  public final TextView viewPlaybackCommentButtonTitle;

  @NonNull
  public final LinearLayout viewPlaybackCommentSend;

  private ViewPlayerPlaybackCommentTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentSegmentTitle, @NonNull TextView viewPlaybackCommentButtonTitle,
      @NonNull LinearLayout viewPlaybackCommentSend) {
    this.rootView = rootView;
    this.commentSegmentTitle = commentSegmentTitle;
    this.viewPlaybackCommentButtonTitle = viewPlaybackCommentButtonTitle;
    this.viewPlaybackCommentSend = viewPlaybackCommentSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackCommentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped rather than applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackCommentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the root itself reaches bind; a true attachToParent needs a
    // non-null parent for addView below.
    View root = inflater.inflate(R.layout.view_player_playback_comment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackCommentTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, the break leaves it on the missing view; with
    // view_playback_comment_send absent, the first two lookups pass and that id is reported.
    missingId: {
      id = R.id.comment_segment_title;
      TextView commentSegmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentSegmentTitle == null) {
        break missingId;
      }

      id = R.id.view_playback_comment_button_title;
      TextView viewPlaybackCommentButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaybackCommentButtonTitle == null) {
        break missingId;
      }

      id = R.id.view_playback_comment_send;
      LinearLayout viewPlaybackCommentSend = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaybackCommentSend == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ViewPlayerPlaybackCommentTitleBinding((LinearLayout) rootView, commentSegmentTitle,
          viewPlaybackCommentButtonTitle, viewPlaybackCommentSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
