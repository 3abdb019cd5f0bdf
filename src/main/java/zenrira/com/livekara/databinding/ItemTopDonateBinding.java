/*
 * Binds the item_top_donate layout under a ConstraintLayout root. Two of its children are included
 * layouts, each exposed through its own binding class; the others are four TextViews and two
 * LinearLayouts exposed directly. The inflate overloads inflate the layout and pass the root to
 * bind. bind resolves the eight children in a fixed order, wrapping each included view in its
 * binding as soon as that view is found. It builds this binding only when every lookup succeeds,
 * and otherwise reports the first missing id.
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

public final class ItemTopDonateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a binding object rather than a view, so callers reach the included layout's
   * children through imgUserAvatar.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding imgUserAvatar;

  @NonNull
  public final FollowNChatViewBinding rightButtons;

  @NonNull
  public final TextView tvBeanNumber;

  @NonNull
  public final TextView tvDiamondNumber;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout tvUserNameFrame;

  @NonNull
  public final LinearLayout viewNumFollow;

  private ItemTopDonateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectAvatarSizeNormalBinding imgUserAvatar,
      @NonNull FollowNChatViewBinding rightButtons, @NonNull TextView tvBeanNumber,
      @NonNull TextView tvDiamondNumber, @NonNull TextView tvPosition, @NonNull TextView tvUserName,
      @NonNull LinearLayout tvUserNameFrame, @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.imgUserAvatar = imgUserAvatar;
    this.rightButtons = rightButtons;
    this.tvBeanNumber = tvBeanNumber;
    this.tvDiamondNumber = tvDiamondNumber;
    this.tvPosition = tvPosition;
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
  public static ItemTopDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params. The method adds the view itself only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_top_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopDonateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.img_user_avatar;
      // The included layout is looked up as a plain View, because its concrete type belongs to the
      // included layout and the nested binding handles it.
      View imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws passes straight
      // out of this method instead of reaching the missingId handler below.
      EffectAvatarSizeNormalBinding binding_imgUserAvatar = EffectAvatarSizeNormalBinding.bind(imgUserAvatar);

      id = R.id.right_buttons;
      View rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
        break missingId;
      }
      // The right_buttons view is handed to FollowNChatViewBinding.bind right after its null
      // check, in the same way as the avatar.
      FollowNChatViewBinding binding_rightButtons = FollowNChatViewBinding.bind(rightButtons);

      // The six plain child views are checked in declaration order. The first one that is missing
      // leaves id pointing at its resource, for example R.id.tv_position when both that view and
      // tv_user_name are absent.
      id = R.id.tv_bean_number;
      TextView tvBeanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanNumber == null) {
        break missingId;
      }

      id = R.id.tv_diamond_number;
      TextView tvDiamondNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNumber == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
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

      // At this point every child is non-null and both nested bindings exist. The root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ItemTopDonateBinding((ConstraintLayout) rootView, binding_imgUserAvatar,
          binding_rightButtons, tvBeanNumber, tvDiamondNumber, tvPosition, tvUserName,
          tvUserNameFrame, viewNumFollow);
    }
    // id holds the resource of whichever lookup failed, whether it was one of the included layouts
    // or one of the plain children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
