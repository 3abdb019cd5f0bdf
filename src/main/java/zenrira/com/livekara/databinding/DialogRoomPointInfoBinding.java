/*
 * Holds typed references to the views of the dialog_room_point_info layout, so callers reach them
 * without repeated ID lookups. A caller either inflates the layout through one of the two inflate
 * methods, which end in bind, or passes an already inflated root straight to bind. bind resolves
 * all fifteen child views by ID and only then calls the private constructor, so a returned binding
 * never has a null field. If any view is absent, bind throws a NullPointerException naming that
 * view's resource and creates no binding. The layout root must be a LinearLayout, because bind
 * casts it to one.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Every field is final and set once by the private constructor, and only bind calls that
 * constructor, so a binding's view references never change after it is built.
 */
public final class DialogRoomPointInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as FrameLayout, so the btnBack view in this layout must be a FrameLayout or a
   * subclass; the generic lookup result is cast on assignment in bind, and any other type fails
   * there with a ClassCastException.
   */
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView roomEventDes;

  @NonNull
  public final TextView roomEventFactor;

  /**
   * The LinearLayout fields are bound the same way as the TextViews, so they are just as required:
   * bind fails if any of them is missing.
   */
  @NonNull
  public final LinearLayout roomEventFactorFrame;

  @NonNull
  public final TextView roomEventFactorPoint;

  @NonNull
  public final LinearLayout roomEventFactorPointFrame;

  @NonNull
  public final TextView roomEventName;

  @NonNull
  public final TextView roomEventPoint;

  @NonNull
  public final LinearLayout roomEventRoom;

  @NonNull
  public final LinearLayout roomEventUser;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final TextView tvRoomPoint;

  @NonNull
  public final TextView userEventDes;

  @NonNull
  public final TextView userEventName;

  @NonNull
  public final TextView userEventPoint;

  /**
   * Private so that every instance comes from bind after each argument has passed its null check;
   * it only stores references and does no lookups itself.
   */
  private DialogRoomPointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnBack, @NonNull TextView roomEventDes,
      @NonNull TextView roomEventFactor, @NonNull LinearLayout roomEventFactorFrame,
      @NonNull TextView roomEventFactorPoint, @NonNull LinearLayout roomEventFactorPointFrame,
      @NonNull TextView roomEventName, @NonNull TextView roomEventPoint,
      @NonNull LinearLayout roomEventRoom, @NonNull LinearLayout roomEventUser,
      @NonNull TextView roomTitle, @NonNull TextView tvRoomPoint, @NonNull TextView userEventDes,
      @NonNull TextView userEventName, @NonNull TextView userEventPoint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.roomEventDes = roomEventDes;
    this.roomEventFactor = roomEventFactor;
    this.roomEventFactorFrame = roomEventFactorFrame;
    this.roomEventFactorPoint = roomEventFactorPoint;
    this.roomEventFactorPointFrame = roomEventFactorPointFrame;
    this.roomEventName = roomEventName;
    this.roomEventPoint = roomEventPoint;
    this.roomEventRoom = roomEventRoom;
    this.roomEventUser = roomEventUser;
    this.roomTitle = roomTitle;
    this.tvRoomPoint = tvRoomPoint;
    this.userEventDes = userEventDes;
    this.userEventName = userEventName;
    this.userEventPoint = userEventPoint;
  }

  /**
   * Returns the same view passed to bind, typed as LinearLayout so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static DialogRoomPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params that suit it, while attach is always
   * false here; if the inflater attached, it would return the parent rather than the layout's own
   * root, and bind would then look in the wrong view.
   */
  @NonNull
  public static DialogRoomPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_point_info, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomPointInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The block ends with a return, so code after it runs only after a break. For example, if
    // room_event_name is missing, the first six lookups succeed, id holds R.id.room_event_name,
    // and the exception names that resource.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID.
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.room_event_des;
      TextView roomEventDes = ViewBindings.findChildViewById(rootView, id);
      if (roomEventDes == null) {
        break missingId;
      }

      id = R.id.room_event_factor;
      TextView roomEventFactor = ViewBindings.findChildViewById(rootView, id);
      if (roomEventFactor == null) {
        break missingId;
      }

      id = R.id.room_event_factor_frame;
      LinearLayout roomEventFactorFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomEventFactorFrame == null) {
        break missingId;
      }

      id = R.id.room_event_factor_point;
      TextView roomEventFactorPoint = ViewBindings.findChildViewById(rootView, id);
      if (roomEventFactorPoint == null) {
        break missingId;
      }

      id = R.id.room_event_factor_point_frame;
      LinearLayout roomEventFactorPointFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomEventFactorPointFrame == null) {
        break missingId;
      }

      id = R.id.room_event_name;
      TextView roomEventName = ViewBindings.findChildViewById(rootView, id);
      if (roomEventName == null) {
        break missingId;
      }

      id = R.id.room_event_point;
      TextView roomEventPoint = ViewBindings.findChildViewById(rootView, id);
      if (roomEventPoint == null) {
        break missingId;
      }

      id = R.id.room_event_room;
      LinearLayout roomEventRoom = ViewBindings.findChildViewById(rootView, id);
      if (roomEventRoom == null) {
        break missingId;
      }

      id = R.id.room_event_user;
      LinearLayout roomEventUser = ViewBindings.findChildViewById(rootView, id);
      if (roomEventUser == null) {
        break missingId;
      }

      id = R.id.room_title;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.tv_room_point;
      TextView tvRoomPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomPoint == null) {
        break missingId;
      }

      id = R.id.user_event_des;
      TextView userEventDes = ViewBindings.findChildViewById(rootView, id);
      if (userEventDes == null) {
        break missingId;
      }

      id = R.id.user_event_name;
      TextView userEventName = ViewBindings.findChildViewById(rootView, id);
      if (userEventName == null) {
        break missingId;
      }

      id = R.id.user_event_point;
      TextView userEventPoint = ViewBindings.findChildViewById(rootView, id);
      if (userEventPoint == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, after every child lookup has already succeeded.
      return new DialogRoomPointInfoBinding((LinearLayout) rootView, btnBack, roomEventDes,
          roomEventFactor, roomEventFactorFrame, roomEventFactorPoint, roomEventFactorPointFrame,
          roomEventName, roomEventPoint, roomEventRoom, roomEventUser, roomTitle, tvRoomPoint,
          userEventDes, userEventName, userEventPoint);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // points to a readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException, not a null return, so a caller cannot
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
