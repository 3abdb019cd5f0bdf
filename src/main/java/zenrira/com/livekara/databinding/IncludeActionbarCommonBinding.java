/*
 * Binds the include_actionbar_common layout to typed fields, with a RelativeLayout root stored
 * twice: as the private root and as the public actionbar field. inflate inflates the layout
 * unattached, adds it to the parent on request, and calls bind. bind casts the root before any
 * lookup, then finds five descendants by id in order and throws on the first absent one. Two
 * fields use HelveticaNeueLightTextView, so the layout must declare those ids on that class or a
 * subclass.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class IncludeActionbarCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot, so changes made through any of them act on
   * one view.
   */
  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final FrameLayout imgBackFrame;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final HelveticaNeueLightTextView tvDone;

  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  private IncludeActionbarCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbar, @NonNull ImageView imgBack,
      @NonNull FrameLayout imgBackFrame, @NonNull ImageView imgShare,
      @NonNull HelveticaNeueLightTextView tvDone, @NonNull HelveticaNeueLightTextView tvTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.imgBack = imgBack;
    this.imgBackFrame = imgBackFrame;
    this.imgShare = imgShare;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActionbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeActionbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout itself; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.include_actionbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to RelativeLayout runs before any lookup, so a root of another class throws
   * ClassCastException even when all its children are present.
   */
  @NonNull
  public static IncludeActionbarCommonBinding bind(@NonNull View rootView) {
    // The root view itself is the action bar.
    RelativeLayout actionbar = (RelativeLayout) rootView;

    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // findChildViewById searches only below the root, which is why the root's own view comes from
    // the cast above and not from a lookup by id.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackFrame;
      FrameLayout imgBackFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgBackFrame == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.tvDone;
      // The generic result is cast to HelveticaNeueLightTextView here, so a plain TextView with
      // this id throws ClassCastException instead of being treated as missing.
      HelveticaNeueLightTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      HelveticaNeueLightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in actionbar, so the binding
      // gets one view for both references.
      return new IncludeActionbarCommonBinding((RelativeLayout) rootView, actionbar, imgBack,
          imgBackFrame, imgShare, tvDone, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
