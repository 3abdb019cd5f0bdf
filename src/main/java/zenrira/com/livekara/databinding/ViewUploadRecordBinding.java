/*
 * Binds the view_upload_record layout: a FrameLayout root holding a share button, two LinearLayout
 * frames, a PlaybackProgressView and five text views. inflate builds the tree and hands it to
 * bind, which looks up the nine children in a fixed order and wraps them in one immutable object.
 * If any child is absent, no binding is returned and a NullPointerException names the first
 * missing id. The binding only stores references; it does not show or hide the two frames or set
 * any text.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;

public final class ViewUploadRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Clickable area for sharing is a FrameLayout rather than a Button, so it is looked up and typed
   * as a FrameLayout.
   */
  @NonNull
  public final FrameLayout btnShareRecord;

  @NonNull
  public final LinearLayout frameUploadingDone;

  @NonNull
  public final LinearLayout frameUploadingInProgress;

  /**
   * Custom view from the recorder player package; like every field here it is typed by the generic
   * lookup in bind, so a view of another class under this id raises ClassCastException at the
   * assignment.
   */
  @NonNull
  public final PlaybackProgressView progress;

  @NonNull
  public final TextView tvProgressLeft;

  @NonNull
  public final TextView tvProgressRight;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvShareRecordTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so a binding can only come from bind, which guarantees that every argument is
   * non-null.
   */
  private ViewUploadRecordBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnShareRecord, @NonNull LinearLayout frameUploadingDone,
      @NonNull LinearLayout frameUploadingInProgress, @NonNull PlaybackProgressView progress,
      @NonNull TextView tvProgressLeft, @NonNull TextView tvProgressRight,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvShareRecordTitle,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnShareRecord = btnShareRecord;
    this.frameUploadingDone = frameUploadingDone;
    this.frameUploadingInProgress = frameUploadingInProgress;
    this.progress = progress;
    this.tvProgressLeft = tvProgressLeft;
    this.tvProgressRight = tvProgressRight;
    this.tvRecordTitle = tvRecordTitle;
    this.tvShareRecordTitle = tvShareRecordTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a null parent the root gets no layout params from a container; attachToParent must then
   * be false, because addView is called on parent.
   */
  @NonNull
  public static ViewUploadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that attaching happens in exactly one place below.
    View root = inflater.inflate(R.layout.view_upload_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the order of the fields, so when several views are missing only the first
    // one in this order is reported.
    missingId: {
      id = R.id.btnShareRecord;
      FrameLayout btnShareRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnShareRecord == null) {
        break missingId;
      }

      id = R.id.frameUploadingDone;
      LinearLayout frameUploadingDone = ViewBindings.findChildViewById(rootView, id);
      if (frameUploadingDone == null) {
        break missingId;
      }

      id = R.id.frameUploadingInProgress;
      LinearLayout frameUploadingInProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameUploadingInProgress == null) {
        break missingId;
      }

      // The id is reassigned before each lookup; this keeps the value read after the block equal
      // to the view that failed.
      id = R.id.progress;
      PlaybackProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvProgressLeft;
      TextView tvProgressLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLeft == null) {
        break missingId;
      }

      id = R.id.tvProgressRight;
      TextView tvProgressRight = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressRight == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tvShareRecordTitle;
      TextView tvShareRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareRecordTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws if the layout's top view
      // is not a FrameLayout.
      return new ViewUploadRecordBinding((FrameLayout) rootView, btnShareRecord,
          frameUploadingDone, frameUploadingInProgress, progress, tvProgressLeft, tvProgressRight,
          tvRecordTitle, tvShareRecordTitle, tvStatus);
    }
    // getResourceName gives the qualified name of the id, such as the package, type and entry of
    // tvStatus, so the message points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
