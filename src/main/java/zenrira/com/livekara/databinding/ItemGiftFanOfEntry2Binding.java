/*
 * Gives typed access to the avatar, the item container and the date and user name texts of the
 * item_gift_fan_of_entry2 layout under a LinearLayout root. bind checks the four ids in order and
 * wraps the avatar view in an EffectAvatarSizeNormalBinding. It throws a NullPointerException
 * naming the first absent id rather than return a partial binding.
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

public final class ItemGiftFanOfEntry2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view with id frameAvatar, not the view itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final LinearLayout layoutDonatorItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvUserName;

  private ItemGiftFanOfEntry2Binding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar,
      @NonNull LinearLayout layoutDonatorItem, @NonNull TextView tvDate,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.layoutDonatorItem = layoutDonatorItem;
    this.tvDate = tvDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftFanOfEntry2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftFanOfEntry2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gift_fan_of_entry2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftFanOfEntry2Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.frameAvatar;
      // Checked first, so if frameAvatar is absent the nested bind is never called and the message
      // names frameAvatar even if later children are also absent.
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.layoutDonatorItem;
      LinearLayout layoutDonatorItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutDonatorItem == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ItemGiftFanOfEntry2Binding((LinearLayout) rootView, binding_frameAvatar,
          layoutDonatorItem, tvDate, tvUserName);
    }
    // id is the last id assigned before the break, for example R.id.tvDate when the avatar and
    // layoutDonatorItem exist but tvDate does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
