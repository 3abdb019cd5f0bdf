package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Binds the item_songbook_section_header layout, exposing an icon ImageView, a showMore
 * LinearLayout and a title TextView under a FrameLayout root. The inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the three children one after another and builds
 * the binding only when all of them exist. The first child it cannot find is named in a
 * NullPointerException.
 */
public final class ItemSongbookSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSectionIcon;

  @NonNull
  public final LinearLayout showMore;

  @NonNull
  public final TextView tvSectionTitle;

  private ItemSongbookSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgSectionIcon, @NonNull LinearLayout showMore,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.imgSectionIcon = imgSectionIcon;
    this.showMore = showMore;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongbookSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongbookSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_songbook_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongbookSectionHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The children are checked in the order icon, showMore, title, and the first missing one
      // stops the search. For example, if showMore is absent, id stays R.id.showMore and the
      // message names showMore, even when tvSectionTitle is missing too.
      id = R.id.imgSectionIcon;
      ImageView imgSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSectionIcon == null) {
        break missingId;
      }

      id = R.id.showMore;
      LinearLayout showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The root must be a FrameLayout, or
      // the cast throws ClassCastException.
      return new ItemSongbookSectionHeaderBinding((FrameLayout) rootView, imgSectionIcon, showMore,
          tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
