/*
 * Wraps the dialog_tip layout, whose root is a FrameLayout holding a close ImageView, two Buttons,
 * a content TextView and an icon ImageView. inflate creates the view tree and passes its root to
 * bind. bind resolves the five children by ID in a fixed order and constructs the binding only
 * when none is missing. A missing child ends bind with a NullPointerException naming that child's
 * resource ID, and no binding is returned.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field type sets the requirement, not the name: the btn_close view must be an ImageView or
   * a subclass, or the cast on assignment in bind fails.
   */
  @NonNull
  public final ImageView btnClose;

  /**
   * The two Button fields must match Button, or a subclass of it, in the layout for the same
   * reason.
   */
  @NonNull
  public final Button btnLearnMore;

  @NonNull
  public final Button btnSingnow;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final ImageView tipIcon;

  /**
   * Stores the already-checked views; every field is final, so a binding cannot be pointed at
   * another view tree later.
   */
  private DialogTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnLearnMore, @NonNull Button btnSingnow, @NonNull TextView tipContent,
      @NonNull ImageView tipIcon) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLearnMore = btnLearnMore;
    this.btnSingnow = btnSingnow;
    this.tipContent = tipContent;
    this.tipIcon = tipIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater so that the layout root, not the parent, is what
    // reaches bind.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Reports the first gap in lookup order. For example, if btn_singnow is missing, btn_close and
    // btn_learnMore resolve, id is left as R.id.btn_singnow, and the tip content and icon are
    // never looked up.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_learnMore;
      Button btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.btn_singnow;
      Button btnSingnow = ViewBindings.findChildViewById(rootView, id);
      if (btnSingnow == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws a ClassCastException here.
      return new DialogTipBinding((FrameLayout) rootView, btnClose, btnLearnMore, btnSingnow,
          tipContent, tipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
