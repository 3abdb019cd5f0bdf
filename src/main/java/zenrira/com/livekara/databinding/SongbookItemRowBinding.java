/*
 * Wraps a songbook_item_row view tree, a FrameLayout with a rounded thumbnail and three text
 * views. It has the same children and lookup order as the medium item binding; only the layout
 * resource differs. Use inflate to create and bind in one step, or bind for a tree that already
 * exists.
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

public final class SongbookItemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvSangCnt;

  @NonNull
  public final TextView tvSongTitle;

  private SongbookItemRowBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectCornerImageView ivThumb, @NonNull TextView tvJoin,
      @NonNull TextView tvSangCnt, @NonNull TextView tvSongTitle) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvJoin = tvJoin;
    this.tvSangCnt = tvSangCnt;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static SongbookItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.songbook_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemRowBinding bind(@NonNull View rootView) {
    int id;
    // There are four lookups in order. Any null exits the block with id naming that child, and the
    // views already found are discarded.
    missingId: {
      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvSangCnt;
      TextView tvSangCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSangCnt == null) {
        break missingId;
      }

      id = R.id.tvSongTitle;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new SongbookItemRowBinding((FrameLayout) rootView, ivThumb, tvJoin, tvSangCnt,
          tvSongTitle);
    }
    // Builds the error text from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
