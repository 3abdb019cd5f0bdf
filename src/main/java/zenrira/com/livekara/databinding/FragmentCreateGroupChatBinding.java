/*
 * Binds the fragment_create_group_chat layout to typed fields: a LinearLayout root, a nested
 * binding for the included action bar, and four views, including a PullAndLoadListview and a
 * LinearLayout named listSelected. The inflate overloads build the view tree and pass its root to
 * bind. bind resolves ids in order and throws a NullPointerException naming the first one that is
 * missing. The include is found under the id action_bar_container, and its binding is stored in
 * the field of that name.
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
import zenrira.com.livekara.utils.view.PullAndLoadListview;

@SuppressWarnings("all")
public final class FragmentCreateGroupChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the included layout's binding. Here it sits under the id action_bar_container, not the
   * actionbar id that the other bindings in this package use.
   */
  @NonNull
  public final IncludeActionbarCommonBinding actionBarContainer;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final PullAndLoadListview listMembers;

  @NonNull
  public final LinearLayout listSelected;

  private FragmentCreateGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionBarContainer,
      @NonNull FrameLayout actionbarFrame, @NonNull TextView btnCreate,
      @NonNull PullAndLoadListview listMembers, @NonNull LinearLayout listSelected) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbarFrame = actionbarFrame;
    this.btnCreate = btnCreate;
    this.listMembers = listMembers;
    this.listSelected = listSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that inflate returns this layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_create_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break skips the constructor. For example, if btnCreate is absent, the first two lookups
    // succeed and id is left at R.id.btnCreate for the error message.
    missingId: {
      id = R.id.action_bar_container;
      View actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }
      IncludeActionbarCommonBinding binding_actionBarContainer = IncludeActionbarCommonBinding.bind(actionBarContainer);

      id = R.id.actionbar_frame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.list_members;
      PullAndLoadListview listMembers = ViewBindings.findChildViewById(rootView, id);
      if (listMembers == null) {
        break missingId;
      }

      id = R.id.listSelected;
      LinearLayout listSelected = ViewBindings.findChildViewById(rootView, id);
      if (listSelected == null) {
        break missingId;
      }

      // Reached only when all five children were found, so every field of the new binding is
      // non-null.
      return new FragmentCreateGroupChatBinding((LinearLayout) rootView, binding_actionBarContainer,
          actionbarFrame, btnCreate, listMembers, listSelected);
    }
    // The name is looked up through rootView's resources, so the message shows the id's resource
    // name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
