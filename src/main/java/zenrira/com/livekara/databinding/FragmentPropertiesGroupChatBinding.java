/*
 * Wraps the view tree of the fragment_properties_group_chat layout in one object whose final
 * fields point straight at its eighteen required child views, so callers do not repeat id lookups.
 * Both inflate overloads build the tree and pass it to bind, and bind also accepts a tree that
 * already exists. bind finds each view by id, checks it, and hands them all to the private
 * constructor. The first missing id stops binding with an exception, so a returned instance never
 * has a null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;

/**
 * The constructor is private and called only from bind, and every field is final, so a binding's
 * references never change after it is built.
 */
public final class FragmentPropertiesGroupChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeActionbarCommonBinding actionBarContainer;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final TextView buttonModify;

  @NonNull
  public final TextView buttonModify0;

  @NonNull
  public final CheckBox cbFreelyAddMember;

  @NonNull
  public final CheckBox cbTurnOnNoti;

  @NonNull
  public final LinearLayout leaveGroupFrame;

  @NonNull
  public final ListView listview;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final LinearLayout removeGroupFrame;

  @NonNull
  public final LinearLayout titleAdmin;

  @NonNull
  public final LinearLayout titleNonAdmin;

  @NonNull
  public final HelveticaNeueTextView tvGroupTitle;

  @NonNull
  public final EditText tvGroupTitleEdit;

  @NonNull
  public final HelveticaNeueTextView tvMembers;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final LinearLayout vFreelyAddingMember;

  @NonNull
  public final LinearLayout vViewAddMember;

  /**
   * Arguments are matched by position and many share a type (six are LinearLayout), so swapping
   * two of the same type still compiles but points fields at the wrong views; bind's call must
   * keep this exact order.
   */
  private FragmentPropertiesGroupChatBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionBarContainer,
      @NonNull FrameLayout actionbarFrame, @NonNull TextView buttonModify,
      @NonNull TextView buttonModify0, @NonNull CheckBox cbFreelyAddMember,
      @NonNull CheckBox cbTurnOnNoti, @NonNull LinearLayout leaveGroupFrame,
      @NonNull ListView listview, @NonNull FrameLayout overlay,
      @NonNull LinearLayout removeGroupFrame, @NonNull LinearLayout titleAdmin,
      @NonNull LinearLayout titleNonAdmin, @NonNull HelveticaNeueTextView tvGroupTitle,
      @NonNull EditText tvGroupTitleEdit, @NonNull HelveticaNeueTextView tvMembers,
      @NonNull TextView tvNodata, @NonNull LinearLayout vFreelyAddingMember,
      @NonNull LinearLayout vViewAddMember) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbarFrame = actionbarFrame;
    this.buttonModify = buttonModify;
    this.buttonModify0 = buttonModify0;
    this.cbFreelyAddMember = cbFreelyAddMember;
    this.cbTurnOnNoti = cbTurnOnNoti;
    this.leaveGroupFrame = leaveGroupFrame;
    this.listview = listview;
    this.overlay = overlay;
    this.removeGroupFrame = removeGroupFrame;
    this.titleAdmin = titleAdmin;
    this.titleNonAdmin = titleNonAdmin;
    this.tvGroupTitle = tvGroupTitle;
    this.tvGroupTitleEdit = tvGroupTitleEdit;
    this.tvMembers = tvMembers;
    this.tvNodata = tvNodata;
    this.vFreelyAddingMember = vFreelyAddingMember;
    this.vViewAddMember = vViewAddMember;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The FrameLayout return type narrows ViewBinding's View, so callers need no cast to use the
    // root as a FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPropertiesGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes get no parent to build LayoutParams from,
    // and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertiesGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attaching is done below. This way parent still supplies
    // the root's LayoutParams, and the returned binding wraps the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_properties_group_chat, parent, false);
    // parent must not be null when attachToParent is true, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a required view is missing, the root is already in parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentPropertiesGroupChatBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path below the block. id is assigned before
    // each lookup, so after a break it still names the view that was missing.
    missingId: {
      id = R.id.action_bar_container;
      View actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, and it is dropped if a later
      // view turns out to be missing.
      IncludeActionbarCommonBinding binding_actionBarContainer = IncludeActionbarCommonBinding.bind(actionBarContainer);

      id = R.id.actionbar_frame;
      // findChildViewById is generic, so its result is cast to FrameLayout at this assignment. A
      // view with this id but another class throws ClassCastException here instead of taking the
      // missing-id path.
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.buttonModify;
      TextView buttonModify = ViewBindings.findChildViewById(rootView, id);
      if (buttonModify == null) {
        break missingId;
      }

      id = R.id.buttonModify0;
      TextView buttonModify0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonModify0 == null) {
        break missingId;
      }

      id = R.id.cbFreelyAddMember;
      CheckBox cbFreelyAddMember = ViewBindings.findChildViewById(rootView, id);
      if (cbFreelyAddMember == null) {
        break missingId;
      }

      id = R.id.cbTurnOnNoti;
      CheckBox cbTurnOnNoti = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnNoti == null) {
        break missingId;
      }

      id = R.id.leaveGroupFrame;
      LinearLayout leaveGroupFrame = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupFrame == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.removeGroupFrame;
      LinearLayout removeGroupFrame = ViewBindings.findChildViewById(rootView, id);
      if (removeGroupFrame == null) {
        break missingId;
      }

      id = R.id.titleAdmin;
      LinearLayout titleAdmin = ViewBindings.findChildViewById(rootView, id);
      if (titleAdmin == null) {
        break missingId;
      }

      id = R.id.titleNonAdmin;
      LinearLayout titleNonAdmin = ViewBindings.findChildViewById(rootView, id);
      if (titleNonAdmin == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      HelveticaNeueTextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupTitleEdit;
      EditText tvGroupTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitleEdit == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      HelveticaNeueTextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvNodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.vFreelyAddingMember;
      LinearLayout vFreelyAddingMember = ViewBindings.findChildViewById(rootView, id);
      if (vFreelyAddingMember == null) {
        break missingId;
      }

      id = R.id.vViewAddMember;
      LinearLayout vViewAddMember = ViewBindings.findChildViewById(rootView, id);
      if (vViewAddMember == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new FragmentPropertiesGroupChatBinding((FrameLayout) rootView, binding_actionBarContainer,
          actionbarFrame, buttonModify, buttonModify0, cbFreelyAddMember, cbTurnOnNoti,
          leaveGroupFrame, listview, overlay, removeGroupFrame, titleAdmin, titleNonAdmin,
          tvGroupTitle, tvGroupTitleEdit, tvMembers, tvNodata, vFreelyAddingMember, vViewAddMember);
    }
    // Only reached through a break. Example: if tvNodata and vViewAddMember were both absent, the
    // search stops at tvNodata, id holds R.id.tvNodata, and the message ends with that id's
    // resource name. vViewAddMember is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId can share the label's name because Java keeps labels and variables in
    // separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
