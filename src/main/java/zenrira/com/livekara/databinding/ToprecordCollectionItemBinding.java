/*
 * Binds the toprecord_collection_item layout, whose root must be a FrameLayout, to a RecyclerView
 * and two TextViews. The layout is either inflated through inflate, which passes its root to bind,
 * or an existing view is handed straight to bind. bind finds each child in a fixed order and
 * throws a NullPointerException naming the first missing id. A returned instance always holds all
 * three views.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ToprecordCollectionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCollection;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewMore;

  private ToprecordCollectionItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvCollection, @NonNull TextView tvTitle, @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.rvCollection = rvCollection;
    this.tvTitle = tvTitle;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToprecordCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. attachToRoot stays false so that bind receives
    // the root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.toprecord_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordCollectionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvCollection;
      // The assignment casts to RecyclerView, so a view of another class under rvCollection throws
      // ClassCastException rather than giving null.
      RecyclerView rvCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvCollection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the view passed to bind to
      // be a FrameLayout.
      return new ToprecordCollectionItemBinding((FrameLayout) rootView, rvCollection, tvTitle,
          tvViewMore);
    }
    // id holds the first missing id. For example, if rvCollection and tvTitle are found but
    // tvViewMore is not, the message ends with tvViewMore's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
