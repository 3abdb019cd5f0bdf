/*
 * Inflates or binds the special-message success layout and exposes a done button, an image and
 * three text views as final fields. Each inflate overload ends in bind, the only caller of the
 * private constructor. bind checks the five IDs in order and throws at the first missing one with
 * its resource name. Only when all five are found is the root cast to ConstraintLayout and
 * wrapped.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentSpecialMessSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is not one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView imgSpecialSuccess;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvTitle;

  private FragmentSpecialMessSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDone, @NonNull ImageView imgSpecialSuccess, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imgSpecialSuccess = imgSpecialSuccess;
    this.text1 = text1;
    this.text2 = text2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialMessSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialMessSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens just below, and
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_special_mess_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialMessSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for reporting. With text1 and tvTitle both absent, id still holds R.id.text1
      // when the block is left, so text1 is the one named.
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.img_special_success;
      ImageView imgSpecialSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSpecialSuccess == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException only when every child was found.
      return new FragmentSpecialMessSuccessBinding((ConstraintLayout) rootView, btnDone,
          imgSpecialSuccess, text1, text2, tvTitle);
    }
    // Runs only after a break. id then holds the ID that failed, and it is turned into its
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
