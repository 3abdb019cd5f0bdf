/*
 * Binds the songbook_item_singer layout: a FrameLayout root holding a LinearLayout
 * frmHotCollection, a rounded thumbnail and two text views. inflate produces the tree and passes
 * it to bind. bind resolves the children in declaration order, then either returns a fully
 * populated binding or throws, naming the first child it could not find.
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
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

public final class SongbookItemSingerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id as a LinearLayout, so a view of another type under this id fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout frmHotCollection;

  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvDesc;

  /**
   * Filled from the id tv_user_name, not tvUserName.
   */
  @NonNull
  public final TextView tvUserName;

  private SongbookItemSingerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout frmHotCollection, @NonNull RoundRectCornerImageView ivThumb,
      @NonNull TextView tvDesc, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frmHotCollection = frmHotCollection;
    this.ivThumb = ivThumb;
    this.tvDesc = tvDesc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongbookItemSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, after inflation with attach turned off.
    View root = inflater.inflate(R.layout.songbook_item_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemSingerBinding bind(@NonNull View rootView) {
    int id;
    // The order is frmHotCollection, ivThumb, tvDesc, tv_user_name. A null lookup jumps past the
    // constructor with id left at that entry.
    missingId: {
      id = R.id.frmHotCollection;
      LinearLayout frmHotCollection = ViewBindings.findChildViewById(rootView, id);
      if (frmHotCollection == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new SongbookItemSingerBinding((FrameLayout) rootView, frmHotCollection, ivThumb,
          tvDesc, tvUserName);
    }
    // Resolves that id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
