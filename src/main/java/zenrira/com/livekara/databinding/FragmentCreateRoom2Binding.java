/*
 * Inflates or wraps the room-creation layout and exposes each of its identified child views as a
 * typed final field, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which is the only path to the private constructor. bind looks up every required child by
 * resource id, stops at the first absent one and throws, and otherwise hands all found views to
 * the constructor. Callers therefore get either a binding whose fields are all non-null or an
 * exception, never a partly filled binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * Instances hold direct references to the inflated views and never reassign them, so every field
 * returns the same view object for the binding's whole lifetime.
 */
public final class FragmentCreateRoom2Binding implements ViewBinding {
  /**
   * The exact view bind was given, stored after a cast to ConstraintLayout; every other field was
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null because bind refuses to construct the binding
   * when any lookup returns null, so callers need no null checks.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final TextView btnCreateNewRoom;

  @NonNull
  public final TextView btnDeleteRoom;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final TextView btnNumber1;

  @NonNull
  public final TextView btnNumber2;

  @NonNull
  public final TextView btnNumber3;

  @NonNull
  public final ImageView btnPlus;

  @NonNull
  public final FrameLayout btnRoomEffect;

  /**
   * The btnSwitch fields are typed CheckBox, so their on/off state is read and changed through the
   * CheckBox API such as isChecked and setChecked.
   */
  @NonNull
  public final CheckBox btnSwitchAutoRenew;

  @NonNull
  public final CheckBox btnSwitchModRoom;

  @NonNull
  public final CheckBox btnSwitchPrivate;

  @NonNull
  public final CheckBox btnSwitchRoomOperate;

  @NonNull
  public final CheckBox btnSwitchRoomPk;

  /**
   * Unlike the neighbouring btnSwitch fields this one is a LinearLayout, not a CheckBox, so it has
   * no checked state of its own.
   */
  @NonNull
  public final LinearLayout btnSwitchRoomPkFrame;

  @NonNull
  public final CheckBox btnSwitchRoomSelfie;

  @NonNull
  public final CheckBox btnSwitchVerifySong;

  @NonNull
  public final CardView cardViewRoomInfo;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtRoomDescription;

  @NonNull
  public final EditText edtRoomTitle;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgRoomCover;

  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final FrameLayout registerSongMaxFrame;

  @NonNull
  public final TextView tvFuncPrivateDes;

  @NonNull
  public final TextView tvModRoom;

  @NonNull
  public final TextView tvRoomCost;

  @NonNull
  public final TextView tvRoomFullFeeDes;

  @NonNull
  public final TextView tvRoomOperateFreeDes;

  @NonNull
  public final TextView tvRoomSelfieDes;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvVerifySongDes;

  @NonNull
  public final FrameLayout viewDeleteRoom;

  @NonNull
  public final LinearLayout viewInputPassRoom;

  @NonNull
  public final FrameLayout viewModRoom;

