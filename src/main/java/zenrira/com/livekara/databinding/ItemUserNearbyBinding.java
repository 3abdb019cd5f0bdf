/*
 * Binds the nearby-user row from item_user_nearby. inflate reads the layout, and bind resolves six
 * descendants by id under a ConstraintLayout root, stopping at the first that is absent. The
 * avatar lookup comes first, and its view is converted into an EffectAvatarSizeNormalBinding, so
 * the imgUserAvatar field is a nested binding. The other five are text views and LinearLayouts
 * used as they are.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemUserNearbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectAvatarSizeNormalBinding imgUserAvatar;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout tvUserNameFrame;

  @NonNull
  public final LinearLayout viewNumFollow;

  private ItemUserNearbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectAvatarSizeNormalBinding imgUserAvatar, @NonNull TextView tvDistance,
      @NonNull TextView tvFollowerNumber, @NonNull TextView tvUserName,
      @NonNull LinearLayout tvUserNameFrame, @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.imgUserAvatar = imgUserAvatar;
    this.tvDistance = tvDistance;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvUserName = tvUserName;
    this.tvUserNameFrame = tvUserNameFrame;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attachment, when requested,
    // follows as a separate addView.
    View root = inflater.inflate(R.layout.item_user_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserNearbyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of checks decides the reported id. With img_user_avatar present but tv_distance
    // and tv_user_name both absent, the break fires at tv_distance, and that is the name in the
    // exception.
    missingId: {
      id = R.id.img_user_avatar;
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // The nested bind runs before tv_distance is looked up, so an error from
      // EffectAvatarSizeNormalBinding takes precedence over any later missing id.
      EffectAvatarSizeNormalBinding binding_imgUserAvatar = EffectAvatarSizeNormalBinding.bind(imgUserAvatar);

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_frame;
      LinearLayout tvUserNameFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameFrame == null) {
        break missingId;
      }

      id = R.id.view_num_follow;
      LinearLayout viewNumFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewNumFollow == null) {
        break missingId;
      }

      // All six views were found; the cast requires a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new ItemUserNearbyBinding((ConstraintLayout) rootView, binding_imgUserAvatar,
          tvDistance, tvFollowerNumber, tvUserName, tvUserNameFrame, viewNumFollow);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
