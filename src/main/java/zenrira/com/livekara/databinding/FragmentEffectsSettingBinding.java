/*
 * Binds the effects-settings layout's views to typed final fields so callers reach them without id
 * lookups. inflate builds the tree and passes it to bind, which can also be called on a tree
 * inflated elsewhere. bind looks up every required child in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentEffectsSettingBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; bind casts the passed view to ConstraintLayout to fill
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarChooseSong;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  /**
   * An androidx ViewPager; the layout must declare that class or a subclass under this id, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ViewPager pagerChooseSong;

  @NonNull
  public final LinearLayout tabProfileEffect;

  @NonNull
  public final LinearLayout tabRoomEffect;

  private FragmentEffectsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarChooseSong, @NonNull ConstraintLayout actionbar,
      @NonNull ImageView btnBack, @NonNull ViewPager pagerChooseSong,
      @NonNull LinearLayout tabProfileEffect, @NonNull LinearLayout tabRoomEffect) {
    this.rootView = rootView;
    this.actionBarChooseSong = actionBarChooseSong;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.pagerChooseSong = pagerChooseSong;
    this.tabProfileEffect = tabProfileEffect;
    this.tabRoomEffect = tabRoomEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container shapes the root's layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater pick layout params for that
    // parent; addView then attaches, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_effects_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectsSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the view that was absent.
    missingId: {
      id = R.id.action_bar_choose_song;
      // Searches only the descendants of rootView; null means no view with this id exists below
      // it.
      ConstraintLayout actionBarChooseSong = ViewBindings.findChildViewById(rootView, id);
      if (actionBarChooseSong == null) {
        break missingId;
      }

      id = R.id.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pager_choose_song;
      ViewPager pagerChooseSong = ViewBindings.findChildViewById(rootView, id);
      if (pagerChooseSong == null) {
        break missingId;
      }

      id = R.id.tab_profile_effect;
      LinearLayout tabProfileEffect = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileEffect == null) {
        break missingId;
      }

      id = R.id.tab_room_effect;
      LinearLayout tabRoomEffect = ViewBindings.findChildViewById(rootView, id);
      if (tabRoomEffect == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast requires the layout's top element
      // to be a ConstraintLayout.
      return new FragmentEffectsSettingBinding((ConstraintLayout) rootView, actionBarChooseSong,
          actionbar, btnBack, pagerChooseSong, tabProfileEffect, tabRoomEffect);
    }
    // getResourceName gives the full package:type/entry name; for example, a layout without
    // tab_room_effect fails here, after the other five lookups passed, with a message ending in
    // id/tab_room_effect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
