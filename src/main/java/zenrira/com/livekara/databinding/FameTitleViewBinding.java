/*
 * Binds the fame_title_view layout, a LinearLayout root that holds an image, a Lottie animation
 * view and a text. bind resolves the three children by id and throws with the name of the first
 * absent one. It exposes the root twice, as the private rootView and as the public fameFrame.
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
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class FameTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout fameFrame;

  @NonNull
  public final ImageView fameImage;

  @NonNull
  public final LottieAnimationViewEx fameLottie;

  @NonNull
  public final TextView fameText;

  private FameTitleViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fameFrame,
      @NonNull ImageView fameImage, @NonNull LottieAnimationViewEx fameLottie,
      @NonNull TextView fameText) {
    this.rootView = rootView;
    this.fameFrame = fameFrame;
    this.fameImage = fameImage;
    this.fameLottie = fameLottie;
    this.fameText = fameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FameTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FameTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fame_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FameTitleViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      // The frame is the root view itself, and findChildViewById searches only below the root, so
      // it is taken by cast here. This also means the root must be a LinearLayout before any
      // lookup runs.
      LinearLayout fameFrame = (LinearLayout) rootView;

      id = R.id.fameImage;
      ImageView fameImage = ViewBindings.findChildViewById(rootView, id);
      if (fameImage == null) {
        break missingId;
      }

      id = R.id.fameLottie;
      LottieAnimationViewEx fameLottie = ViewBindings.findChildViewById(rootView, id);
      if (fameLottie == null) {
        break missingId;
      }

      id = R.id.fameText;
      TextView fameText = ViewBindings.findChildViewById(rootView, id);
      if (fameText == null) {
        break missingId;
      }

      return new FameTitleViewBinding((LinearLayout) rootView, fameFrame, fameImage, fameLottie,
          fameText);
    }
    // Only the three child ids can reach this line. fameFrame never does, because its step can
    // fail only with ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
