/*
 * Binds the launch banner layout launchapp_banner_view. bind finds a CardView, a
 * LottieAnimationViewEx, a generic overlay View, an ImageView and a VideoView under a FrameLayout
 * root, and builds the object only if all five exist. inflate creates the tree and defers to bind,
 * so both entry points share one set of checks.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class LaunchappBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationViewEx effectView;

  /**
   * Held as a plain View, so any view class at overlayView satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView vImage;

  /**
   * If the layout puts a class other than VideoView at videoView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final VideoView videoView;

  private LaunchappBannerViewBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull LottieAnimationViewEx effectView, @NonNull View overlayView,
      @NonNull ImageView vImage, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.effectView = effectView;
    this.overlayView = overlayView;
    this.vImage = vImage;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchappBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchappBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; parent contributes layout params, and the root is attached below only on
    // request.
    View root = inflater.inflate(R.layout.launchapp_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchappBannerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run from cardView to videoView. With only videoView absent, every earlier assignment
    // to id is overwritten, and R.id.videoView is the name reported.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.effectView;
      LottieAnimationViewEx effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new LaunchappBannerViewBinding((FrameLayout) rootView, cardView, effectView,
          overlayView, vImage, videoView);
    }
    // Maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
