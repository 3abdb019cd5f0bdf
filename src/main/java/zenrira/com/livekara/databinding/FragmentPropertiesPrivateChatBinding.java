/*
 * Binds the fragment_properties_private_chat layout: the inflate overloads build the
 * FrameLayout-rooted tree, and bind resolves eight required views by id into final fields. It
 * keeps the same ids and field names as the group-chat binding's matching views, but it has no
 * title, member or modify views. Any missing view makes bind throw, so a binding that is returned
 * is always complete.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentPropertiesPrivateChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the included action bar through IncludeActionbarCommonBinding rather than exposing the
   * container View.
   */
  @NonNull
  public final IncludeActionbarCommonBinding actionBarContainer;

  @NonNull
  public final FrameLayout actionbarFrame;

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
  public final TextView tvNodata;

  /**
   * Private and reached only through bind. The two FrameLayout and two LinearLayout parameters can
   * be swapped without a compile error, so order must match the call in bind.
   */
  private FragmentPropertiesPrivateChatBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionBarContainer,
      @NonNull FrameLayout actionbarFrame, @NonNull CheckBox cbTurnOnNoti,
      @NonNull LinearLayout leaveGroupFrame, @NonNull ListView listview,
      @NonNull FrameLayout overlay, @NonNull LinearLayout removeGroupFrame,
      @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbarFrame = actionbarFrame;
    this.cbTurnOnNoti = cbTurnOnNoti;
    this.leaveGroupFrame = leaveGroupFrame;
    this.listview = listview;
    this.overlay = overlay;
    this.removeGroupFrame = removeGroupFrame;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertiesPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent supplying LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertiesPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the returned view is the layout root; attaching, when asked,
    // is done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_properties_private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertiesPrivateChatBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the error path after the block can report which view
    // was absent.
    missingId: {
      id = R.id.action_bar_container;
      View actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }
      // Built immediately after its container is found, before the other seven lookups run.
      IncludeActionbarCommonBinding binding_actionBarContainer = IncludeActionbarCommonBinding.bind(actionBarContainer);

      id = R.id.actionbar_frame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.cbTurnOnNoti;
      // The generic lookup casts to CheckBox here, so a view of another class with this id throws
      // ClassCastException instead of being reported as missing.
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

      id = R.id.tvNodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      return new FragmentPropertiesPrivateChatBinding((FrameLayout) rootView, binding_actionBarContainer,
          actionbarFrame, cbTurnOnNoti, leaveGroupFrame, listview, overlay, removeGroupFrame,
          tvNodata);
    }
    // Example: with every view present except removeGroupFrame, id is R.id.removeGroupFrame at the
    // break, and that id's resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
