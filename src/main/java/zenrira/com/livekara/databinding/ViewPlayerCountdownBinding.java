/*
 * Binds the player countdown layout. inflate creates the view tree and hands its root to bind,
 * which looks up the mic-test button frame, the hidden area and the countdown text by ID, in that
 * order. Each view found is kept in a final public field; if any is absent, bind stops and throws
 * with the name of the first missing ID.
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

public final class ViewPlayerCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonStartMicTest;

  @NonNull
  public final FrameLayout countdownHiddenArea;

  @NonNull
  public final TextView tvCountDown;

  private ViewPlayerCountdownBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonStartMicTest, @NonNull FrameLayout countdownHiddenArea,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.buttonStartMicTest = buttonStartMicTest;
    this.countdownHiddenArea = countdownHiddenArea;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_player_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerCountdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each lookup stores its ID in id before checking for null, so if both countdown_hidden_area
    // and tvCountDown are missing, only countdown_hidden_area is reported because the block is
    // left at the first failure.
    missingId: {
      id = R.id.button_start_mic_test;
      FrameLayout buttonStartMicTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartMicTest == null) {
        break missingId;
      }

      id = R.id.countdown_hidden_area;
      FrameLayout countdownHiddenArea = ViewBindings.findChildViewById(rootView, id);
      if (countdownHiddenArea == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException, even after every lookup succeeded.
      return new ViewPlayerCountdownBinding((FrameLayout) rootView, buttonStartMicTest,
          countdownHiddenArea, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
