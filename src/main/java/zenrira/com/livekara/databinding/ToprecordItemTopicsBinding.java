/*
 * Binds the toprecord_item_topics layout, a LinearLayout holding five record slots, each wrapped
 * in its own ToprecordItemTopicBinding. A caller either inflates the layout through one of the
 * inflate overloads or hands an existing root to bind. Both routes end in bind, which looks up the
 * five slots in order and builds the holder. The holder keeps nothing but the final references, so
 * it is built once per inflated view and read from afterwards.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ToprecordItemTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five slot fields hold nested bindings, not raw views, and are filled in the same order as
   * the ids are looked up in bind, slot 1 first.
   */
  @NonNull
  public final ToprecordItemTopicBinding frmRecord1;

  @NonNull
  public final ToprecordItemTopicBinding frmRecord2;

  @NonNull
  public final ToprecordItemTopicBinding frmRecord3;

  @NonNull
  public final ToprecordItemTopicBinding frmRecord4;

  @NonNull
  public final ToprecordItemTopicBinding frmRecord5;

  private ToprecordItemTopicsBinding(@NonNull LinearLayout rootView,
      @NonNull ToprecordItemTopicBinding frmRecord1, @NonNull ToprecordItemTopicBinding frmRecord2,
      @NonNull ToprecordItemTopicBinding frmRecord3, @NonNull ToprecordItemTopicBinding frmRecord4,
      @NonNull ToprecordItemTopicBinding frmRecord5) {
    this.rootView = rootView;
    this.frmRecord1 = frmRecord1;
    this.frmRecord2 = frmRecord2;
    this.frmRecord3 = frmRecord3;
    this.frmRecord4 = frmRecord4;
    this.frmRecord5 = frmRecord5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToprecordItemTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so the parent only supplies layout parameters,
   * then adds the root itself when asked; a true flag therefore needs a non-null parent.
   */
  @NonNull
  public static ToprecordItemTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toprecord_item_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordItemTopicsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.frmRecord1;
      View frmRecord1 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord1 == null) {
        break missingId;
      }
      // The slot view is wrapped at once, so each nested binding is built before the next slot is
      // looked up.
      ToprecordItemTopicBinding binding_frmRecord1 = ToprecordItemTopicBinding.bind(frmRecord1);

      id = R.id.frmRecord2;
      View frmRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord2 == null) {
        break missingId;
      }
      ToprecordItemTopicBinding binding_frmRecord2 = ToprecordItemTopicBinding.bind(frmRecord2);

      id = R.id.frmRecord3;
      View frmRecord3 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord3 == null) {
        break missingId;
      }
      ToprecordItemTopicBinding binding_frmRecord3 = ToprecordItemTopicBinding.bind(frmRecord3);

      id = R.id.frmRecord4;
      View frmRecord4 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord4 == null) {
        break missingId;
      }
      ToprecordItemTopicBinding binding_frmRecord4 = ToprecordItemTopicBinding.bind(frmRecord4);

      id = R.id.frmRecord5;
      View frmRecord5 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord5 == null) {
        break missingId;
      }
      ToprecordItemTopicBinding binding_frmRecord5 = ToprecordItemTopicBinding.bind(frmRecord5);

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even after
      // all five slots were found.
      return new ToprecordItemTopicsBinding((LinearLayout) rootView, binding_frmRecord1,
          binding_frmRecord2, binding_frmRecord3, binding_frmRecord4, binding_frmRecord5);
    }
    // Reached only after a break: if frmRecord3 is absent, id still holds R.id.frmRecord3,
    // getResourceName gives its package:type/name form, and the bindings already made for slots 1
    // and 2 are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
