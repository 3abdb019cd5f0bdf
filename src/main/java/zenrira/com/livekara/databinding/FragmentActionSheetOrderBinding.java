/*
 * Wraps the layout R.layout.fragment_action_sheet_order, whose root is a FrameLayout, so callers
 * reach its children through typed final fields instead of repeated lookups: three ImageViews, two
 * TextViews and three LinearLayouts. Instances come only from inflate or bind. inflate builds the
 * view tree and hands its root to bind. bind finds each child by id and passes them all to the
 * private constructor. Every field is final and set once, so one instance stays tied to one view
 * tree.
 */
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

public final class FragmentActionSheetOrderBinding implements ViewBinding {
  /**
   * Kept private; callers read it through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRemoveTurn;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnTakePriority;

  @NonNull
  public final LinearLayout removeFrame;

  @NonNull
  public final LinearLayout saveFrame;

  @NonNull
  public final TextView tvSaveRecord;

  @NonNull
  public final TextView tvTakePriority;

  @NonNull
  public final LinearLayout uutienFrame;

  /**
   * Private so that the only way to get an instance is through bind, after every lookup has
   * returned a non-null view.
   */
  private FragmentActionSheetOrderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnRemoveTurn, @NonNull ImageView btnSave,
      @NonNull ImageView btnTakePriority, @NonNull LinearLayout removeFrame,
      @NonNull LinearLayout saveFrame, @NonNull TextView tvSaveRecord,
      @NonNull TextView tvTakePriority, @NonNull LinearLayout uutienFrame) {
    this.rootView = rootView;
    this.btnRemoveTurn = btnRemoveTurn;
    this.btnSave = btnSave;
    this.btnTakePriority = btnTakePriority;
    this.removeFrame = removeFrame;
    this.saveFrame = saveFrame;
    this.tvSaveRecord = tvSaveRecord;
    this.tvTakePriority = tvTakePriority;
    this.uutienFrame = uutienFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. With true, LayoutInflater would
    // return the parent instead of the layout root, and bind would then search the wrong view.
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_action_sheet_order, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetOrderBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id, used in the error message.
    int id;
    missingId: {
      // Lookups run in this order. If btnSave and tvSaveRecord are both absent, id holds
      // R.id.btnSave when the block exits, so only that one is named.
      id = R.id.btnRemoveTurn;
      ImageView btnRemoveTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveTurn == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTakePriority;
      ImageView btnTakePriority = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePriority == null) {
        break missingId;
      }

      id = R.id.remove_frame;
      LinearLayout removeFrame = ViewBindings.findChildViewById(rootView, id);
      if (removeFrame == null) {
        break missingId;
      }

      id = R.id.save_frame;
      LinearLayout saveFrame = ViewBindings.findChildViewById(rootView, id);
      if (saveFrame == null) {
        break missingId;
      }

      id = R.id.tvSaveRecord;
      TextView tvSaveRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveRecord == null) {
        break missingId;
      }

      id = R.id.tvTakePriority;
      TextView tvTakePriority = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePriority == null) {
        break missingId;
      }

      id = R.id.uutien_frame;
      LinearLayout uutienFrame = ViewBindings.findChildViewById(rootView, id);
      if (uutienFrame == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other root type fails
      // with ClassCastException, even after all children were found.
      return new FragmentActionSheetOrderBinding((FrameLayout) rootView, btnRemoveTurn, btnSave,
          btnTakePriority, removeFrame, saveFrame, tvSaveRecord, tvTakePriority, uutienFrame);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
