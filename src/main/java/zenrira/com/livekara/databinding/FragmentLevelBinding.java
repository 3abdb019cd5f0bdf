/*
 * Binds the views of the fragment_level layout to typed fields, so callers can reach each view
 * without doing their own lookups. The inflate methods build the view tree from
 * R.layout.fragment_level and pass it to bind. bind finds each required child by ID, wraps six
 * included cells in LevelVipCellBinding objects and hands everything to the private constructor.
 * Only bind creates a binding, so once one exists every field refers to a view that was found. The
 * first ID that cannot be found ends bind with a NullPointerException that names it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

/**
 * Holds one reference per view of the layout. All fields are final and set once by the
 * constructor, so a binding stays tied to the tree it was built from.
 */
public final class FragmentLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final RelativeLayout expTvLayout;

  @NonNull
  public final LinearLayout frameCurrentSentDiamonds;

  @NonNull
  public final LinearLayout framePreviousSentDiamonds;

  /**
   * frameVip1 to frameVip6 are nested bindings for included cells, not plain views, so their
   * children are reached through these objects.
   */
  @NonNull
  public final LevelVipCellBinding frameVip1;

  @NonNull
  public final LevelVipCellBinding frameVip2;

  @NonNull
  public final LevelVipCellBinding frameVip3;

  @NonNull
  public final LevelVipCellBinding frameVip4;

  @NonNull
  public final LevelVipCellBinding frameVip5;

  @NonNull
  public final LevelVipCellBinding frameVip6;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled by casting the root in bind rather than by a lookup, so it never refers to a separate
   * child view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout swipeRefreshLevel;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvCurrentSentAmount;

  @NonNull
  public final TextView tvCurrentSentDiamondsIn;

  @NonNull
  public final TextView tvCurrentVip;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvFactorExp;

  @NonNull
  public final TextView tvHowToEarnExp;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvPreviousSentAmount;

  @NonNull
  public final TextView tvPreviousSentDiamondsIn;

  @NonNull
  public final TextView tvSentMoreDiamond;

  @NonNull
  public final TextView tvVipLevelWillBeUpgradeIn;

  @NonNull
  public final RelativeLayout viewLevelContainer;

  @NonNull
  public final LottieAnimationViewEx vipLevel;

  @NonNull
  public final TextView vipLevelNormal;

  /**
   * Private so that bind, which checks every view first, is the only way to build a binding. The
   * arguments arrive in field order and are stored as given.
   */
  private FragmentLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView divider,
      @NonNull RelativeLayout expTvLayout, @NonNull LinearLayout frameCurrentSentDiamonds,
      @NonNull LinearLayout framePreviousSentDiamonds, @NonNull LevelVipCellBinding frameVip1,
      @NonNull LevelVipCellBinding frameVip2, @NonNull LevelVipCellBinding frameVip3,
      @NonNull LevelVipCellBinding frameVip4, @NonNull LevelVipCellBinding frameVip5,
      @NonNull LevelVipCellBinding frameVip6, @NonNull ImageView ivAvatar,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootView2,
      @NonNull FrameLayout swipeRefreshLevel, @NonNull TextView tvAccountName,
      @NonNull TextView tvCurrentLevel, @NonNull TextView tvCurrentSentAmount,
      @NonNull TextView tvCurrentSentDiamondsIn, @NonNull TextView tvCurrentVip,
      @NonNull TextView tvDetail, @NonNull TextView tvExp, @NonNull TextView tvFactorExp,
      @NonNull TextView tvHowToEarnExp, @NonNull TextView tvNextLevel,
      @NonNull TextView tvPreviousSentAmount, @NonNull TextView tvPreviousSentDiamondsIn,
      @NonNull TextView tvSentMoreDiamond, @NonNull TextView tvVipLevelWillBeUpgradeIn,
      @NonNull RelativeLayout viewLevelContainer, @NonNull LottieAnimationViewEx vipLevel,
      @NonNull TextView vipLevelNormal) {
    this.rootView_ = rootView;
    this.divider = divider;
    this.expTvLayout = expTvLayout;
    this.frameCurrentSentDiamonds = frameCurrentSentDiamonds;
    this.framePreviousSentDiamonds = framePreviousSentDiamonds;
    this.frameVip1 = frameVip1;
    this.frameVip2 = frameVip2;
    this.frameVip3 = frameVip3;
    this.frameVip4 = frameVip4;
    this.frameVip5 = frameVip5;
    this.frameVip6 = frameVip6;
    this.ivAvatar = ivAvatar;
    this.progressBar = progressBar;
    this.rootView = rootView2;
    this.swipeRefreshLevel = swipeRefreshLevel;
    this.tvAccountName = tvAccountName;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvCurrentSentAmount = tvCurrentSentAmount;
    this.tvCurrentSentDiamondsIn = tvCurrentSentDiamondsIn;
    this.tvCurrentVip = tvCurrentVip;
    this.tvDetail = tvDetail;
    this.tvExp = tvExp;
    this.tvFactorExp = tvFactorExp;
    this.tvHowToEarnExp = tvHowToEarnExp;
    this.tvNextLevel = tvNextLevel;
    this.tvPreviousSentAmount = tvPreviousSentAmount;
    this.tvPreviousSentDiamondsIn = tvPreviousSentDiamondsIn;
    this.tvSentMoreDiamond = tvSentMoreDiamond;
    this.tvVipLevelWillBeUpgradeIn = tvVipLevelWillBeUpgradeIn;
    this.viewLevelContainer = viewLevelContainer;
    this.vipLevel = vipLevel;
    this.vipLevelNormal = vipLevelNormal;
  }

  /**
   * Returns the top ConstraintLayout of the bound tree, typed more narrowly than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the layout params written on the root in XML are not applied and
   * the root is not attached anywhere.
   */
  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false lets the inflater take the root's layout
   * params from parent while this method decides on attachment. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_level, parent, false);
    // Attachment happens before bind, so if a child view is missing the exception comes after the
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one that is absent. For
   * example, if divider is found but exp_tv_layout is not, id still holds R.id.exp_tv_layout at
   * the break, the exception names that ID and no later views are checked. Casting rootView to
   * ConstraintLayout throws ClassCastException if the given view is of another type.
   */
  @NonNull
  public static FragmentLevelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The label marks the block that the break statements leave; id is declared above it, so it
    // keeps the last ID tried.
    missingId: {
      id = R.id.divider;
      // findChildViewById returns null when no view with the ID exists under rootView. Its generic
      // result is typed by the assignment, so a view of another class at this ID fails here with
      // ClassCastException.
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exp_tv_layout;
      RelativeLayout expTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (expTvLayout == null) {
        break missingId;
      }

      id = R.id.frameCurrentSentDiamonds;
      LinearLayout frameCurrentSentDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (frameCurrentSentDiamonds == null) {
        break missingId;
      }

      id = R.id.framePreviousSentDiamonds;
      LinearLayout framePreviousSentDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (framePreviousSentDiamonds == null) {
        break missingId;
      }

      id = R.id.frameVip1;
      // Included layouts are found as plain Views and then wrapped, so their own children are
      // resolved by LevelVipCellBinding.bind rather than here.
      View frameVip1 = ViewBindings.findChildViewById(rootView, id);
      if (frameVip1 == null) {
        break missingId;
      }
      // Built as soon as its root is found, before the next lookup.
      LevelVipCellBinding binding_frameVip1 = LevelVipCellBinding.bind(frameVip1);

      id = R.id.frameVip2;
      View frameVip2 = ViewBindings.findChildViewById(rootView, id);
      if (frameVip2 == null) {
        break missingId;
      }
      LevelVipCellBinding binding_frameVip2 = LevelVipCellBinding.bind(frameVip2);

      id = R.id.frameVip3;
      View frameVip3 = ViewBindings.findChildViewById(rootView, id);
      if (frameVip3 == null) {
        break missingId;
      }
      LevelVipCellBinding binding_frameVip3 = LevelVipCellBinding.bind(frameVip3);

      id = R.id.frameVip4;
      View frameVip4 = ViewBindings.findChildViewById(rootView, id);
      if (frameVip4 == null) {
        break missingId;
      }
      LevelVipCellBinding binding_frameVip4 = LevelVipCellBinding.bind(frameVip4);

      id = R.id.frameVip5;
      View frameVip5 = ViewBindings.findChildViewById(rootView, id);
      if (frameVip5 == null) {
        break missingId;
      }
      LevelVipCellBinding binding_frameVip5 = LevelVipCellBinding.bind(frameVip5);

      id = R.id.frameVip6;
      View frameVip6 = ViewBindings.findChildViewById(rootView, id);
      if (frameVip6 == null) {
        break missingId;
      }
      LevelVipCellBinding binding_frameVip6 = LevelVipCellBinding.bind(frameVip6);

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast and reused for the rootView field. Where this line
      // sits among the lookups only changes when a ClassCastException would surface.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.swipe_refresh_level;
      FrameLayout swipeRefreshLevel = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLevel == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_current_level;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tvCurrentSentAmount;
      TextView tvCurrentSentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSentAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrentSentDiamondsIn;
      TextView tvCurrentSentDiamondsIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSentDiamondsIn == null) {
        break missingId;
      }

      id = R.id.tv_current_vip;
      TextView tvCurrentVip = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVip == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_factor_exp;
      TextView tvFactorExp = ViewBindings.findChildViewById(rootView, id);
      if (tvFactorExp == null) {
        break missingId;
      }

      id = R.id.tv_how_to_earn_exp;
      TextView tvHowToEarnExp = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToEarnExp == null) {
        break missingId;
      }

      id = R.id.tv_next_level;
      TextView tvNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLevel == null) {
        break missingId;
      }

      id = R.id.tvPreviousSentAmount;
      TextView tvPreviousSentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousSentAmount == null) {
        break missingId;
      }

      id = R.id.tvPreviousSentDiamondsIn;
      TextView tvPreviousSentDiamondsIn = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousSentDiamondsIn == null) {
        break missingId;
      }

      id = R.id.tvSentMoreDiamond;
      TextView tvSentMoreDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvSentMoreDiamond == null) {
        break missingId;
      }

      id = R.id.tvVipLevelWillBeUpgradeIn;
      TextView tvVipLevelWillBeUpgradeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvVipLevelWillBeUpgradeIn == null) {
        break missingId;
      }

      id = R.id.view_level_container;
      RelativeLayout viewLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelContainer == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      // The assignment checks that the view at R.id.vipLevel is a LottieAnimationViewEx from the
      // app's utils package.
      LottieAnimationViewEx vipLevel = ViewBindings.findChildViewById(rootView, id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.vipLevelNormal;
      TextView vipLevelNormal = ViewBindings.findChildViewById(rootView, id);
      if (vipLevelNormal == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice, once cast here and
      // once as rootView2, and this fills both root fields.
      return new FragmentLevelBinding((ConstraintLayout) rootView, divider, expTvLayout,
          frameCurrentSentDiamonds, framePreviousSentDiamonds, binding_frameVip1,
          binding_frameVip2, binding_frameVip3, binding_frameVip4, binding_frameVip5,
          binding_frameVip6, ivAvatar, progressBar, rootView2, swipeRefreshLevel, tvAccountName,
          tvCurrentLevel, tvCurrentSentAmount, tvCurrentSentDiamondsIn, tvCurrentVip, tvDetail,
          tvExp, tvFactorExp, tvHowToEarnExp, tvNextLevel, tvPreviousSentAmount,
          tvPreviousSentDiamondsIn, tvSentMoreDiamond, tvVipLevelWillBeUpgradeIn, viewLevelContainer,
          vipLevel, vipLevelNormal);
    }
    // getResourceName returns the full name, for example "zenrira.com.livekara:id/tv_exp" when
    // tv_exp is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. The
    // message alone tells them which ID was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
