/*
 * Binds the chat_photos_row layout, a LinearLayout holding three FrameLayoutQuare views, three
 * ImageViews and three views each wrapped in its own CellGridRecordBinding. bind finds the nine
 * children in the order cells, images, record views, and binds each record view as soon as it is
 * found. The row binding therefore holds ready nested bindings rather than bare views. Any absent
 * id here, or inside a record view, stops binding with a NullPointerException.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutQuare;

public final class ChatPhotosRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayoutQuare cell1;

  @NonNull
  public final FrameLayoutQuare cell2;

  @NonNull
  public final FrameLayoutQuare cell3;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  /**
   * Holds a nested binding, not a view; the view itself is vrecord1.getRoot().
   */
  @NonNull
  public final CellGridRecordBinding vrecord1;

  @NonNull
  public final CellGridRecordBinding vrecord2;

  @NonNull
  public final CellGridRecordBinding vrecord3;

  private ChatPhotosRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayoutQuare cell1,
      @NonNull FrameLayoutQuare cell2, @NonNull FrameLayoutQuare cell3, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull CellGridRecordBinding vrecord1,
      @NonNull CellGridRecordBinding vrecord2, @NonNull CellGridRecordBinding vrecord3) {
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.vrecord1 = vrecord1;
    this.vrecord2 = vrecord2;
    this.vrecord3 = vrecord3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPhotosRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPhotosRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_photos_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPhotosRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cells are checked before any image, so with both cell2 and img1 missing the message
      // names cell2.
      id = R.id.cell1;
      FrameLayoutQuare cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }

      id = R.id.cell2;
      FrameLayoutQuare cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }

      id = R.id.cell3;
      FrameLayoutQuare cell3 = ViewBindings.findChildViewById(rootView, id);
      if (cell3 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.vrecord1;
      // Found as a plain View because its type is checked only by the nested bind, which casts it
      // to FrameLayout.
      View vrecord1 = ViewBindings.findChildViewById(rootView, id);
      if (vrecord1 == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. If this view lacks imgFThumbnailrecord or
      // tvDuration, or is not a FrameLayout, the exception comes from CellGridRecordBinding and
      // names that inner problem, even when vrecord2 or vrecord3 is also missing.
      CellGridRecordBinding binding_vrecord1 = CellGridRecordBinding.bind(vrecord1);

      id = R.id.vrecord2;
      View vrecord2 = ViewBindings.findChildViewById(rootView, id);
      if (vrecord2 == null) {
        break missingId;
      }
      CellGridRecordBinding binding_vrecord2 = CellGridRecordBinding.bind(vrecord2);

      id = R.id.vrecord3;
      View vrecord3 = ViewBindings.findChildViewById(rootView, id);
      if (vrecord3 == null) {
        break missingId;
      }
      CellGridRecordBinding binding_vrecord3 = CellGridRecordBinding.bind(vrecord3);

      // The row root must be a LinearLayout; each nested binding keeps its own root, which is a
      // view found under this row's root.
      return new ChatPhotosRowBinding((LinearLayout) rootView, cell1, cell2, cell3, img1, img2, img3,
          binding_vrecord1, binding_vrecord2, binding_vrecord3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
