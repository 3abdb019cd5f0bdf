/*
 * Binds the item_login_bg layout. inflate creates the views and bind pulls out the guideline and
 * the background image, returning a binding that exposes both or throwing when either is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemLoginBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgLoginBg;

  private ItemLoginBgBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView imgLoginBg) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imgLoginBg = imgLoginBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_login_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned only inside each failure branch; Java's definite-assignment rule is met
      // because every break sets it first, and the success path returns before id is read.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      ImageView imgLoginBg = ViewBindings.findChildViewById(rootView, R.id.img_login_bg);
      if (imgLoginBg == null) {
        id = R.id.img_login_bg;
        break missingId;
      }

      return new ItemLoginBgBinding((ConstraintLayout) rootView, guideline, imgLoginBg);
    }
    // Reached only through a break; guideline is checked before img_login_bg, so if both are
    // missing only guideline is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
