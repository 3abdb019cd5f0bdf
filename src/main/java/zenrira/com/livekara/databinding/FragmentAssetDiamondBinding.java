/*
 * Gives typed access to the views of the fragment_asset_diamond layout: two text views, two image
 * views, a TabLayout and a ViewPager. The inflate overloads build R.layout.fragment_asset_diamond
 * and route its root through bind. bind checks the six ids in declaration order and fails fast on
 * the first one absent. A returned binding therefore holds non-null references to views inside its
 * own root.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zenrira.com.livekara.R;

public final class FragmentAssetDiamondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView diamondLabel;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgDiamondAsset;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvDiamondNumber;

  @NonNull
  public final ViewPager viewpager;

  private FragmentAssetDiamondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView diamondLabel, @NonNull ImageView imgBackground,
      @NonNull ImageView imgDiamondAsset, @NonNull TabLayout tabs,
      @NonNull TextView tvDiamondNumber, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.diamondLabel = diamondLabel;
    this.imgBackground = imgBackground;
    this.imgDiamondAsset = imgDiamondAsset;
    this.tabs = tabs;
    this.tvDiamondNumber = tvDiamondNumber;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets this method hand bind the layout root itself. The parent,
    // when present, only contributes layout params before addView attaches the root below.
    View root = inflater.inflate(R.layout.fragment_asset_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetDiamondBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.diamond_label;
      // Lookups run in this order, so when both tabs and viewpager are missing only tabs is
      // reported.
      TextView diamondLabel = ViewBindings.findChildViewById(rootView, id);
      if (diamondLabel == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_diamond_asset;
      ImageView imgDiamondAsset = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamondAsset == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_diamond_number;
      TextView tvDiamondNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNumber == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast only after all six children are found, so a wrong root type fails here
      // with ClassCastException.
      return new FragmentAssetDiamondBinding((ConstraintLayout) rootView, diamondLabel,
          imgBackground, imgDiamondAsset, tabs, tvDiamondNumber, viewpager);
    }
    // getResourceName turns the numeric id from the failed step back into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
