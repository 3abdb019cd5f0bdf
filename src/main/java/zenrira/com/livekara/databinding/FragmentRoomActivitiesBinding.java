/*
 * Binds sixteen views of fragment_room_activities under a LinearLayout root. They are an action
 * bar frame, a CardView, four LinearLayouts, four ImageViews, a RecyclerView stored as listView,
 * and five TextViews. inflate produces the tree and hands it to bind. bind walks the ids in a
 * fixed order and stops at the first one not found. Only when all sixteen resolve does it build
 * the holder, whose public final fields give callers direct, unchanging access to each view.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentRoomActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionbar;

  @NonNull
  public final CardView btnCreateRoom;

  @NonNull
  public final LinearLayout frameMyRoom;

  @NonNull
  public final LinearLayout frameNoRoom;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgRoomCover;

  @NonNull
  public final ImageView imgRoomThumb;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView tvCountJoining;

  @NonNull
  public final TextView tvJoinRoom;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomPoint;

  @NonNull
  public final TextView tvRoomStatus;

  @NonNull
  public final LinearLayout viewRoomExpired;

  @NonNull
  public final LinearLayout viewRoomTemporarilyClose;

  /**
   * The seventeen arguments must stay in the order bind passes them. Several same-typed parameters
   * sit side by side, such as the five TextViews and the four ImageViews. If two of them were
   * swapped in bind's call, the code would still compile but the fields would point at the wrong
   * views.
   */
  private FragmentRoomActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionbar, @NonNull CardView btnCreateRoom,
      @NonNull LinearLayout frameMyRoom, @NonNull LinearLayout frameNoRoom,
      @NonNull ImageView imgBack, @NonNull ImageView imgMore, @NonNull ImageView imgRoomCover,
      @NonNull ImageView imgRoomThumb, @NonNull RecyclerView listView,
      @NonNull TextView tvCountJoining, @NonNull TextView tvJoinRoom,
      @NonNull TextView tvRoomName, @NonNull TextView tvRoomPoint, @NonNull TextView tvRoomStatus,
      @NonNull LinearLayout viewRoomExpired, @NonNull LinearLayout viewRoomTemporarilyClose) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnCreateRoom = btnCreateRoom;
    this.frameMyRoom = frameMyRoom;
    this.frameNoRoom = frameNoRoom;
    this.imgBack = imgBack;
    this.imgMore = imgMore;
    this.imgRoomCover = imgRoomCover;
    this.imgRoomThumb = imgRoomThumb;
    this.listView = listView;
    this.tvCountJoining = tvCountJoining;
    this.tvJoinRoom = tvJoinRoom;
    this.tvRoomName = tvRoomName;
    this.tvRoomPoint = tvRoomPoint;
    this.tvRoomStatus = tvRoomStatus;
    this.viewRoomExpired = viewRoomExpired;
    this.viewRoomTemporarilyClose = viewRoomTemporarilyClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and the inflater never attaches the root. The addView
    // below does that, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_room_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id takes the view's id, so a break leaves id on the first view that is
    // missing. For example, if imgRoomCover is absent, bind throws for it, and imgRoomThumb
    // through view_room_temporarily_close are never looked up.
    missingId: {
      id = R.id.actionbar;
      FrameLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btnCreateRoom;
      CardView btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.frameMyRoom;
      LinearLayout frameMyRoom = ViewBindings.findChildViewById(rootView, id);
      if (frameMyRoom == null) {
        break missingId;
      }

      id = R.id.frameNoRoom;
      LinearLayout frameNoRoom = ViewBindings.findChildViewById(rootView, id);
      if (frameNoRoom == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgRoomCover;
      ImageView imgRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomCover == null) {
        break missingId;
      }

      id = R.id.imgRoomThumb;
      ImageView imgRoomThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomThumb == null) {
        break missingId;
      }

      // listView is typed as a RecyclerView, so the layout must declare a RecyclerView under this
      // id for the field to hold it.
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvCountJoining;
      TextView tvCountJoining = ViewBindings.findChildViewById(rootView, id);
      if (tvCountJoining == null) {
        break missingId;
      }

      id = R.id.tvJoinRoom;
      TextView tvJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinRoom == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvRoomPoint;
      TextView tvRoomPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomPoint == null) {
        break missingId;
      }

      id = R.id.tvRoomStatus;
      TextView tvRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomStatus == null) {
        break missingId;
      }

      // The last two ids use snake_case while the earlier ones are camelCase. Each R.id constant
      // has to match its layout id exactly, or the lookup returns null and bind throws.
      id = R.id.view_room_expired;
      LinearLayout viewRoomExpired = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomExpired == null) {
        break missingId;
      }

      id = R.id.view_room_temporarily_close;
      LinearLayout viewRoomTemporarilyClose = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomTemporarilyClose == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all sixteen lookups pass. A root of another type
      // therefore throws ClassCastException here, not the missing-view error.
      return new FragmentRoomActivitiesBinding((LinearLayout) rootView, actionbar, btnCreateRoom,
          frameMyRoom, frameNoRoom, imgBack, imgMore, imgRoomCover, imgRoomThumb, listView,
          tvCountJoining, tvJoinRoom, tvRoomName, tvRoomPoint, tvRoomStatus, viewRoomExpired,
          viewRoomTemporarilyClose);
    }
    // This line is reached only via a break. getResourceName turns the numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
