/*
 * Holds typed references to the views of the fragment_live_room_content_pk layout, including two
 * included sections that are wrapped in moderator and title bindings. Both inflate overloads
 * create the layout and pass its root to bind. bind finds each required child by id, binds the
 * included sections through their own bind methods, and throws naming the first id it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentLiveRoomContentPkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frameTop;

  @NonNull
  public final FragmentLiveRoomModeratorBinding modInfo;

  @NonNull
  public final CardView roomLyricFrame;

  @NonNull
  public final FragmentLiveRoomTitleBinding roomTitle;

  private FragmentLiveRoomContentPkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameTop, @NonNull FragmentLiveRoomModeratorBinding modInfo,
      @NonNull CardView roomLyricFrame, @NonNull FragmentLiveRoomTitleBinding roomTitle) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.modInfo = modInfo;
    this.roomLyricFrame = roomLyricFrame;
    this.roomTitle = roomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomContentPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomContentPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the result the layout's own root, not the parent, so
    // bind searches the right tree; the parent only supplies layout params. When attachToParent is
    // true the parent must be non-null, because it is added to next.
    View root = inflater.inflate(R.layout.fragment_live_room_content_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomContentPkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frame_top;
      LinearLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.mod_info;
      View modInfo = ViewBindings.findChildViewById(rootView, id);
      if (modInfo == null) {
        break missingId;
      }
      // The included view is checked by its own bind. A missing button or name inside the
      // moderator section throws from there, naming that inner id rather than mod_info.
      FragmentLiveRoomModeratorBinding binding_modInfo = FragmentLiveRoomModeratorBinding.bind(modInfo);

      id = R.id.room_lyric_frame;
      CardView roomLyricFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomLyricFrame == null) {
        break missingId;
      }

      id = R.id.room_title;
      View roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }
      FragmentLiveRoomTitleBinding binding_roomTitle = FragmentLiveRoomTitleBinding.bind(roomTitle);

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentLiveRoomContentPkBinding((LinearLayout) rootView, frameTop, binding_modInfo,
          roomLyricFrame, binding_roomTitle);
    }
    // getResourceName turns the int id back into a readable name of the form
    // package:id/room_title, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
