/*
 * Inflates or wraps the item_effect_camera layout and exposes its two children, an AvatarImage and
 * a text view. Both inflate overloads send the root to bind. bind resolves both by id and builds
 * the binding, or throws naming the first one missing.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.AvatarImage;

public final class ItemEffectCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as AvatarImage. The lookup assigns its result to that type, so the layout's view under
   * image must be an AvatarImage.
   */
  @NonNull
  public final AvatarImage image;

  @NonNull
  public final TextView txtView;

  private ItemEffectCameraBinding(@NonNull LinearLayout rootView, @NonNull AvatarImage image,
      @NonNull TextView txtView) {
    this.rootView = rootView;
    this.image = image;
    this.txtView = txtView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut that leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent feeds layout params only. Attachment happens in the addView below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_effect_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On a break, id still names the failed lookup (image is checked before txtView), and control
    // goes to the throw.
    missingId: {
      id = R.id.image;
      AvatarImage image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txtView;
      TextView txtView = ViewBindings.findChildViewById(rootView, id);
      if (txtView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemEffectCameraBinding((LinearLayout) rootView, image, txtView);
    }
    // Gives the missing id's full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
