/*
 * Holds direct, typed references to the views of the edit-profile layout so callers avoid repeated
 * id lookups. Callers get an instance from inflate, which builds the view tree from the layout and
 * passes it to bind, or from bind alone when the tree already exists. bind finds each required
 * child by id and either runs the private constructor with all of them or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so one binding
 * stays tied to one view tree for its whole life, and getRoot returns that tree's top view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnSaveProfile;

  @NonNull
  public final ConstraintLayout cellEditAvatar;

  @NonNull
  public final ConstraintLayout cellEditPassword;

  /**
   * The editable field whose contents are read through this reference, separate from the
   * tvUserName display text.
   */
  @NonNull
  public final EditText edtUserName;

  /**
   * Typed as CheckBox, so the view carrying this id must be a CheckBox or a subclass, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final CheckBox switchLocation;

  @NonNull
  public final TextView tvEditAvatarLabel;

  @NonNull
  public final TextView tvLocationLabel;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameLabel;

  @NonNull
  public final LinearLayout viewEdtUserName;

  @NonNull
  public final LinearLayout viewUserName;

  private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClear, @NonNull TextView btnSaveProfile,
      @NonNull ConstraintLayout cellEditAvatar, @NonNull ConstraintLayout cellEditPassword,
      @NonNull EditText edtUserName, @NonNull CheckBox switchLocation,
      @NonNull TextView tvEditAvatarLabel, @NonNull TextView tvLocationLabel,
      @NonNull TextView tvPasswordLabel, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNameLabel, @NonNull LinearLayout viewEdtUserName,
      @NonNull LinearLayout viewUserName) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSaveProfile = btnSaveProfile;
    this.cellEditAvatar = cellEditAvatar;
    this.cellEditPassword = cellEditPassword;
    this.edtUserName = edtUserName;
    this.switchLocation = switchLocation;
    this.tvEditAvatarLabel = tvEditAvatarLabel;
    this.tvLocationLabel = tvLocationLabel;
    this.tvPasswordLabel = tvPasswordLabel;
    this.tvUserName = tvUserName;
    this.tvUserNameLabel = tvUserNameLabel;
    this.viewEdtUserName = viewEdtUserName;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container shapes the root's layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to that parent, while attaching is left to the explicit addView below; a true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing-view failure happens with the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; since it is set before each lookup, after a break it still
    // names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; the block never
    // simply ends, because its last statement returns.
    missingId: {
      id = R.id.btn_clear;
      // Searches the descendants of rootView for this id, not the root itself; null means the
      // layout lacks the view.
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_save_profile;
      TextView btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.cell_edit_avatar;
      ConstraintLayout cellEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cellEditAvatar == null) {
        break missingId;
      }

      id = R.id.cell_edit_password;
      ConstraintLayout cellEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (cellEditPassword == null) {
        break missingId;
      }

      id = R.id.edt_user_name;
      EditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.switch_location;
      CheckBox switchLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchLocation == null) {
        break missingId;
      }

      id = R.id.tv_edit_avatar_label;
      TextView tvEditAvatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAvatarLabel == null) {
        break missingId;
      }

      id = R.id.tv_location_label;
      TextView tvLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLabel == null) {
        break missingId;
      }

      id = R.id.tv_password_label;
      TextView tvPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_label;
      TextView tvUserNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameLabel == null) {
        break missingId;
      }

      id = R.id.view_edt_user_name;
      LinearLayout viewEdtUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewEdtUserName == null) {
        break missingId;
      }

      id = R.id.view_user_name;
      LinearLayout viewUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentEditProfileBinding((ConstraintLayout) rootView, btnClear, btnSaveProfile,
          cellEditAvatar, cellEditPassword, edtUserName, switchLocation, tvEditAvatarLabel,
          tvLocationLabel, tvPasswordLabel, tvUserName, tvUserNameLabel, viewEdtUserName,
          viewUserName);
    }
    // Turns the numeric id into its package:type/entry resource name; for example, if
    // btn_save_profile were absent, btn_clear has already passed, id still holds
    // R.id.btn_save_profile and the message ends with id/btn_save_profile.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported because the lookups stop there, so several missing
    // views surface one run at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