  @NonNull
  public final FrameLayout viewVerifySong;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Many parameters share a type, so the order here must match the single call in bind; a
   * swap would still compile but wire the wrong view to a field.
   */
  private FragmentCreateRoom2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnCamera, @NonNull TextView btnCreateNewRoom,
      @NonNull TextView btnDeleteRoom, @NonNull ImageView btnMinus, @NonNull TextView btnNumber1,
      @NonNull TextView btnNumber2, @NonNull TextView btnNumber3, @NonNull ImageView btnPlus,
      @NonNull FrameLayout btnRoomEffect, @NonNull CheckBox btnSwitchAutoRenew,
      @NonNull CheckBox btnSwitchModRoom, @NonNull CheckBox btnSwitchPrivate,
      @NonNull CheckBox btnSwitchRoomOperate, @NonNull CheckBox btnSwitchRoomPk,
      @NonNull LinearLayout btnSwitchRoomPkFrame, @NonNull CheckBox btnSwitchRoomSelfie,
      @NonNull CheckBox btnSwitchVerifySong, @NonNull CardView cardViewRoomInfo,
      @NonNull EditText edtPassword, @NonNull EditText edtRoomDescription,
      @NonNull EditText edtRoomTitle, @NonNull ImageView imgDiamond, @NonNull ImageView imgLock,
      @NonNull ImageView imgRoomCover, @NonNull LinearLayout modeContainer,
      @NonNull FrameLayout registerSongMaxFrame, @NonNull TextView tvFuncPrivateDes,
      @NonNull TextView tvModRoom, @NonNull TextView tvRoomCost,
      @NonNull TextView tvRoomFullFeeDes, @NonNull TextView tvRoomOperateFreeDes,
      @NonNull TextView tvRoomSelfieDes, @NonNull TextView tvSetting,
      @NonNull TextView tvVerifySongDes, @NonNull FrameLayout viewDeleteRoom,
      @NonNull LinearLayout viewInputPassRoom, @NonNull FrameLayout viewModRoom,
      @NonNull FrameLayout viewVerifySong) {
    // Plain assignments with no copying or validation; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnCreateNewRoom = btnCreateNewRoom;
    this.btnDeleteRoom = btnDeleteRoom;
    this.btnMinus = btnMinus;
    this.btnNumber1 = btnNumber1;
    this.btnNumber2 = btnNumber2;
    this.btnNumber3 = btnNumber3;
    this.btnPlus = btnPlus;
    this.btnRoomEffect = btnRoomEffect;
    this.btnSwitchAutoRenew = btnSwitchAutoRenew;
    this.btnSwitchModRoom = btnSwitchModRoom;
    this.btnSwitchPrivate = btnSwitchPrivate;
    this.btnSwitchRoomOperate = btnSwitchRoomOperate;
    this.btnSwitchRoomPk = btnSwitchRoomPk;
    this.btnSwitchRoomPkFrame = btnSwitchRoomPkFrame;
    this.btnSwitchRoomSelfie = btnSwitchRoomSelfie;
    this.btnSwitchVerifySong = btnSwitchVerifySong;
    this.cardViewRoomInfo = cardViewRoomInfo;
    this.edtPassword = edtPassword;
    this.edtRoomDescription = edtRoomDescription;
    this.edtRoomTitle = edtRoomTitle;
    this.imgDiamond = imgDiamond;
    this.imgLock = imgLock;
    this.imgRoomCover = imgRoomCover;
    this.modeContainer = modeContainer;
    this.registerSongMaxFrame = registerSongMaxFrame;
    this.tvFuncPrivateDes = tvFuncPrivateDes;
    this.tvModRoom = tvModRoom;
    this.tvRoomCost = tvRoomCost;
    this.tvRoomFullFeeDes = tvRoomFullFeeDes;
    this.tvRoomOperateFreeDes = tvRoomOperateFreeDes;
    this.tvRoomSelfieDes = tvRoomSelfieDes;
    this.tvSetting = tvSetting;
    this.tvVerifySongDes = tvVerifySongDes;
    this.viewDeleteRoom = viewDeleteRoom;
    this.viewInputPassRoom = viewInputPassRoom;
    this.viewModRoom = viewModRoom;
    this.viewVerifySong = viewVerifySong;
  }

  /**
   * Returns the stored root rather than doing a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attaching, so the inflated root gets
   * no layout params from a container and the caller must add it to one.
   */
  @NonNull
  public static FragmentCreateRoom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentCreateRoom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so inflate returns the layout root itself; parent is still
    // passed so the root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.fragment_create_room2, parent, false);
    // Attaching by hand keeps root pointing at the inflated view, which bind needs; attaching
    // through inflate would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception leaves the inflated
    // root already added to parent.
    return bind(root);
  }

  /**
   * Returns a binding only if every required child is found under rootView, checking them in field
   * order and reporting only the first missing id.
   */
  @NonNull
  public static FragmentCreateRoom2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the error path
    // with one break instead of deeply nested if statements.
    missingId: {
      // Assigning id before each lookup keeps it equal to the id being searched, which is what the
      // error path reads after a break, so the assignment must stay ahead of the lookup.
      id = R.id.btn_back;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when none matches; a match of another class under this id fails with a ClassCastException
      // at this assignment rather than giving null.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Worked case: if btn_back is found but btn_camera is not, id is R.id.btn_camera when the
      // break runs, so the exception names btn_camera and no later id is checked.
      id = R.id.btn_camera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_create_new_room;
      TextView btnCreateNewRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewRoom == null) {
        break missingId;
      }

      id = R.id.btn_delete_room;
      TextView btnDeleteRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRoom == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_number_1;
      TextView btnNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumber1 == null) {
        break missingId;
      }

      id = R.id.btn_number_2;
      TextView btnNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumber2 == null) {
        break missingId;
      }

      id = R.id.btn_number_3;
      TextView btnNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumber3 == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_room_effect;
      FrameLayout btnRoomEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomEffect == null) {
        break missingId;
      }

      id = R.id.btn_switch_auto_renew;
      CheckBox btnSwitchAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAutoRenew == null) {
        break missingId;
      }

      id = R.id.btn_switch_mod_room;
      CheckBox btnSwitchModRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchModRoom == null) {
        break missingId;
      }

      id = R.id.btn_switch_private;
      CheckBox btnSwitchPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchPrivate == null) {
        break missingId;
      }

      id = R.id.btn_switch_room_operate;
      CheckBox btnSwitchRoomOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchRoomOperate == null) {
        break missingId;
      }

      id = R.id.btn_switch_room_pk;
      CheckBox btnSwitchRoomPk = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchRoomPk == null) {
        break missingId;
      }

      id = R.id.btn_switch_room_pk_frame;
      LinearLayout btnSwitchRoomPkFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchRoomPkFrame == null) {
        break missingId;
      }

      id = R.id.btn_switch_room_selfie;
      CheckBox btnSwitchRoomSelfie = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchRoomSelfie == null) {
        break missingId;
      }

      id = R.id.btn_switch_verify_song;
      CheckBox btnSwitchVerifySong = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchVerifySong == null) {
        break missingId;
      }

      id = R.id.card_view_room_info;
      CardView cardViewRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoomInfo == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_room_description;
      EditText edtRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtRoomDescription == null) {
        break missingId;
      }

      id = R.id.edt_room_title;
      EditText edtRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtRoomTitle == null) {
        break missingId;
      }

      id = R.id.img_diamond;
      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.img_room_cover;
      ImageView imgRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomCover == null) {
        break missingId;
      }

      id = R.id.mode_container;
      LinearLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = R.id.register_song_max_frame;
      FrameLayout registerSongMaxFrame = ViewBindings.findChildViewById(rootView, id);
      if (registerSongMaxFrame == null) {
        break missingId;
      }

      id = R.id.tv_func_private_des;
      TextView tvFuncPrivateDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncPrivateDes == null) {
        break missingId;
      }

      id = R.id.tv_mod_room;
      TextView tvModRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvModRoom == null) {
        break missingId;
      }

      id = R.id.tv_room_cost;
      TextView tvRoomCost = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCost == null) {
        break missingId;
      }

      id = R.id.tv_room_full_fee_des;
      TextView tvRoomFullFeeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFullFeeDes == null) {
        break missingId;
      }

      id = R.id.tv_room_operate_free_des;
      TextView tvRoomOperateFreeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomOperateFreeDes == null) {
        break missingId;
      }

      id = R.id.tv_room_selfie_des;
      TextView tvRoomSelfieDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSelfieDes == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_verify_song_des;
      TextView tvVerifySongDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifySongDes == null) {
        break missingId;
      }

      id = R.id.view_delete_room;
      FrameLayout viewDeleteRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteRoom == null) {
        break missingId;
      }

      id = R.id.view_input_pass_room;
      LinearLayout viewInputPassRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewInputPassRoom == null) {
        break missingId;
      }

      id = R.id.view_mod_room;
      FrameLayout viewModRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewModRoom == null) {
        break missingId;
      }

      // Reaching the return below means every lookup succeeded, so every constructor argument is
      // non-null.
      id = R.id.view_verify_song;
      FrameLayout viewVerifySong = ViewBindings.findChildViewById(rootView, id);
      if (viewVerifySong == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException even though
      // every child was found.
      return new FragmentCreateRoom2Binding((ConstraintLayout) rootView, btnBack, btnCamera,
          btnCreateNewRoom, btnDeleteRoom, btnMinus, btnNumber1, btnNumber2, btnNumber3, btnPlus,
          btnRoomEffect, btnSwitchAutoRenew, btnSwitchModRoom, btnSwitchPrivate,
          btnSwitchRoomOperate, btnSwitchRoomPk, btnSwitchRoomPkFrame, btnSwitchRoomSelfie,
          btnSwitchVerifySong, cardViewRoomInfo, edtPassword, edtRoomDescription, edtRoomTitle,
          imgDiamond, imgLock, imgRoomCover, modeContainer, registerSongMaxFrame, tvFuncPrivateDes,
          tvModRoom, tvRoomCost, tvRoomFullFeeDes, tvRoomOperateFreeDes, tvRoomSelfieDes, tvSetting,
          tvVerifySongDes, viewDeleteRoom, viewInputPassRoom, viewModRoom, viewVerifySong);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name so the message is readable; the local may share the label's name because Java keeps
    // labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException although nothing was dereferenced, so a caller handling a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
