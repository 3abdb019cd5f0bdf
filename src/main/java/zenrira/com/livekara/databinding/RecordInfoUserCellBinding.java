/*
 * Binds the record_info_user_cell layout: a LinearLayout root with an included avatar layout, a
 * background LinearLayout, a follower-count text view of a custom TextView type, a name TextView
 * and an ImageView. The inflate overloads inflate the cell and call bind. bind resolves the
 * children in a fixed order, and the included avatar is wrapped in its own
 * EffectAvatarSizeNormalBinding rather than stored as a plain view. The first missing id throws
 * NullPointerException naming that id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class RecordInfoUserCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object for the included layout, not a view, so its inner views are reached
   * through this field's own members.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final HelveticaNeueLightTextView tvNumFollowers;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView vChatTo;

  private RecordInfoUserCellBinding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView tvNumFollowers, @NonNull TextView tvUserName,
      @NonNull ImageView vChatTo) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.lnBg = lnBg;
    this.tvNumFollowers = tvNumFollowers;
    this.tvUserName = tvUserName;
    this.vChatTo = vChatTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordInfoUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordInfoUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the cell root; attaching, if requested, happens on
    // the next line.
    View root = inflater.inflate(R.layout.record_info_user_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoUserCellBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // frameAvatar is checked first and lnBg second. If frameAvatar exists but lnBg does not, id is
    // R.id.lnBg at the break.
    missingId: {
      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The include's root view, found by the frameAvatar id, is passed to the nested binding's
      // bind before the remaining lookups run.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.tvNumFollowers;
      // Cast on assignment to the custom text view type, so a plain TextView with this id throws
      // ClassCastException.
      HelveticaNeueLightTextView tvNumFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFollowers == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vChatTo;
      ImageView vChatTo = ViewBindings.findChildViewById(rootView, id);
      if (vChatTo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new RecordInfoUserCellBinding((LinearLayout) rootView, binding_frameAvatar, lnBg,
          tvNumFollowers, tvUserName, vChatTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
