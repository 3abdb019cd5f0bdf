/*
 * Binds the menu_take_photo_gift layout, whose LinearLayout root must contain the three
 * LinearLayout children lnCancel, lnFromCamera and lnFromLib. Inflation creates the root without
 * attaching it, optionally adds it to the parent, then bind resolves each ID in order and throws
 * naming the first one missing.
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

public final class MenuTakePhotoGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnCancel;

  @NonNull
  public final LinearLayout lnFromCamera;

  @NonNull
  public final LinearLayout lnFromLib;

  /**
   * Assigns the three children found by bind; no checks happen here.
   */
  private MenuTakePhotoGiftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnCancel,
      @NonNull LinearLayout lnFromCamera, @NonNull LinearLayout lnFromLib) {
    this.rootView = rootView;
    this.lnCancel = lnCancel;
    this.lnFromCamera = lnFromCamera;
    this.lnFromLib = lnFromLib;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTakePhotoGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTakePhotoGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which is what bind casts.
    View root = inflater.inflate(R.layout.menu_take_photo_gift, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTakePhotoGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The IDs are checked in this order, so if lnFromCamera and lnFromLib are both missing, the
      // exception names lnFromCamera.
      id = R.id.lnCancel;
      LinearLayout lnCancel = ViewBindings.findChildViewById(rootView, id);
      if (lnCancel == null) {
        break missingId;
      }

      id = R.id.lnFromCamera;
      LinearLayout lnFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (lnFromCamera == null) {
        break missingId;
      }

      id = R.id.lnFromLib;
      LinearLayout lnFromLib = ViewBindings.findChildViewById(rootView, id);
      if (lnFromLib == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new MenuTakePhotoGiftBinding((LinearLayout) rootView, lnCancel, lnFromCamera,
          lnFromLib);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
