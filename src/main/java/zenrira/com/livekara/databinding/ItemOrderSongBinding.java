/*
 * Binds the eleven required child views of the item_order_song layout, which has a
 * ConstraintLayout root, to typed final fields. inflate creates the view tree without attaching it
 * unless asked, then passes the root to bind. bind can also be called on a root inflated
 * elsewhere. It looks up each id in a fixed order and throws at the first missing one, so a
 * returned binding never has an unset field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemOrderSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView icUser;

  @NonNull
  public final ImageView imgIconSaveRecord;

  @NonNull
  public final ImageView imgPlaying;

  @NonNull
  public final ImageView imgPriority;

  /**
   * In this layout the view under img_user_avatar is stored as a FrameLayout.
   * ItemOfflinerecordCellBinding wraps the view under the same id name in a nested binding
   * instead, because each layout defines its own view for that id.
   */
  @NonNull
  public final FrameLayout imgUserAvatar;

  @NonNull
  public final LinearLayout rightButtons;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout viewNumFollow;

  private ItemOrderSongBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView icUser, @NonNull ImageView imgIconSaveRecord,
      @NonNull ImageView imgPlaying, @NonNull ImageView imgPriority,
      @NonNull FrameLayout imgUserAvatar, @NonNull LinearLayout rightButtons,
      @NonNull TextView tvOrder, @NonNull TextView tvSongName, @NonNull TextView tvUserName,
      @NonNull LinearLayout viewNumFollow) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.icUser = icUser;
    this.imgIconSaveRecord = imgIconSaveRecord;
    this.imgPlaying = imgPlaying;
    this.imgPriority = imgPriority;
    this.imgUserAvatar = imgUserAvatar;
    this.rightButtons = rightButtons;
    this.tvOrder = tvOrder;
    this.tvSongName = tvSongName;
    this.tvUserName = tvUserName;
    this.viewNumFollow = viewNumFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is kept false so that the returned view is the layout's root rather than
    // the parent. Attaching, when requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.item_order_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSongBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor, with id holding the id
    // that failed. For example, if btn_more through img_priority are found but img_user_avatar is
    // not, the five found views are discarded and the error names img_user_avatar.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ic_user;
      ImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.imgIconSaveRecord;
      ImageView imgIconSaveRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgIconSaveRecord == null) {
        break missingId;
      }

      id = R.id.img_playing;
      ImageView imgPlaying = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaying == null) {
        break missingId;
      }

      id = R.id.img_priority;
      ImageView imgPriority = ViewBindings.findChildViewById(rootView, id);
      if (imgPriority == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // findChildViewById returns a generic type that is cast to FrameLayout at this assignment.
      // If the layout put another view class under this id, this line would throw
      // ClassCastException instead of the missing-view exception.
      FrameLayout imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.right_buttons;
      LinearLayout rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_num_follow;
      LinearLayout viewNumFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewNumFollow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ItemOrderSongBinding((ConstraintLayout) rootView, btnMore, icUser,
          imgIconSaveRecord, imgPlaying, imgPriority, imgUserAvatar, rightButtons, tvOrder,
          tvSongName, tvUserName, viewNumFollow);
    }
    // Only reached after a break. getResourceName turns the numeric id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
