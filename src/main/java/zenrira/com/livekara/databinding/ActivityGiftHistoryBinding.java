/*
 * Wraps the activity_gift_history layout, whose root is a RelativeLayout, without looking up any
 * child views. The binding carries nothing beyond what getRoot returns.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class ActivityGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityGiftHistoryBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftHistoryBinding bind(@NonNull View rootView) {
    // With no ids to check, this explicit null test is the only validation, and it names the
    // parameter in the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only other point of failure: a root that is not a RelativeLayout throws
    // ClassCastException.
    return new ActivityGiftHistoryBinding((RelativeLayout) rootView);
  }
}
