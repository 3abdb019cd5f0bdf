/*
 * Wraps the pk_challenge_manager layout, rooted in a ConstraintLayout. The layout holds two action
 * bar containers, a ViewPager, two tab containers, a bottom navigation container, action buttons
 * and a top layer. inflate creates the tree and passes it to bind, which resolves all ten child
 * views by id in declaration order. A binding is returned only when every lookup succeeds;
 * otherwise the first id that finds nothing is named in a NullPointerException. Fields are final,
 * so each new view tree needs its own binding.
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
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class PkChallengeManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both action bar containers are bound as ConstraintLayout; if either id belongs to a view of
   * another class, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout actionBarChooseSong;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCreate;

  /**
   * Bound as the androidx ViewPager, so the view with id pager_pk must be of that class.
   */
  @NonNull
  public final ViewPager pagerPk;

  @NonNull
  public final LinearLayout tabChallenges;

  @NonNull
  public final LinearLayout tabPairedPk;

  @NonNull
  public final FrameLayout topLayer;

  private PkChallengeManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarChooseSong, @NonNull ConstraintLayout actionbar,
      @NonNull LinearLayout bottomNavigation, @NonNull TextView btnApprove,
      @NonNull ImageView btnBack, @NonNull TextView btnCreate, @NonNull ViewPager pagerPk,
      @NonNull LinearLayout tabChallenges, @NonNull LinearLayout tabPairedPk,
      @NonNull FrameLayout topLayer) {
    this.rootView = rootView;
    this.actionBarChooseSong = actionBarChooseSong;
    this.actionbar = actionbar;
    this.bottomNavigation = bottomNavigation;
    this.btnApprove = btnApprove;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.pagerPk = pagerPk;
    this.tabChallenges = tabChallenges;
    this.tabPairedPk = tabPairedPk;
    this.topLayer = topLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkChallengeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkChallengeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and goes to bind.
    View root = inflater.inflate(R.layout.pk_challenge_manager, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkChallengeManagerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    missingId: {
      id = R.id.action_bar_choose_song;
      ConstraintLayout actionBarChooseSong = ViewBindings.findChildViewById(rootView, id);
      if (actionBarChooseSong == null) {
        break missingId;
      }

      id = R.id.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_approve;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_create;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.pager_pk;
      ViewPager pagerPk = ViewBindings.findChildViewById(rootView, id);
      if (pagerPk == null) {
        break missingId;
      }

      id = R.id.tab_challenges;
      LinearLayout tabChallenges = ViewBindings.findChildViewById(rootView, id);
      if (tabChallenges == null) {
        break missingId;
      }

      id = R.id.tab_paired_pk;
      LinearLayout tabPairedPk = ViewBindings.findChildViewById(rootView, id);
      if (tabPairedPk == null) {
        break missingId;
      }

      id = R.id.topLayer;
      FrameLayout topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      // Reached only after all ten non-null checks; the root cast is the last check made.
      return new PkChallengeManagerBinding((ConstraintLayout) rootView, actionBarChooseSong,
          actionbar, bottomNavigation, btnApprove, btnBack, btnCreate, pagerPk, tabChallenges,
          tabPairedPk, topLayer);
    }
    // Example: if only topLayer is absent, nine lookups succeed, id ends as R.id.topLayer, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
