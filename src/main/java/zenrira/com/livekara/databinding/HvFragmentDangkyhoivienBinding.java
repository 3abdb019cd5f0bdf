/*
 * Binds the views of the hv_fragment_dangkyhoivien layout to typed fields so callers can reach
 * them without doing their own lookups. Callers either go through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view to bind directly. bind
 * looks up twenty-three child views by id in a fixed order. It stops at the first one that is
 * absent and throws; otherwise it hands every found view to the private constructor. The resulting
 * object holds nothing but final references to the root and those views, so it needs no further
 * setup once created.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

/**
 * Instances come only from bind, because the constructor is private, so each public field below
 * has passed bind's null check and refers to a view inside the root.
 */
public final class HvFragmentDangkyhoivienBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final RelativeLayout avatarFrame2;

  @NonNull
  public final ImageView buttonDacquyenhoivien;

  @NonNull
  public final FrameLayout callNow;

  @NonNull
  public final FrameLayout chatNow;

  @NonNull
  public final LottieAnimationViewEx effectAnim;

  @NonNull
  public final FrameLayout frmHVNoti;

  @NonNull
  public final FrameLayout frmNoneHVNoti;

  @NonNull
  public final TextView hvBenefitTitle;

  @NonNull
  public final TextView hvFeeCost;

  @NonNull
  public final TextView hvFeePeriod;

  @NonNull
  public final TextView hvMemberOnprogress;

  @NonNull
  public final TextView hvMemberTitle;

  @NonNull
  public final ImageView imgHVCellBg;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final TextView newPeriod;

  @NonNull
  public final LinearLayout priceFrame;

  @NonNull
  public final TextView register;

  @NonNull
  public final LinearLayout saleFrame;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView unregister;

  /**
   * Stores the references exactly as given and checks nothing itself, relying on bind having
   * rejected every null.
   */
  private HvFragmentDangkyhoivienBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarFrame, @NonNull RelativeLayout avatarFrame2,
      @NonNull ImageView buttonDacquyenhoivien, @NonNull FrameLayout callNow,
      @NonNull FrameLayout chatNow, @NonNull LottieAnimationViewEx effectAnim,
      @NonNull FrameLayout frmHVNoti, @NonNull FrameLayout frmNoneHVNoti,
      @NonNull TextView hvBenefitTitle, @NonNull TextView hvFeeCost, @NonNull TextView hvFeePeriod,
      @NonNull TextView hvMemberOnprogress, @NonNull TextView hvMemberTitle,
      @NonNull ImageView imgHVCellBg, @NonNull LinearLayout list, @NonNull TextView newPeriod,
      @NonNull LinearLayout priceFrame, @NonNull TextView register, @NonNull LinearLayout saleFrame,
      @NonNull TextView tvNewPrice, @NonNull TextView tvOriginPrice, @NonNull TextView unregister) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarFrame2 = avatarFrame2;
    this.buttonDacquyenhoivien = buttonDacquyenhoivien;
    this.callNow = callNow;
    this.chatNow = chatNow;
    this.effectAnim = effectAnim;
    this.frmHVNoti = frmHVNoti;
    this.frmNoneHVNoti = frmNoneHVNoti;
    this.hvBenefitTitle = hvBenefitTitle;
    this.hvFeeCost = hvFeeCost;
    this.hvFeePeriod = hvFeePeriod;
    this.hvMemberOnprogress = hvMemberOnprogress;
    this.hvMemberTitle = hvMemberTitle;
    this.imgHVCellBg = imgHVCellBg;
    this.list = list;
    this.newPeriod = newPeriod;
    this.priceFrame = priceFrame;
    this.register = register;
    this.saleFrame = saleFrame;
    this.tvNewPrice = tvNewPrice;
    this.tvOriginPrice = tvOriginPrice;
    this.unregister = unregister;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static HvFragmentDangkyhoivienBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static HvFragmentDangkyhoivienBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's root rather than the
    // parent, while a non-null parent still lets the inflater build matching layout params for it.
    View root = inflater.inflate(R.layout.hv_fragment_dangkyhoivien, parent, false);
    // Attaching here, after inflation, keeps root pointing at the inflated layout, so bind
    // receives the right view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the layout's ids, not only one made by inflate; the
   * root itself must be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static HvFragmentDangkyhoivienBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id; the
    // success path returns from inside the block, so code after it runs only on failure.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below the root and returns a generic type that is cast here, so
      // a view with this id but of another class throws ClassCastException instead of giving null.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent only the first is reported;
      // with avatar present and avatar_frame missing, bind stops here and the message names
      // avatar_frame.
      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_frame2;
      RelativeLayout avatarFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame2 == null) {
        break missingId;
      }

      id = R.id.button_dacquyenhoivien;
      ImageView buttonDacquyenhoivien = ViewBindings.findChildViewById(rootView, id);
      if (buttonDacquyenhoivien == null) {
        break missingId;
      }

      id = R.id.call_now;
      FrameLayout callNow = ViewBindings.findChildViewById(rootView, id);
      if (callNow == null) {
        break missingId;
      }

      id = R.id.chat_now;
      FrameLayout chatNow = ViewBindings.findChildViewById(rootView, id);
      if (chatNow == null) {
        break missingId;
      }

      id = R.id.effect_anim;
      LottieAnimationViewEx effectAnim = ViewBindings.findChildViewById(rootView, id);
      if (effectAnim == null) {
        break missingId;
      }

      id = R.id.frmHVNoti;
      FrameLayout frmHVNoti = ViewBindings.findChildViewById(rootView, id);
      if (frmHVNoti == null) {
        break missingId;
      }

      id = R.id.frmNoneHVNoti;
      FrameLayout frmNoneHVNoti = ViewBindings.findChildViewById(rootView, id);
      if (frmNoneHVNoti == null) {
        break missingId;
      }

      id = R.id.hvBenefitTitle;
      TextView hvBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (hvBenefitTitle == null) {
        break missingId;
      }

      id = R.id.hv_fee_cost;
      TextView hvFeeCost = ViewBindings.findChildViewById(rootView, id);
      if (hvFeeCost == null) {
        break missingId;
      }

      id = R.id.hv_fee_period;
      TextView hvFeePeriod = ViewBindings.findChildViewById(rootView, id);
      if (hvFeePeriod == null) {
        break missingId;
      }

      id = R.id.hv_member_onprogress;
      TextView hvMemberOnprogress = ViewBindings.findChildViewById(rootView, id);
      if (hvMemberOnprogress == null) {
        break missingId;
      }

      id = R.id.hv_member_title;
      TextView hvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (hvMemberTitle == null) {
        break missingId;
      }

      id = R.id.imgHVCellBg;
      ImageView imgHVCellBg = ViewBindings.findChildViewById(rootView, id);
      if (imgHVCellBg == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.new_period;
      TextView newPeriod = ViewBindings.findChildViewById(rootView, id);
      if (newPeriod == null) {
        break missingId;
      }

      id = R.id.price_frame;
      LinearLayout priceFrame = ViewBindings.findChildViewById(rootView, id);
      if (priceFrame == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.sale_frame;
      LinearLayout saleFrame = ViewBindings.findChildViewById(rootView, id);
      if (saleFrame == null) {
        break missingId;
      }

      id = R.id.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view.
      return new HvFragmentDangkyhoivienBinding((LinearLayout) rootView, avatar, avatarFrame,
          avatarFrame2, buttonDacquyenhoivien, callNow, chatNow, effectAnim, frmHVNoti,
          frmNoneHVNoti, hvBenefitTitle, hvFeeCost, hvFeePeriod, hvMemberOnprogress, hvMemberTitle,
          imgHVCellBg, list, newPeriod, priceFrame, register, saleFrame, tvNewPrice, tvOriginPrice,
          unregister);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a caller of inflate or bind gets either a complete
    // object or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
