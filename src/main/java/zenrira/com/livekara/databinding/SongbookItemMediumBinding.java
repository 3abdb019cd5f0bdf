/*
 * Binds the songbook_item_medium layout, a FrameLayout that holds a rounded thumbnail and three
 * text views, to final typed fields. inflate creates the view tree and passes it to bind, which
 * resolves the four children by id and builds the object only when every one is present.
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

public final class SongbookItemMediumBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind after all four lookups succeed.
   */
  private SongbookItemMediumBinding(@NonNull FrameLayout rootView,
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

  @NonNull
  public static SongbookItemMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching, if requested, is a separate addView
    // step.
    View root = inflater.inflate(R.layout.songbook_item_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemMediumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivThumb, tvJoin, tvSangCnt, tvSongTitle. If tvSangCnt is absent, the break
    // leaves id at R.id.tvSangCnt, and the message names that id even when tvSongTitle is missing
    // too.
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

      // The root itself is cast, not searched, so it must be a FrameLayout.
      return new SongbookItemMediumBinding((FrameLayout) rootView, ivThumb, tvJoin, tvSangCnt,
          tvSongTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException whose message carries the full resource name
    // of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
