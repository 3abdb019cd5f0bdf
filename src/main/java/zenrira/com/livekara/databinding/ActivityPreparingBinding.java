/*
 * Binds the activity_preparing layout, whose root is a LinearLayout holding a PlaybackProgressView
 * with ID progress_recording and two TextViews. inflate builds the tree and hands its root to
 * bind. bind looks up the three children in order and returns a binding only when all exist;
 * otherwise it throws a NullPointerException naming the first absent ID.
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
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;

public final class ActivityPreparingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaybackProgressView progressRecording;

  @NonNull
  public final TextView timeRecordCountDown;

  @NonNull
  public final TextView tvDownloadMessage;

  /**
   * Only bind calls this, after all three lookups succeed, so no field is null.
   */
  private ActivityPreparingBinding(@NonNull LinearLayout rootView,
      @NonNull PlaybackProgressView progressRecording, @NonNull TextView timeRecordCountDown,
      @NonNull TextView tvDownloadMessage) {
    this.rootView = rootView;
    this.progressRecording = progressRecording;
    this.timeRecordCountDown = timeRecordCountDown;
    this.tvDownloadMessage = tvDownloadMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreparingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreparingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preparing, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreparingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.progress_recording;
      // If the view with this ID is not a PlaybackProgressView, the assignment throws
      // ClassCastException rather than the missing-view error.
      PlaybackProgressView progressRecording = ViewBindings.findChildViewById(rootView, id);
      if (progressRecording == null) {
        break missingId;
      }

      id = R.id.time_record_count_down;
      TextView timeRecordCountDown = ViewBindings.findChildViewById(rootView, id);
      if (timeRecordCountDown == null) {
        break missingId;
      }

      id = R.id.tvDownloadMessage;
      TextView tvDownloadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadMessage == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root other than LinearLayout throws
      // ClassCastException after all three lookups have passed.
      return new ActivityPreparingBinding((LinearLayout) rootView, progressRecording,
          timeRecordCountDown, tvDownloadMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
