/*
 * Binds the dialog_first_run_app layout: a FrameLayout root whose ten children, a close icon, a
 * receive button, a diamond-count row, two more icons and five text views, become final fields.
 * inflate creates the views and passes the root to bind, which walks the ten ids in a fixed order
 * and, as soon as one lookup returns null, throws a NullPointerException naming that id. A binding
 * therefore exists only when all ten views were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogFirstRunAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final LinearLayout frameDiamondNumber;

  @NonNull
  public final ImageView imgBean;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final TextView tvBeanNumber;

  @NonNull
  public final TextView tvDiamondNumber;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvRollUpReward;

  @NonNull
  public final TextView tvRollUpVip;

  /**
   * The constructor is private; instances come only from bind, after every field has been checked
   * for null.
   */
  private DialogFirstRunAppBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnReceive, @NonNull LinearLayout frameDiamondNumber,
      @NonNull ImageView imgBean, @NonNull ImageView imgDiamond, @NonNull TextView tvBeanNumber,
      @NonNull TextView tvDiamondNumber, @NonNull TextView tvExp, @NonNull TextView tvRollUpReward,
      @NonNull TextView tvRollUpVip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReceive = btnReceive;
    this.frameDiamondNumber = frameDiamondNumber;
    this.imgBean = imgBean;
    this.imgDiamond = imgDiamond;
    this.tvBeanNumber = tvBeanNumber;
    this.tvDiamondNumber = tvDiamondNumber;
    this.tvExp = tvExp;
    this.tvRollUpReward = tvRollUpReward;
    this.tvRollUpVip = tvRollUpVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstRunAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params from the root's layout_ attributes;
    // pass a parent through the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstRunAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so attaching happens once below; attachToParent true with a null parent
    // ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_first_run_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstRunAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absence, so one message reports one id even
    // if several views are absent; e.g. without img_bean and tv_exp, only img_bean is named.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.frameDiamondNumber;
      LinearLayout frameDiamondNumber = ViewBindings.findChildViewById(rootView, id);
      if (frameDiamondNumber == null) {
        break missingId;
      }

      id = R.id.img_bean;
      ImageView imgBean = ViewBindings.findChildViewById(rootView, id);
      if (imgBean == null) {
        break missingId;
      }

      // An absent img_diamond exits here even though btnClose, btnReceive, frameDiamondNumber and
      // imgBean were already found; those lookups are discarded.
      id = R.id.img_diamond;
      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      id = R.id.tv_bean_number;
      TextView tvBeanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanNumber == null) {
        break missingId;
      }

      id = R.id.tv_diamond_number;
      TextView tvDiamondNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNumber == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_roll_up_reward;
      TextView tvRollUpReward = ViewBindings.findChildViewById(rootView, id);
      if (tvRollUpReward == null) {
        break missingId;
      }

      id = R.id.tv_roll_up_vip;
      TextView tvRollUpVip = ViewBindings.findChildViewById(rootView, id);
      if (tvRollUpVip == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind receives a root of another type.
      return new DialogFirstRunAppBinding((FrameLayout) rootView, btnClose, btnReceive,
          frameDiamondNumber, imgBean, imgDiamond, tvBeanNumber, tvDiamondNumber, tvExp,
          tvRollUpReward, tvRollUpVip);
    }
    // id is the one that broke out, converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
