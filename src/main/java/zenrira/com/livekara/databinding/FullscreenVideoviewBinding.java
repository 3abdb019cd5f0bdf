/*
 * Binds the fullscreen_videoview layout: a RelativeLayout root holding a ProgressBar and a
 * SurfaceView. inflate creates the tree, optionally adds it to a parent, and passes the root to
 * bind. bind finds both required children in order and throws a NullPointerException naming the
 * first id that is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FullscreenVideoviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * A SurfaceView draws through its own surface, which is created separately from this binding, so
   * holding the reference does not mean the surface is ready.
   */
  @NonNull
  public final SurfaceView videoViewSurface;

  private FullscreenVideoviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingView, @NonNull SurfaceView videoViewSurface) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.videoViewSurface = videoViewSurface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenVideoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value passed to bind is always the layout's own root; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fullscreen_videoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenVideoviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // loadingView is checked first. If both views are missing, the message names loadingView,
    // because id is never moved on to videoViewSurface.
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.videoViewSurface;
      SurfaceView videoViewSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoViewSurface == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new FullscreenVideoviewBinding((RelativeLayout) rootView, loadingView,
          videoViewSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
