/*
 * Binds the fragment_group_members layout, which has a LinearLayout root, to typed fields. The
 * included action bar is exposed as a nested IncludeActionbarCommonBinding rather than a plain
 * view. inflate builds the tree and calls bind. bind looks up eleven ids in a fixed order, builds
 * the nested binding as soon as its root is found, and throws naming the first id it cannot find.
 * The members and moderators lists, the two tab layouts and labels, the page containers and the
 * ViewPager are handed as-is to the private constructor.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentGroupMembersBinding implements ViewBinding {
  /**
   * Unlike the sibling bindings, the root here is a LinearLayout, so getRoot and the cast in bind
   * both use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included layout, not the view itself; its child views are reached
   * through this object.
   */
  @NonNull
  public final IncludeActionbarCommonBinding actionBarContainer;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final ListView listMembers;

  @NonNull
  public final ListView listModerates;

  @NonNull
  public final FrameLayout page1;

  @NonNull
  public final LinearLayout page2;

  @NonNull
  public final LinearLayout tabAllMembers;

  @NonNull
  public final LinearLayout tabMods;

  @NonNull
  public final TextView tvAllMembers;

  @NonNull
  public final TextView tvModMembers;

  @NonNull
  public final ViewPager viewpager;

  private FragmentGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionBarContainer,
      @NonNull FrameLayout actionbarFrame, @NonNull ListView listMembers,
      @NonNull ListView listModerates, @NonNull FrameLayout page1, @NonNull LinearLayout page2,
      @NonNull LinearLayout tabAllMembers, @NonNull LinearLayout tabMods,
      @NonNull TextView tvAllMembers, @NonNull TextView tvModMembers, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbarFrame = actionbarFrame;
    this.listMembers = listMembers;
    this.listModerates = listModerates;
    this.page1 = page1;
    this.page2 = page2;
    this.tabAllMembers = tabAllMembers;
    this.tabMods = tabMods;
    this.tvAllMembers = tvAllMembers;
    this.tvModMembers = tvModMembers;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMembersBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      // Typed as a plain View because only the binding built from it is stored.
      View actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Anything this call throws propagates at once, and the
      // later ids are never checked.
      IncludeActionbarCommonBinding binding_actionBarContainer = IncludeActionbarCommonBinding.bind(actionBarContainer);

      id = R.id.actionbar_frame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.listMembers;
      ListView listMembers = ViewBindings.findChildViewById(rootView, id);
      if (listMembers == null) {
        break missingId;
      }

      id = R.id.listModerates;
      ListView listModerates = ViewBindings.findChildViewById(rootView, id);
      if (listModerates == null) {
        break missingId;
      }

      id = R.id.page1;
      FrameLayout page1 = ViewBindings.findChildViewById(rootView, id);
      if (page1 == null) {
        break missingId;
      }

      id = R.id.page2;
      LinearLayout page2 = ViewBindings.findChildViewById(rootView, id);
      if (page2 == null) {
        break missingId;
      }

      id = R.id.tabAllMembers;
      LinearLayout tabAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (tabAllMembers == null) {
        break missingId;
      }

      id = R.id.tabMods;
      LinearLayout tabMods = ViewBindings.findChildViewById(rootView, id);
      if (tabMods == null) {
        break missingId;
      }

      id = R.id.tvAllMembers;
      TextView tvAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMembers == null) {
        break missingId;
      }

      id = R.id.tvModMembers;
      TextView tvModMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvModMembers == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast then needs the root to be a
      // LinearLayout.
      return new FragmentGroupMembersBinding((LinearLayout) rootView, binding_actionBarContainer,
          actionbarFrame, listMembers, listModerates, page1, page2, tabAllMembers, tabMods,
          tvAllMembers, tvModMembers, viewpager);
    }
    // For example, if tabMods is absent, the six lookups before it succeed and the message carries
    // the resource name of tabMods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
