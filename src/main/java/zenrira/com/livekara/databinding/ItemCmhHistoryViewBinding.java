/*
 * Inflates or wraps the item_cmh_history_view layout, a ConstraintLayout holding a bullet view and
 * two text views, and exposes those three children as fields. The inflate overloads hand the root
 * to bind. bind resolves the children in order and either builds the binding or throws, naming the
 * first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemCmhHistoryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View rather than an image type, so whatever view class the layout places
   * under img_bullet binds without a cast failure.
   */
  @NonNull
  public final View imgBullet;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ItemCmhHistoryViewBinding(@NonNull ConstraintLayout rootView, @NonNull View imgBullet,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBullet = imgBullet;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmhHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmhHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params. Attaching happens below and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_cmh_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmhHistoryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Breaking out skips the constructor. id then holds the failing lookup, in the order
    // img_bullet, tv_description, tv_title.
    missingId: {
      id = R.id.img_bullet;
      View imgBullet = ViewBindings.findChildViewById(rootView, id);
      if (imgBullet == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached once all three children are found. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemCmhHistoryViewBinding((ConstraintLayout) rootView, imgBullet, tvDescription,
          tvTitle);
    }
    // Resolves the int id to its full resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
