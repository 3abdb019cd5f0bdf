/*
 * Binds the user_info_min layout, a LinearLayout with a nested avatar binding, a follower count
 * shown in a HelveticaNeueLightTextView and a user name text. Both inflate overloads end in bind,
 * which resolves the three children in order and throws an error naming the first id it cannot
 * find.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class UserInfoMinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  /**
   * Typed as HelveticaNeueLightTextView, so the tvNumFollowers view must be of that class for the
   * lookup's cast to succeed.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvNumFollowers;

  @NonNull
  public final TextView tvUserName;

  private UserInfoMinBinding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar,
      @NonNull HelveticaNeueLightTextView tvNumFollowers, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.tvNumFollowers = tvNumFollowers;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoMinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_info_min, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoMinBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The avatar container is wrapped before the text views are checked, so a layout missing
      // tvNumFollowers still builds this nested binding before failing.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.tvNumFollowers;
      HelveticaNeueLightTextView tvNumFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFollowers == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the three lookups above already ensure each argument is
      // non-null.
      return new UserInfoMinBinding((LinearLayout) rootView, binding_frameAvatar, tvNumFollowers,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
