/*
 * Holds typed references to the views of the fragment_live_room_moderator layout: an avatar, a
 * name text, an avatar-and-name row and three ImageViews. It is used on its own through the
 * inflate overloads. It is also the nested binding that FragmentLiveRoomContentPkBinding builds
 * for its mod_info section by calling bind on that included view. bind checks six required
 * children in order and throws for the first one absent.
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

import zenrira.com.livekara.R;

public final class FragmentLiveRoomModeratorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout avatarandname;

  @NonNull
  public final ImageView btnAddMod;

  @NonNull
  public final ImageView btnFollow;

  @NonNull
  public final ImageView btnKickMod;

  @NonNull
  public final TextView modName;

  private FragmentLiveRoomModeratorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull LinearLayout avatarandname, @NonNull ImageView btnAddMod,
      @NonNull ImageView btnFollow, @NonNull ImageView btnKickMod, @NonNull TextView modName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarandname = avatarandname;
    this.btnAddMod = btnAddMod;
    this.btnFollow = btnFollow;
    this.btnKickMod = btnKickMod;
    this.modName = modName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomModeratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomModeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. addView then
    // attaches it when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_live_room_moderator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from FragmentLiveRoomContentPkBinding, rootView is the included mod_info view. The
   * lookups then search only inside that section, and a missing child here stops the outer bind
   * too.
   */
  @NonNull
  public static FragmentLiveRoomModeratorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarandname;
      LinearLayout avatarandname = ViewBindings.findChildViewById(rootView, id);
      if (avatarandname == null) {
        break missingId;
      }

      id = R.id.btn_add_mod;
      ImageView btnAddMod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMod == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      ImageView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_kick_mod;
      ImageView btnKickMod = ViewBindings.findChildViewById(rootView, id);
      if (btnKickMod == null) {
        break missingId;
      }

      id = R.id.mod_name;
      TextView modName = ViewBindings.findChildViewById(rootView, id);
      if (modName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; in the nested case that means the included mod_info view
      // must itself be a LinearLayout.
      return new FragmentLiveRoomModeratorBinding((LinearLayout) rootView, avatar, avatarandname,
          btnAddMod, btnFollow, btnKickMod, modName);
    }
    // For a missing btn_kick_mod the message ends with its full name, package:id/btn_kick_mod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
