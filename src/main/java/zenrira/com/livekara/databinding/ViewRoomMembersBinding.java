/*
 * Binds the view_room_members layout to typed fields: a back button frame, the roommate
 * RecyclerView, an overlay, a container for the no-roommate view and a title. inflate builds the
 * tree and hands the root to bind. bind checks each id in order and throws, naming the first one
 * absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewRoomMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager must be set by the
   * code that uses this binding.
   */
  @NonNull
  public final RecyclerView listRoommate;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Despite its tv prefix this is a LinearLayout, and bind looks the id up as that class.
   */
  @NonNull
  public final LinearLayout tvNoRoommate;

  @NonNull
  public final TextView tvTitle;

  private ViewRoomMembersBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull RecyclerView listRoommate, @NonNull FrameLayout overlay,
      @NonNull LinearLayout tvNoRoommate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.listRoommate = listRoommate;
    this.overlay = overlay;
    this.tvNoRoommate = tvNoRoommate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_room_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomMembersBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // Control reaches the code after this block only through a break, with id holding the failed
    // lookup.
    missingId: {
      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.list_roommate;
      RecyclerView listRoommate = ViewBindings.findChildViewById(rootView, id);
      if (listRoommate == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tv_no_roommate;
      LinearLayout tvNoRoommate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRoommate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups returned a view. The root is then cast to FrameLayout,
      // which throws ClassCastException for another root class.
      return new ViewRoomMembersBinding((FrameLayout) rootView, btnBack, listRoommate, overlay,
          tvNoRoommate, tvTitle);
    }
    // Example: if list_roommate is missing, the message ends with the resource name for
    // id/list_roommate, and overlay, tv_no_roommate and tv_title are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
