/*
 * Binds the item_top_user layout, exposing its single ImageView, imgTopUser, under a LinearLayout
 * root. The inflate overloads inflate the layout and hand the result to bind. bind finds the
 * image, casts the root and returns the binding, or throws a NullPointerException naming the
 * missing view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemTopUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTopUser;

  private ItemTopUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTopUser) {
    this.rootView = rootView;
    this.imgTopUser = imgTopUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params. Attaching is done afterwards when
    // attachToParent is true, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_top_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUserBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.img_top_user;
      ImageView imgTopUser = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout lacks img_top_user. id keeps that resource, and the lines
      // after the block turn it into the error message.
      if (imgTopUser == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTopUserBinding((LinearLayout) rootView, imgTopUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
