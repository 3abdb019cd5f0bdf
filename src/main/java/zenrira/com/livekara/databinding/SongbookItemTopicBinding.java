/*
 * Binds the songbook_item_topic layout, a FrameLayout with a rounded thumbnail and a topic title
 * text view. inflate builds the tree and calls bind, which looks up both children by id and
 * returns a binding only if both exist.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

public final class SongbookItemTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvTopicTitle;

  private SongbookItemTopicBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectCornerImageView ivThumb, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongbookItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching is done by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.songbook_item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemTopicBinding bind(@NonNull View rootView) {
    int id;
    // ivThumb is checked before tvTopicTitle, so when both are absent the error names ivThumb.
    missingId: {
      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a FrameLayout.
      return new SongbookItemTopicBinding((FrameLayout) rootView, ivThumb, tvTopicTitle);
    }
    // A missing child ends in a NullPointerException naming its resource, never in a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
