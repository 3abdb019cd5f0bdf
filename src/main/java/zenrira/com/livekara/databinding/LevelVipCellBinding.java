/*
 * Binds a VIP level cell from level_vip_cell. bind looks up check, effectVip and tvVipLevelDesc
 * below a FrameLayout root, while frameVip is the root itself rather than a child. inflate builds
 * the tree and delegates to bind, which throws naming the first id it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public final class LevelVipCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final LottieAnimationViewEx effectVip;

  /**
   * Same object as getRoot(); it is assigned by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout frameVip;

  @NonNull
  public final TextView tvVipLevelDesc;

  private LevelVipCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull LottieAnimationViewEx effectVip, @NonNull FrameLayout frameVip,
      @NonNull TextView tvVipLevelDesc) {
    this.rootView = rootView;
    this.check = check;
    this.effectVip = effectVip;
    this.frameVip = frameVip;
    this.tvVipLevelDesc = tvVipLevelDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelVipCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelVipCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, with parent used for layout params; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.level_vip_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelVipCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run check, effectVip, then tvVipLevelDesc. frameVip sits between them but never
    // changes id, so a missing tvVipLevelDesc still reports R.id.tvVipLevelDesc.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.effectVip;
      LottieAnimationViewEx effectVip = ViewBindings.findChildViewById(rootView, id);
      if (effectVip == null) {
        break missingId;
      }

      // Casting here means a non-FrameLayout root throws ClassCastException even before
      // tvVipLevelDesc is checked.
      FrameLayout frameVip = (FrameLayout) rootView;

      id = R.id.tvVipLevelDesc;
      TextView tvVipLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipLevelDesc == null) {
        break missingId;
      }

      return new LevelVipCellBinding((FrameLayout) rootView, check, effectVip, frameVip,
          tvVipLevelDesc);
    }
    // Resource name of the absent view, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
