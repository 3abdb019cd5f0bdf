/*
 * Inflates or wraps the diamond-exchange layout and exposes its identified child views as typed
 * final fields. Both inflate overloads end in bind, which looks up each required child in field
 * order. It throws an exception naming the first absent one, and otherwise passes all views to the
 * private constructor, so a returned binding never holds a null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentDiamondExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final ImageView btnPlus;

  @NonNull
  public final TextView continueView;

  @NonNull
  public final RelativeLayout diamondRateView;

  /**
   * Declared as TextView, not EditText, so only the TextView API is reachable through this field
   * even if the layout uses an editable subclass.
   */
  @NonNull
  public final TextView edtPresentNumber;

  @NonNull
  public final ImageView imgPresent;

  @NonNull
  public final RelativeLayout numberPresentView;

  @NonNull
  public final TextView tvDiamondRate;

  @NonNull
  public final TextView tvDiamondResult;

  @NonNull
  public final TextView tvInPutNumber;

  @NonNull
  public final TextView tvPresentCount;

  @NonNull
  public final TextView tvX;

  /**
   * Arguments are matched by position and most share the TextView type, so this order must match
   * the single call in bind or views would land in the wrong fields without a compile error.
   */
  private FragmentDiamondExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMinus, @NonNull ImageView btnPlus, @NonNull TextView continueView,
      @NonNull RelativeLayout diamondRateView, @NonNull TextView edtPresentNumber,
      @NonNull ImageView imgPresent, @NonNull RelativeLayout numberPresentView,
      @NonNull TextView tvDiamondRate, @NonNull TextView tvDiamondResult,
      @NonNull TextView tvInPutNumber, @NonNull TextView tvPresentCount, @NonNull TextView tvX) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.continueView = continueView;
    this.diamondRateView = diamondRateView;
    this.edtPresentNumber = edtPresentNumber;
    this.imgPresent = imgPresent;
    this.numberPresentView = numberPresentView;
    this.tvDiamondRate = tvDiamondRate;
    this.tvDiamondResult = tvDiamondResult;
    this.tvInPutNumber = tvInPutNumber;
    this.tvPresentCount = tvPresentCount;
    this.tvX = tvX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiamondExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the view is inflated without attaching
   * so root stays the layout root, then added by hand.
   */
  @NonNull
  public static FragmentDiamondExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diamond_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDiamondExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the missing view; for example,
      // if every earlier view is present but tv_x is absent, id is left as R.id.tv_x.
      id = R.id.btn_minus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.continue_view;
      TextView continueView = ViewBindings.findChildViewById(rootView, id);
      if (continueView == null) {
        break missingId;
      }

      id = R.id.diamond_rate_view;
      RelativeLayout diamondRateView = ViewBindings.findChildViewById(rootView, id);
      if (diamondRateView == null) {
        break missingId;
      }

      id = R.id.edt_present_number;
      TextView edtPresentNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPresentNumber == null) {
        break missingId;
      }

      id = R.id.img_present;
      ImageView imgPresent = ViewBindings.findChildViewById(rootView, id);
      if (imgPresent == null) {
        break missingId;
      }

      id = R.id.number_present_view;
      RelativeLayout numberPresentView = ViewBindings.findChildViewById(rootView, id);
      if (numberPresentView == null) {
        break missingId;
      }

      id = R.id.tv_diamond_rate;
      TextView tvDiamondRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondRate == null) {
        break missingId;
      }

      id = R.id.tv_diamond_result;
      TextView tvDiamondResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondResult == null) {
        break missingId;
      }

      id = R.id.tv_in_put_number;
      TextView tvInPutNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInPutNumber == null) {
        break missingId;
      }

      id = R.id.tv_present_count;
      TextView tvPresentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCount == null) {
        break missingId;
      }

      id = R.id.tv_x;
      TextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new FragmentDiamondExchangeBinding((ConstraintLayout) rootView, btnMinus, btnPlus,
          continueView, diamondRateView, edtPresentNumber, imgPresent, numberPresentView,
          tvDiamondRate, tvDiamondResult, tvInPutNumber, tvPresentCount, tvX);
    }
    // Reached only through a break out of the block above; converts the failing id to its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
