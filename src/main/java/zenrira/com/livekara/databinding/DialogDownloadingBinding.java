/*
 * Gives typed access to the views of the dialog_downloading layout, whose root is a FrameLayout
 * holding a cancel button frame, two text views, a progress frame and a percentProgress view.
 * inflate creates the views and calls bind; bind looks up all five children and builds the
 * instance only when every one is present.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogDownloadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView percent;

  /**
   * Typed as plain View, so only View members such as layout params or visibility are reachable
   * without a cast.
   */
  @NonNull
  public final View percentProgress;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextView title;

  private DialogDownloadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cancelButton, @NonNull TextView percent, @NonNull View percentProgress,
      @NonNull FrameLayout progressFrame, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.percent = percent;
    this.percentProgress = percentProgress;
    this.progressFrame = progressFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here supplies layout params only; attaching is left to the next step, and setting
    // attachToParent with a null parent raises NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on a break id is whichever view was not
    // found, e.g. R.id.percent when cancel_button exists but percent does not.
    missingId: {
      id = R.id.cancel_button;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.percentProgress;
      View percentProgress = ViewBindings.findChildViewById(rootView, id);
      if (percentProgress == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs rootView to be a FrameLayout, or the cast throws ClassCastException.
      return new DialogDownloadingBinding((FrameLayout) rootView, cancelButton, percent,
          percentProgress, progressFrame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
