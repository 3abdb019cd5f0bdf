/*
 * Gives typed access to the five FrameLayout slots of the songbook_item_mediums_semi layout, whose
 * root is a LinearLayout. Its fields, lookup order and failure handling match the mediums binding;
 * only the inflated layout resource differs. inflate creates the tree and calls bind, and bind
 * returns an instance only when every slot id resolves.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SongbookItemMediumsSemiBinding implements ViewBinding {
  /**
   * bind casts the root it gets to LinearLayout, so that must be the layout's top element type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frmSong1;

  @NonNull
  public final FrameLayout frmSong2;

  @NonNull
  public final FrameLayout frmSong3;

  @NonNull
  public final FrameLayout frmSong4;

  @NonNull
  public final FrameLayout frmSong5;

  private SongbookItemMediumsSemiBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frmSong1, @NonNull FrameLayout frmSong2, @NonNull FrameLayout frmSong3,
      @NonNull FrameLayout frmSong4, @NonNull FrameLayout frmSong5) {
    this.rootView = rootView;
    this.frmSong1 = frmSong1;
    this.frmSong2 = frmSong2;
    this.frmSong3 = frmSong3;
    this.frmSong4 = frmSong4;
    this.frmSong5 = frmSong5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongbookItemMediumsSemiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemMediumsSemiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params here, but the view is attached only by the explicit addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.songbook_item_mediums_semi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemMediumsSemiBinding bind(@NonNull View rootView) {
    int id;
    // Slots are searched from frmSong1 through frmSong5. The first null lookup leaves this block,
    // skips the constructor and keeps its id for the error.
    missingId: {
      id = R.id.frmSong1;
      FrameLayout frmSong1 = ViewBindings.findChildViewById(rootView, id);
      if (frmSong1 == null) {
        break missingId;
      }

      id = R.id.frmSong2;
      FrameLayout frmSong2 = ViewBindings.findChildViewById(rootView, id);
      if (frmSong2 == null) {
        break missingId;
      }

      id = R.id.frmSong3;
      FrameLayout frmSong3 = ViewBindings.findChildViewById(rootView, id);
      if (frmSong3 == null) {
        break missingId;
      }

      id = R.id.frmSong4;
      FrameLayout frmSong4 = ViewBindings.findChildViewById(rootView, id);
      if (frmSong4 == null) {
        break missingId;
      }

      id = R.id.frmSong5;
      FrameLayout frmSong5 = ViewBindings.findChildViewById(rootView, id);
      if (frmSong5 == null) {
        break missingId;
      }

      // All five slots are non-null at this point, which matches the @NonNull fields.
      return new SongbookItemMediumsSemiBinding((LinearLayout) rootView, frmSong1, frmSong2,
          frmSong3, frmSong4, frmSong5);
    }
    // The message reads the resource name of that first missing slot, and the failure is raised as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
