/*
 * Binds the dialog_tip_semi_item layout, a FrameLayout holding a content TextView, an icon
 * ImageView and a title TextView. inflate and bind work together as in the other bindings: the
 * root is inflated unattached, optionally added to a parent, and then searched for the three IDs.
 * A binding is returned only when all three IDs are found. Otherwise bind throws a
 * NullPointerException naming the first one missing.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogTipSemiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same tip_content and tip_icon IDs as DialogTipBinding; since bind searches only under
   * the root it is given, each binding gets the views from its own layout.
   */
  @NonNull
  public final TextView tipContent;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipTitle;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private DialogTipSemiItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tipContent,
      @NonNull ImageView tipIcon, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.tipContent = tipContent;
    this.tipIcon = tipIcon;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipSemiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipSemiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed the parent only so it can build suitable layout params; attach stays
    // false so that bind receives the item root.
    View root = inflater.inflate(R.layout.dialog_tip_semi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipSemiItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // For example, if tip_title is missing, content and icon resolve, id ends as R.id.tip_title,
    // and the exception names it.
    missingId: {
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

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; another root type throws a ClassCastException.
      return new DialogTipSemiItemBinding((FrameLayout) rootView, tipContent, tipIcon, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
