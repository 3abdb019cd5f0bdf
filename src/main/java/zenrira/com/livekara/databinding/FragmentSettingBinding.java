/*
 * Binds the fragment_setting layout, exposing its ten setting rows, all ItemSettingView, as final
 * fields. inflate creates the tree from the layout resource and delegates to bind. bind looks up
 * each row in a fixed order and throws at the first absent one; it builds the holder only when all
 * ten resolve. Callers keep the binding, show getRoot as the view, and read rows through the
 * fields afterwards.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.common.view.ItemSettingView;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the inflated layout root that the row
   * fields sit under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemSettingView itemSettingAdvance;

  @NonNull
  public final ItemSettingView itemSettingFanpage;

  @NonNull
  public final ItemSettingView itemSettingHelp;

  @NonNull
  public final ItemSettingView itemSettingHotline;

  @NonNull
  public final ItemSettingView itemSettingPolicy;

  @NonNull
  public final ItemSettingView itemSettingPrivacy;

  @NonNull
  public final ItemSettingView itemSettingRateApp;

  @NonNull
  public final ItemSettingView itemSettingShareFb;

  @NonNull
  public final ItemSettingView itemSettingVersion;

  @NonNull
  public final ItemSettingView itemSignOut;

  /**
   * Private so instances come only from bind, which makes sure none of the ten arguments is null.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSettingView itemSettingAdvance, @NonNull ItemSettingView itemSettingFanpage,
      @NonNull ItemSettingView itemSettingHelp, @NonNull ItemSettingView itemSettingHotline,
      @NonNull ItemSettingView itemSettingPolicy, @NonNull ItemSettingView itemSettingPrivacy,
      @NonNull ItemSettingView itemSettingRateApp, @NonNull ItemSettingView itemSettingShareFb,
      @NonNull ItemSettingView itemSettingVersion, @NonNull ItemSettingView itemSignOut) {
    this.rootView = rootView;
    this.itemSettingAdvance = itemSettingAdvance;
    this.itemSettingFanpage = itemSettingFanpage;
    this.itemSettingHelp = itemSettingHelp;
    this.itemSettingHotline = itemSettingHotline;
    this.itemSettingPolicy = itemSettingPolicy;
    this.itemSettingPrivacy = itemSettingPrivacy;
    this.itemSettingRateApp = itemSettingRateApp;
    this.itemSettingShareFb = itemSettingShareFb;
    this.itemSettingVersion = itemSettingVersion;
    this.itemSignOut = itemSignOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent; the caller then adds getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps root equal to the inflated layout, which
    // is what bind must receive; attaching inside inflate would hand back parent instead.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID that failed.
    missingId: {
      // Order matters for the message: if both item_setting_help and item_sign_out were absent,
      // help is checked first, so the exception names help and sign_out is never looked up.
      id = R.id.item_setting_advance;
      ItemSettingView itemSettingAdvance = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingAdvance == null) {
        break missingId;
      }

      id = R.id.item_setting_fanpage;
      ItemSettingView itemSettingFanpage = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingFanpage == null) {
        break missingId;
      }

      id = R.id.item_setting_help;
      ItemSettingView itemSettingHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingHelp == null) {
        break missingId;
      }

      id = R.id.item_setting_hotline;
      ItemSettingView itemSettingHotline = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingHotline == null) {
        break missingId;
      }

      id = R.id.item_setting_policy;
      ItemSettingView itemSettingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingPolicy == null) {
        break missingId;
      }

      id = R.id.item_setting_privacy;
      ItemSettingView itemSettingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingPrivacy == null) {
        break missingId;
      }

      id = R.id.item_setting_rate_app;
      ItemSettingView itemSettingRateApp = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingRateApp == null) {
        break missingId;
      }

      id = R.id.item_setting_share_fb;
      ItemSettingView itemSettingShareFb = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingShareFb == null) {
        break missingId;
      }

      id = R.id.item_setting_version;
      ItemSettingView itemSettingVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingVersion == null) {
        break missingId;
      }

      id = R.id.item_sign_out;
      ItemSettingView itemSignOut = ViewBindings.findChildViewById(rootView, id);
      if (itemSignOut == null) {
        break missingId;
      }

      // Root is cast to ConstraintLayout; a layout whose root is another type fails here with
      // ClassCastException even though every row was found.
      return new FragmentSettingBinding((ConstraintLayout) rootView, itemSettingAdvance,
          itemSettingFanpage, itemSettingHelp, itemSettingHotline, itemSettingPolicy,
          itemSettingPrivacy, itemSettingRateApp, itemSettingShareFb, itemSettingVersion,
          itemSignOut);
    }
    // Reached only through a break. getResourceName gives the readable form of the ID, of the form
    // package:id/item_setting_version, and that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
