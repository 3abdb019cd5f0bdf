/*
 * Binds the nb_thumb layout: two ImageViews and a TextView found below a LinearLayout root.
 * inflate creates the tree without attaching it. bind then looks up btn_camera, imgThumb and
 * tvWelcome in that order and builds an instance only if all three exist.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class NbThumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView tvWelcome;

  private NbThumbBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCamera,
      @NonNull ImageView imgThumb, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.imgThumb = imgThumb;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NbThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NbThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the layout root, not the parent, comes back. It is
    // then added by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nb_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NbThumbBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so after a break it names the view that was absent. For
    // example, with btn_camera found but imgThumb absent, tvWelcome is skipped and the message
    // names imgThumb.
    int id;
    missingId: {
      id = R.id.btn_camera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new NbThumbBinding((LinearLayout) rootView, btnCamera, imgThumb, tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
