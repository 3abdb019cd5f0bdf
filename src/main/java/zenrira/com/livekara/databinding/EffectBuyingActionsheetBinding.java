/*
 * Binds the effect_buying_actionsheet layout: three purchase-period rows for one week, one month
 * and one year, each with a container and a title text, plus an auto-renew image, cancel and ok
 * frames, and an ok title. inflate creates the tree and optionally attaches it before delegating
 * to bind. bind performs ten id lookups in a fixed order and returns a binding only if all
 * succeed; otherwise it throws naming the first missing id. What the rows and buttons do is left
 * to whoever holds the binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class EffectBuyingActionsheetBinding implements ViewBinding {
  /**
   * This is the LinearLayout returned by getRoot. bind casts the supplied view to this type only
   * after all ten children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAutorenew;

  /**
   * Each period has a LinearLayout row and a separate TextView title, so callers can handle the
   * row and update its text independently.
   */
  @NonNull
  public final LinearLayout buy1month;

  @NonNull
  public final TextView buy1monthTitle;

  @NonNull
  public final LinearLayout buy1week;

  @NonNull
  public final TextView buy1weekTitle;

  @NonNull
  public final LinearLayout buy1year;

  @NonNull
  public final TextView buy1yearTitle;

  /**
   * Both buttons are FrameLayouts rather than Button widgets; the ok label lives in okTitle, not
   * in okButton itself.
   */
  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final FrameLayout okButton;

  @NonNull
  public final TextView okTitle;

  /**
   * This is private, so the only path to an instance is bind, which guarantees every argument was
   * found and is non-null.
   */
  private EffectBuyingActionsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAutorenew, @NonNull LinearLayout buy1month,
      @NonNull TextView buy1monthTitle, @NonNull LinearLayout buy1week,
      @NonNull TextView buy1weekTitle, @NonNull LinearLayout buy1year,
      @NonNull TextView buy1yearTitle, @NonNull FrameLayout cancelButton,
      @NonNull FrameLayout okButton, @NonNull TextView okTitle) {
    this.rootView = rootView;
    this.btnAutorenew = btnAutorenew;
    this.buy1month = buy1month;
    this.buy1monthTitle = buy1monthTitle;
    this.buy1week = buy1week;
    this.buy1weekTitle = buy1weekTitle;
    this.buy1year = buy1year;
    this.buy1yearTitle = buy1yearTitle;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.okTitle = okTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectBuyingActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectBuyingActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent, if given, only shapes its layout params. It is
    // attached by hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.effect_buying_actionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectBuyingActionsheetBinding bind(@NonNull View rootView) {
    int id;
    // The order runs btn_autorenew, then week, month and year rows with their titles, then
    // cancel_button, ok_button and ok_title. For example, if buy_1week_title is absent, the break
    // leaves id at that value and the six later lookups are skipped.
    missingId: {
      id = R.id.btn_autorenew;
      ImageView btnAutorenew = ViewBindings.findChildViewById(rootView, id);
      if (btnAutorenew == null) {
        break missingId;
      }

      id = R.id.buy_1month;
      LinearLayout buy1month = ViewBindings.findChildViewById(rootView, id);
      if (buy1month == null) {
        break missingId;
      }

      id = R.id.buy_1month_title;
      TextView buy1monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (buy1monthTitle == null) {
        break missingId;
      }

      id = R.id.buy_1week;
      LinearLayout buy1week = ViewBindings.findChildViewById(rootView, id);
      if (buy1week == null) {
        break missingId;
      }

      id = R.id.buy_1week_title;
      TextView buy1weekTitle = ViewBindings.findChildViewById(rootView, id);
      if (buy1weekTitle == null) {
        break missingId;
      }

      id = R.id.buy_1year;
      LinearLayout buy1year = ViewBindings.findChildViewById(rootView, id);
      if (buy1year == null) {
        break missingId;
      }

      id = R.id.buy_1year_title;
      TextView buy1yearTitle = ViewBindings.findChildViewById(rootView, id);
      if (buy1yearTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      FrameLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_title;
      TextView okTitle = ViewBindings.findChildViewById(rootView, id);
      if (okTitle == null) {
        break missingId;
      }

      return new EffectBuyingActionsheetBinding((LinearLayout) rootView, btnAutorenew, buy1month,
          buy1monthTitle, buy1week, buy1weekTitle, buy1year, buy1yearTitle, cancelButton, okButton,
          okTitle);
    }
    // The integer id from the failing step is turned into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
