/*
 * Gives typed access to R.layout.fragment_asset_bean, a ConstraintLayout root with three TextViews
 * and two ImageViews. inflate builds the tree and hands it to bind. bind looks each child up in a
 * fixed order and constructs the binding only when all five are present. Otherwise it throws with
 * the name of the first missing id.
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

public final class FragmentAssetBeanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView beanLabel;

  @NonNull
  public final TextView btnGuideEarnBean;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgBeanAsset;

  @NonNull
  public final TextView tvBeanNumber;

  /**
   * Private; bind is the only caller, once all five views were found.
   */
  private FragmentAssetBeanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView beanLabel,
      @NonNull TextView btnGuideEarnBean, @NonNull ImageView imgBackground,
      @NonNull ImageView imgBeanAsset, @NonNull TextView tvBeanNumber) {
    this.rootView = rootView;
    this.beanLabel = beanLabel;
    this.btnGuideEarnBean = btnGuideEarnBean;
    this.imgBackground = imgBackground;
    this.imgBeanAsset = imgBeanAsset;
    this.tvBeanNumber = tvBeanNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetBeanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because then it would return parent rather than the
    // layout root needed by bind.
    View root = inflater.inflate(R.layout.fragment_asset_bean, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetBeanBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.bean_label;
      // Checked first. A layout missing both bean_label and tv_bean_number reports bean_label.
      TextView beanLabel = ViewBindings.findChildViewById(rootView, id);
      if (beanLabel == null) {
        break missingId;
      }

      id = R.id.btn_guide_earn_bean;
      TextView btnGuideEarnBean = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideEarnBean == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_bean_asset;
      ImageView imgBeanAsset = ViewBindings.findChildViewById(rootView, id);
      if (imgBeanAsset == null) {
        break missingId;
      }

      id = R.id.tv_bean_number;
      TextView tvBeanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanNumber == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentAssetBeanBinding((ConstraintLayout) rootView, beanLabel, btnGuideEarnBean,
          imgBackground, imgBeanAsset, tvBeanNumber);
    }
    // Maps the id of the first missing child to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
