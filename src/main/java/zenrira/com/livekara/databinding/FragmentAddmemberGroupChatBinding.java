/*
 * Binds R.layout.fragment_addmember_group_chat, a LinearLayout root, to typed final fields for
 * nine child entries. One entry is itself a binding: the included action bar is wrapped by
 * IncludeActionbarCommonBinding rather than kept as a raw view. inflate builds the tree and calls
 * bind. bind finds each child in a fixed order and builds the nested binding as soon as its
 * container is found. It constructs this object only if every lookup succeeds. The member list is
 * typed as the project's PullAndLoadListview.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.PullAndLoadListview;

public final class FragmentAddmemberGroupChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding, not a view; the included view is reached through that binding's
   * getRoot.
   */
  @NonNull
  public final IncludeActionbarCommonBinding actionBarContainer;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final TextView btnAddMember;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgCleartext;

  @NonNull
  public final PullAndLoadListview listMembers;

  @NonNull
  public final LinearLayout listSelected;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvSelectedCnt;

  /**
   * Private so instances exist only after bind has found every child and built the nested binding.
   */
  private FragmentAddmemberGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionBarContainer,
      @NonNull FrameLayout actionbarFrame, @NonNull TextView btnAddMember,
      @NonNull EditText edtSearch, @NonNull ImageView imgCleartext,
      @NonNull PullAndLoadListview listMembers, @NonNull LinearLayout listSelected,
      @NonNull TextView tvCancelSearch, @NonNull TextView tvSelectedCnt) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbarFrame = actionbarFrame;
    this.btnAddMember = btnAddMember;
    this.edtSearch = edtSearch;
    this.imgCleartext = imgCleartext;
    this.listMembers = listMembers;
    this.listSelected = listSelected;
    this.tvCancelSearch = tvCancelSearch;
    this.tvSelectedCnt = tvSelectedCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddmemberGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddmemberGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; with true the inflater would hand back
    // parent, and bind would search it instead.
    View root = inflater.inflate(R.layout.fragment_addmember_group_chat, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddmemberGroupChatBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      // Kept as a plain View, since its only use is to be passed to
      // IncludeActionbarCommonBinding.bind.
      View actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception from the nested bind propagates straight
      // out of this method, before the later children here are checked.
      IncludeActionbarCommonBinding binding_actionBarContainer = IncludeActionbarCommonBinding.bind(actionBarContainer);

      id = R.id.actionbar_frame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.btnAddMember;
      TextView btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgCleartext;
      ImageView imgCleartext = ViewBindings.findChildViewById(rootView, id);
      if (imgCleartext == null) {
        break missingId;
      }

      id = R.id.list_members;
      // The generic lookup casts to PullAndLoadListview at this assignment, so a view with this id
      // of another type throws ClassCastException.
      PullAndLoadListview listMembers = ViewBindings.findChildViewById(rootView, id);
      if (listMembers == null) {
        break missingId;
      }

      id = R.id.listSelected;
      LinearLayout listSelected = ViewBindings.findChildViewById(rootView, id);
      if (listSelected == null) {
        break missingId;
      }

      id = R.id.tvCancelSearch;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tvSelectedCnt;
      TextView tvSelectedCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCnt == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast.
      return new FragmentAddmemberGroupChatBinding((LinearLayout) rootView,
          binding_actionBarContainer, actionbarFrame, btnAddMember, edtSearch, imgCleartext,
          listMembers, listSelected, tvCancelSearch, tvSelectedCnt);
    }
    // If both edtSearch and tvSelectedCnt are absent, id holds R.id.edtSearch, the earlier of the
    // two, so only it is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
