/*
 * Holds typed references to the views of the fragment_live_room_fly_message layout: two text
 * views, an avatar-and-name row, and the root LinearLayout itself, exposed a second time as
 * flyMessage. inflate builds the layout and passes its root to bind, which looks up each required
 * child by id and throws naming the first one that is missing.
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

public final class FragmentLiveRoomFlyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarandname;

  /**
   * Refers to the same object as rootView, so changes made through flyMessage and through getRoot
   * affect one view.
   */
  @NonNull
  public final LinearLayout flyMessage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView username;

  private FragmentLiveRoomFlyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarandname, @NonNull LinearLayout flyMessage,
      @NonNull TextView text, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatarandname = avatarandname;
    this.flyMessage = flyMessage;
    this.text = text;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomFlyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned tree has no parent and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomFlyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_room_fly_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomFlyMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatarandname;
      LinearLayout avatarandname = ViewBindings.findChildViewById(rootView, id);
      if (avatarandname == null) {
        break missingId;
      }

      // No lookup is done here because this field is the root itself, so it cannot be missing and
      // needs no null check.
      LinearLayout flyMessage = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // rootView and flyMessage receive the same cast object; the cast fails with a
      // ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentLiveRoomFlyMessageBinding((LinearLayout) rootView, avatarandname, flyMessage,
          text, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
