/*
 * Gives typed access to the children of the item_gift_fan_of_entry layout under a LinearLayout
 * root: an index background and text, an avatar, a container, the user name, and five donation
 * slots. The avatar is wrapped in an EffectAvatarSizeNormalBinding and each donation slot in its
 * own ItemGiftFanOfEntryDonationBinding, so callers reach those parts through nested bindings.
 * bind looks up the ten ids in field order and throws a NullPointerException naming the first
 * absent one. Only if all are found does it call the private constructor.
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

public final class ItemGiftFanOfEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so callers get no type beyond View for bg_index.
   */
  @NonNull
  public final View bgIndex;

  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvUserName;

  /**
   * The five donation fields share one binding type, but each is bound from a different id,
   * view_donation1 to view_donation5, so they never hold the same views.
   */
  @NonNull
  public final ItemGiftFanOfEntryDonationBinding viewDonation1;

  @NonNull
  public final ItemGiftFanOfEntryDonationBinding viewDonation2;

  @NonNull
  public final ItemGiftFanOfEntryDonationBinding viewDonation3;

  @NonNull
  public final ItemGiftFanOfEntryDonationBinding viewDonation4;

  @NonNull
  public final ItemGiftFanOfEntryDonationBinding viewDonation5;

  private ItemGiftFanOfEntryBinding(@NonNull LinearLayout rootView, @NonNull View bgIndex,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull LinearLayout lnBg,
      @NonNull TextView tvIndex, @NonNull TextView tvUserName,
      @NonNull ItemGiftFanOfEntryDonationBinding viewDonation1,
      @NonNull ItemGiftFanOfEntryDonationBinding viewDonation2,
      @NonNull ItemGiftFanOfEntryDonationBinding viewDonation3,
      @NonNull ItemGiftFanOfEntryDonationBinding viewDonation4,
      @NonNull ItemGiftFanOfEntryDonationBinding viewDonation5) {
    this.rootView = rootView;
    this.bgIndex = bgIndex;
    this.frameAvatar = frameAvatar;
    this.lnBg = lnBg;
    this.tvIndex = tvIndex;
    this.tvUserName = tvUserName;
    this.viewDonation1 = viewDonation1;
    this.viewDonation2 = viewDonation2;
    this.viewDonation3 = viewDonation3;
    this.viewDonation4 = viewDonation4;
    this.viewDonation5 = viewDonation5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftFanOfEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftFanOfEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so it needs a non-null parent. With false the
    // root only takes parent's layout params.
    View root = inflater.inflate(R.layout.item_gift_fan_of_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftFanOfEntryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.bg_index;
      // Only checked for presence; any view type is accepted for bg_index.
      View bgIndex = ViewBindings.findChildViewById(rootView, id);
      if (bgIndex == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_donation1;
      View viewDonation1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDonation1 == null) {
        break missingId;
      }
      // Each slot is bound right after its own null check, so the nested bind never sees null.
      ItemGiftFanOfEntryDonationBinding binding_viewDonation1 = ItemGiftFanOfEntryDonationBinding.bind(viewDonation1);

      id = R.id.view_donation2;
      View viewDonation2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDonation2 == null) {
        break missingId;
      }
      ItemGiftFanOfEntryDonationBinding binding_viewDonation2 = ItemGiftFanOfEntryDonationBinding.bind(viewDonation2);

      id = R.id.view_donation3;
      View viewDonation3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDonation3 == null) {
        break missingId;
      }
      ItemGiftFanOfEntryDonationBinding binding_viewDonation3 = ItemGiftFanOfEntryDonationBinding.bind(viewDonation3);

      id = R.id.view_donation4;
      View viewDonation4 = ViewBindings.findChildViewById(rootView, id);
      if (viewDonation4 == null) {
        break missingId;
      }
      ItemGiftFanOfEntryDonationBinding binding_viewDonation4 = ItemGiftFanOfEntryDonationBinding.bind(viewDonation4);

      id = R.id.view_donation5;
      View viewDonation5 = ViewBindings.findChildViewById(rootView, id);
      if (viewDonation5 == null) {
        break missingId;
      }
      ItemGiftFanOfEntryDonationBinding binding_viewDonation5 = ItemGiftFanOfEntryDonationBinding.bind(viewDonation5);

      // The cast requires the layout's root to be a LinearLayout; it runs only after all ten
      // lookups succeeded.
      return new ItemGiftFanOfEntryBinding((LinearLayout) rootView, bgIndex,
          binding_frameAvatar, lnBg, tvIndex, tvUserName, binding_viewDonation1,
          binding_viewDonation2, binding_viewDonation3, binding_viewDonation4,
          binding_viewDonation5);
    }
    // For example, if view_donation1 and view_donation2 exist but view_donation3 does not, the
    // first two nested bindings are already built but discarded, and the message names
    // view_donation3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
