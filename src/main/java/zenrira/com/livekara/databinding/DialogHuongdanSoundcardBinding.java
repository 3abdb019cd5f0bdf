/*
 * Binds the dialog_huongdan_soundcard layout, a LinearLayout holding the tvContinue and
 * tvMoreGuide text views. inflate creates the views and calls bind, which finds both by id and
 * builds the binding only if both exist, otherwise throwing a NullPointerException naming the
 * first id not found.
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

public final class DialogHuongdanSoundcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvMoreGuide;

  private DialogHuongdanSoundcardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContinue, @NonNull TextView tvMoreGuide) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvMoreGuide = tvMoreGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHuongdanSoundcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHuongdanSoundcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent can still supply layout params; attachment follows, and
    // requesting it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_huongdan_soundcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHuongdanSoundcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // Reached only when tvContinue exists; id is updated before the search so a failure here
      // reports tvMoreGuide.
      id = R.id.tvMoreGuide;
      TextView tvMoreGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreGuide == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new DialogHuongdanSoundcardBinding((LinearLayout) rootView, tvContinue, tvMoreGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
