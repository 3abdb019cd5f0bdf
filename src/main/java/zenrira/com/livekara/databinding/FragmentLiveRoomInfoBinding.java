/*
 * Holds typed references to the views of the fragment_live_room_info layout under a FrameLayout
 * root: an icon container, several image views, a point row with an avatar, and two text views.
 * Both inflate overloads create the layout and pass its root to bind. bind checks eight required
 * children in a fixed order and throws for the first one absent. The private constructor then
 * stores the found views, so no field is null on a built instance.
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

public final class FragmentLiveRoomInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout iconView;

  @NonNull
  public final ImageView imgDkn;

  @NonNull
  public final ImageView imgFavorPoint;

  @NonNull
  public final ImageView imgQuatang;

  @NonNull
  public final LinearLayout roomInfoPoint;

  @NonNull
  public final ImageView roomPointAvatar;

  @NonNull
  public final TextView tvFactorExp;

  @NonNull
  public final TextView tvRoomPoint;

  private FragmentLiveRoomInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout iconView,
      @NonNull ImageView imgDkn, @NonNull ImageView imgFavorPoint, @NonNull ImageView imgQuatang,
      @NonNull LinearLayout roomInfoPoint, @NonNull ImageView roomPointAvatar,
      @NonNull TextView tvFactorExp, @NonNull TextView tvRoomPoint) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.imgDkn = imgDkn;
    this.imgFavorPoint = imgFavorPoint;
    this.imgQuatang = imgQuatang;
    this.roomInfoPoint = roomInfoPoint;
    this.roomPointAvatar = roomPointAvatar;
    this.tvFactorExp = tvFactorExp;
    this.tvRoomPoint = tvRoomPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout's root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than the parent; when
    // attaching is asked for, addView below does it. A true attachToParent needs a non-null parent
    // for that addView call.
    View root = inflater.inflate(R.layout.fragment_live_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order. If both img_dkn and tv_room_point are absent, id still holds
    // img_dkn when the block is left, and only that name is reported.
    missingId: {
      id = R.id.iconView;
      FrameLayout iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.img_dkn;
      ImageView imgDkn = ViewBindings.findChildViewById(rootView, id);
      if (imgDkn == null) {
        break missingId;
      }

      id = R.id.img_favor_point;
      ImageView imgFavorPoint = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorPoint == null) {
        break missingId;
      }

      id = R.id.img_quatang;
      ImageView imgQuatang = ViewBindings.findChildViewById(rootView, id);
      if (imgQuatang == null) {
        break missingId;
      }

      id = R.id.room_info_point;
      LinearLayout roomInfoPoint = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoPoint == null) {
        break missingId;
      }

      id = R.id.room_point_avatar;
      ImageView roomPointAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomPointAvatar == null) {
        break missingId;
      }

      id = R.id.tv_factor_exp;
      TextView tvFactorExp = ViewBindings.findChildViewById(rootView, id);
      if (tvFactorExp == null) {
        break missingId;
      }

      id = R.id.tv_room_point;
      TextView tvRoomPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomPoint == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a layout whose root is another type fails here with a
      // ClassCastException even when all children were found.
      return new FragmentLiveRoomInfoBinding((FrameLayout) rootView, iconView, imgDkn, imgFavorPoint,
          imgQuatang, roomInfoPoint, roomPointAvatar, tvFactorExp, tvRoomPoint);
    }
    // The exception message reads Missing required view with ID: followed by the full resource
    // name, such as package:id/img_dkn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
