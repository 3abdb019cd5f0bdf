/*
 * Inflates or binds the terms-of-use layout and exposes three text buttons, two LinearLayout
 * sections and a WebView as final fields. Both inflate overloads end in bind, the only caller of
 * the private constructor. bind looks up the six IDs in order and throws with the resource name of
 * the first one absent. Only after all six are found does it cast the root to FrameLayout and
 * build the binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentTermofusesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is not one of the looked-up views.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnContinue2;

  @NonNull
  public final LinearLayout confirmEmail;

  @NonNull
  public final LinearLayout termOfUseContent;

  @NonNull
  public final WebView webView;

  private FragmentTermofusesBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnContinue, @NonNull TextView btnContinue2,
      @NonNull LinearLayout confirmEmail, @NonNull LinearLayout termOfUseContent,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnContinue2 = btnContinue2;
    this.confirmEmail = confirmEmail;
    this.termOfUseContent = termOfUseContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermofusesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermofusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here, because false stops the inflater from
    // attaching.
    View root = inflater.inflate(R.layout.fragment_termofuses, parent, false);
    // Attaching is done by hand, and attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermofusesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // With btn_continue present but btn_continue2 absent, id is R.id.btn_continue2 at the break.
      // The exception then names btn_continue2, not btn_continue.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_continue2;
      TextView btnContinue2 = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue2 == null) {
        break missingId;
      }

      id = R.id.confirmEmail;
      LinearLayout confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      id = R.id.termOfUseContent;
      LinearLayout termOfUseContent = ViewBindings.findChildViewById(rootView, id);
      if (termOfUseContent == null) {
        break missingId;
      }

      // The WebView is only located and stored. No settings or content are applied to it here.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs after every lookup, so a root that is not a FrameLayout throws
      // ClassCastException only when all six children were found.
      return new FragmentTermofusesBinding((FrameLayout) rootView, btnCancel, btnContinue,
          btnContinue2, confirmEmail, termOfUseContent, webView);
    }
    // Reached only after a break. The failed int ID becomes a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
