/*
 * Binds the item_lucky_present_view layout, whose root is a FrameLayoutQuare, to sixteen typed
 * child references: one animation view, three images, five text views and seven ConstraintLayout
 * containers. inflate creates the tree and defers to bind. bind resolves the children one at a
 * time in a fixed order and stops at the first id it cannot find, reporting it in a
 * NullPointerException. All fields are final and set once in the private constructor, so a binding
 * comes only from inflate or bind and holds every child.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class ItemLuckyPresentViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose return type is narrowed to FrameLayoutQuare
   * so callers need no cast.
   */
  @NonNull
  private final zenrira.com.livekara.utils.view.FrameLayoutQuare rootView;

  @NonNull
  public final LottieAnimationViewEx effectPresent;

  @NonNull
  public final ImageView imgBean;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final ImageView imgPresent;

  /**
   * A ConstraintLayout found by id inside the root, separate from the FrameLayoutQuare root
   * itself.
   */
  @NonNull
  public final ConstraintLayout rootContentView;

  @NonNull
  public final TextView tvBeanNumber;

  @NonNull
  public final TextView tvDiamondNumber;

  @NonNull
  public final TextView tvExpsNumber;

  @NonNull
  public final TextView tvPieceNumberOrName;

  @NonNull
  public final TextView tvTitleExps;

  @NonNull
  public final ConstraintLayout viewBeans;

  @NonNull
  public final ConstraintLayout viewDiamond;

  @NonNull
  public final ConstraintLayout viewExps;

  @NonNull
  public final ConstraintLayout viewImgEffectPresent;

  @NonNull
  public final ConstraintLayout viewLostTurn;

  @NonNull
  public final ConstraintLayout viewPresent;

  /**
   * Private: instances come only from bind, after every reference has been checked non-null.
   */
  private ItemLuckyPresentViewBinding(
      @NonNull zenrira.com.livekara.utils.view.FrameLayoutQuare rootView,
      @NonNull LottieAnimationViewEx effectPresent, @NonNull ImageView imgBean,
      @NonNull ImageView imgDiamond, @NonNull ImageView imgPresent,
      @NonNull ConstraintLayout rootContentView, @NonNull TextView tvBeanNumber,
      @NonNull TextView tvDiamondNumber, @NonNull TextView tvExpsNumber,
      @NonNull TextView tvPieceNumberOrName, @NonNull TextView tvTitleExps,
      @NonNull ConstraintLayout viewBeans, @NonNull ConstraintLayout viewDiamond,
      @NonNull ConstraintLayout viewExps, @NonNull ConstraintLayout viewImgEffectPresent,
      @NonNull ConstraintLayout viewLostTurn, @NonNull ConstraintLayout viewPresent) {
    this.rootView = rootView;
    this.effectPresent = effectPresent;
    this.imgBean = imgBean;
    this.imgDiamond = imgDiamond;
    this.imgPresent = imgPresent;
    this.rootContentView = rootContentView;
    this.tvBeanNumber = tvBeanNumber;
    this.tvDiamondNumber = tvDiamondNumber;
    this.tvExpsNumber = tvExpsNumber;
    this.tvPieceNumberOrName = tvPieceNumberOrName;
    this.tvTitleExps = tvTitleExps;
    this.viewBeans = viewBeans;
    this.viewDiamond = viewDiamond;
    this.viewExps = viewExps;
    this.viewImgEffectPresent = viewImgEffectPresent;
    this.viewLostTurn = viewLostTurn;
    this.viewPresent = viewPresent;
  }

  @Override
  @NonNull
  public zenrira.com.livekara.utils.view.FrameLayoutQuare getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckyPresentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckyPresentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and is never attached here, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_lucky_present_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckyPresentViewBinding bind(@NonNull View rootView) {
    // Holds the id being reported; each failure branch sets it just before breaking out of
    // missingId.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, starting from effect_present, so if
      // several views are absent only the first is reported.
      LottieAnimationViewEx effectPresent = ViewBindings.findChildViewById(rootView, R.id.effect_present);
      if (effectPresent == null) {
        id = R.id.effect_present;
        break missingId;
      }

      ImageView imgBean = ViewBindings.findChildViewById(rootView, R.id.img_bean);
      if (imgBean == null) {
        id = R.id.img_bean;
        break missingId;
      }

      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, R.id.img_diamond);
      if (imgDiamond == null) {
        id = R.id.img_diamond;
        break missingId;
      }

      ImageView imgPresent = ViewBindings.findChildViewById(rootView, R.id.img_present);
      if (imgPresent == null) {
        id = R.id.img_present;
        break missingId;
      }

      // Searched among the root's descendants, not the root itself, so root_content_view has to be
      // on a child view.
      ConstraintLayout rootContentView = ViewBindings.findChildViewById(rootView, R.id.root_content_view);
      if (rootContentView == null) {
        id = R.id.root_content_view;
        break missingId;
      }

      TextView tvBeanNumber = ViewBindings.findChildViewById(rootView, R.id.tv_bean_number);
      if (tvBeanNumber == null) {
        id = R.id.tv_bean_number;
        break missingId;
      }

      TextView tvDiamondNumber = ViewBindings.findChildViewById(rootView, R.id.tv_diamond_number);
      if (tvDiamondNumber == null) {
        id = R.id.tv_diamond_number;
        break missingId;
      }

      TextView tvExpsNumber = ViewBindings.findChildViewById(rootView, R.id.tv_exps_number);
      if (tvExpsNumber == null) {
        id = R.id.tv_exps_number;
        break missingId;
      }

      TextView tvPieceNumberOrName = ViewBindings.findChildViewById(rootView, R.id.tv_piece_number_or_name);
      if (tvPieceNumberOrName == null) {
        id = R.id.tv_piece_number_or_name;
        break missingId;
      }

      TextView tvTitleExps = ViewBindings.findChildViewById(rootView, R.id.tv_title_exps);
      if (tvTitleExps == null) {
        id = R.id.tv_title_exps;
        break missingId;
      }

      ConstraintLayout viewBeans = ViewBindings.findChildViewById(rootView, R.id.view_beans);
      if (viewBeans == null) {
        id = R.id.view_beans;
        break missingId;
      }

      ConstraintLayout viewDiamond = ViewBindings.findChildViewById(rootView, R.id.view_diamond);
      if (viewDiamond == null) {
        id = R.id.view_diamond;
        break missingId;
      }

      ConstraintLayout viewExps = ViewBindings.findChildViewById(rootView, R.id.view_exps);
      if (viewExps == null) {
        id = R.id.view_exps;
        break missingId;
      }

      // If view_img_effect_present and view_lost_turn were both absent, the break here fires first
      // and only view_img_effect_present is named.
      ConstraintLayout viewImgEffectPresent = ViewBindings.findChildViewById(rootView, R.id.view_img_effect_present);
      if (viewImgEffectPresent == null) {
        id = R.id.view_img_effect_present;
        break missingId;
      }

      ConstraintLayout viewLostTurn = ViewBindings.findChildViewById(rootView, R.id.view_lost_turn);
      if (viewLostTurn == null) {
        id = R.id.view_lost_turn;
        break missingId;
      }

      ConstraintLayout viewPresent = ViewBindings.findChildViewById(rootView, R.id.view_present);
      if (viewPresent == null) {
        id = R.id.view_present;
        break missingId;
      }

      // The root is cast, not looked up; a root of any other class throws ClassCastException here
      // even when all sixteen children were found.
      return new ItemLuckyPresentViewBinding((zenrira.com.livekara.utils.view.FrameLayoutQuare) rootView,
          effectPresent, imgBean, imgDiamond, imgPresent, rootContentView, tvBeanNumber,
          tvDiamondNumber, tvExpsNumber, tvPieceNumberOrName, tvTitleExps, viewBeans,
          viewDiamond, viewExps, viewImgEffectPresent, viewLostTurn, viewPresent);
    }
    // getResourceName converts the integer id to its full resource name for the message; it can
    // itself throw Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
