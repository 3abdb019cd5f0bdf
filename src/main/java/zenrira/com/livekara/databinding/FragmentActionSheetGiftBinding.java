/*
 * Holds typed references to the views of the fragment_action_sheet_gift layout, so callers reach
 * them without repeated ID lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind looks up twenty-nine required child IDs in a fixed order and stops at the first
 * absent one, throwing an exception that names that ID. Two entries, frmGiftCells and
 * frmMyGiftCells, are wrapped in their own row binding objects rather than kept as bare views. All
 * references are final and set once, so an instance always points at one inflated tree.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zenrira.com.livekara.R;

public final class FragmentActionSheetGiftBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts its argument to
   * FrameLayout, so the layout's top element must be a FrameLayout or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatar1Frame;

  @NonNull
  public final FrameLayout avatar2Frame;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final FrameLayout frmDonationList;

  /**
   * Binding object built by passing the view with ID frmGiftCells to
   * ViewPlayerPlaybackGiftedRowBinding.bind. Reach that row's inner views through this object, not
   * through this class.
   */
  @NonNull
  public final ViewPlayerPlaybackGiftedRowBinding frmGiftCells;

  /**
   * Same arrangement as frmGiftCells, but the view with ID frmMyGiftCells goes through
   * ViewPlayerPlaybackGiftedfanRowBinding.bind.
   */
  @NonNull
  public final ViewPlayerPlaybackGiftedfanRowBinding frmMyGiftCells;

  @NonNull
  public final FrameLayout frmSendGift;

  @NonNull
  public final LinearLayout giftQuantityTable;

  @NonNull
  public final FrameLayout giftQuantityView;

  @NonNull
  public final ImageView imgAvatar1;

  @NonNull
  public final ImageView imgAvatar2;

  @NonNull
  public final FrameLayout progressIndicator;

  @NonNull
  public final ImageView sendGiftAvatar;

  @NonNull
  public final TextView sendGiftBeansCount;

  @NonNull
  public final TextView sendGiftChangeQuality;

  @NonNull
  public final RelativeLayout sendGiftChangeQuantityBtn;

  @NonNull
  public final TextView sendGiftDiamonCount;

  @NonNull
  public final FrameLayout sendGiftDiamonCountFrame;

  @NonNull
  public final ViewPager sendGiftGridPager;

  @NonNull
  public final LinearLayout sendGiftReceiver1user;

  @NonNull
  public final LinearLayout sendGiftReceiver2users;

  @NonNull
  public final Button sendGiftSendBt;

  @NonNull
  public final TextView sendGiftTo;

  @NonNull
  public final TextView sendGiftUsername;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBadPresent;

  @NonNull
  public final TextView tvPlayer1;

  @NonNull
  public final TextView tvPlayer2;

  @NonNull
  public final TextView tvSaleOff;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   * Arguments arrive in field declaration order, and the root comes first.
   */
  private FragmentActionSheetGiftBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatar1Frame, @NonNull FrameLayout avatar2Frame,
      @NonNull FrameLayout cover, @NonNull FrameLayout frmDonationList,
      @NonNull ViewPlayerPlaybackGiftedRowBinding frmGiftCells,
      @NonNull ViewPlayerPlaybackGiftedfanRowBinding frmMyGiftCells,
      @NonNull FrameLayout frmSendGift, @NonNull LinearLayout giftQuantityTable,
      @NonNull FrameLayout giftQuantityView, @NonNull ImageView imgAvatar1,
      @NonNull ImageView imgAvatar2, @NonNull FrameLayout progressIndicator,
      @NonNull ImageView sendGiftAvatar, @NonNull TextView sendGiftBeansCount,
      @NonNull TextView sendGiftChangeQuality,
      @NonNull RelativeLayout sendGiftChangeQuantityBtn,
      @NonNull TextView sendGiftDiamonCount, @NonNull FrameLayout sendGiftDiamonCountFrame,
      @NonNull ViewPager sendGiftGridPager, @NonNull LinearLayout sendGiftReceiver1user,
      @NonNull LinearLayout sendGiftReceiver2users, @NonNull Button sendGiftSendBt,
      @NonNull TextView sendGiftTo, @NonNull TextView sendGiftUsername,
      @NonNull TabLayout tabLayout, @NonNull TextView tvBadPresent, @NonNull TextView tvPlayer1,
      @NonNull TextView tvPlayer2, @NonNull TextView tvSaleOff) {
    this.rootView = rootView;
    this.avatar1Frame = avatar1Frame;
    this.avatar2Frame = avatar2Frame;
    this.cover = cover;
    this.frmDonationList = frmDonationList;
    this.frmGiftCells = frmGiftCells;
    this.frmMyGiftCells = frmMyGiftCells;
    this.frmSendGift = frmSendGift;
    this.giftQuantityTable = giftQuantityTable;
    this.giftQuantityView = giftQuantityView;
    this.imgAvatar1 = imgAvatar1;
    this.imgAvatar2 = imgAvatar2;
    this.progressIndicator = progressIndicator;
    this.sendGiftAvatar = sendGiftAvatar;
    this.sendGiftBeansCount = sendGiftBeansCount;
    this.sendGiftChangeQuality = sendGiftChangeQuality;
    this.sendGiftChangeQuantityBtn = sendGiftChangeQuantityBtn;
    this.sendGiftDiamonCount = sendGiftDiamonCount;
    this.sendGiftDiamonCountFrame = sendGiftDiamonCountFrame;
    this.sendGiftGridPager = sendGiftGridPager;
    this.sendGiftReceiver1user = sendGiftReceiver1user;
    this.sendGiftReceiver2users = sendGiftReceiver2users;
    this.sendGiftSendBt = sendGiftSendBt;
    this.sendGiftTo = sendGiftTo;
    this.sendGiftUsername = sendGiftUsername;
    this.tabLayout = tabLayout;
    this.tvBadPresent = tvBadPresent;
    this.tvPlayer1 = tvPlayer1;
    this.tvPlayer2 = tvPlayer2;
    this.tvSaleOff = tvSaleOff;
  }

  /**
   * Returns the view that was passed to bind, typed as FrameLayout because bind cast it. This is
   * the view to attach or display.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and stays
   * detached. The caller attaches getRoot itself.
   */
  @NonNull
  public static FragmentActionSheetGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return parent instead of the
    // layout's root, and bind would then cast and search the wrong view. A non-null parent still
    // supplies matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_action_sheet_gift, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout and inflates nothing itself. Use it when the
   * view comes from elsewhere rather than from inflate.
   */
  @NonNull
  public static FragmentActionSheetGiftBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup fails the block is left with this
    // still set, so the error path knows which view was absent.
    int id;
    // Each break jumps past the return to the error path, and reaching the return means every
    // lookup succeeded. Lookups run in this order, so if avatar1_frame and cover are both absent,
    // the message names avatar1_frame.
    missingId: {
      id = R.id.avatar1_frame;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the ID. An element of another class with this ID fails at this assignment with a
      // ClassCastException instead.
      FrameLayout avatar1Frame = ViewBindings.findChildViewById(rootView, id);
      if (avatar1Frame == null) {
        break missingId;
      }

      id = R.id.avatar2_frame;
      FrameLayout avatar2Frame = ViewBindings.findChildViewById(rootView, id);
      if (avatar2Frame == null) {
        break missingId;
      }

      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.frmDonationList;
      FrameLayout frmDonationList = ViewBindings.findChildViewById(rootView, id);
      if (frmDonationList == null) {
        break missingId;
      }

      id = R.id.frmGiftCells;
      // Fetched as a plain View because only the row binding created below needs its concrete
      // type.
      View frmGiftCells = ViewBindings.findChildViewById(rootView, id);
      if (frmGiftCells == null) {
        break missingId;
      }
      // The row binding is built before the remaining lookups, so it is created even when a later
      // view turns out to be missing and the call throws.
      ViewPlayerPlaybackGiftedRowBinding binding_frmGiftCells = ViewPlayerPlaybackGiftedRowBinding.bind(frmGiftCells);

      id = R.id.frmMyGiftCells;
      View frmMyGiftCells = ViewBindings.findChildViewById(rootView, id);
      if (frmMyGiftCells == null) {
        break missingId;
      }
      // Same order as frmGiftCells: the fan row binding exists before any of the lookups that
      // follow it.
      ViewPlayerPlaybackGiftedfanRowBinding binding_frmMyGiftCells = ViewPlayerPlaybackGiftedfanRowBinding.bind(frmMyGiftCells);

      id = R.id.frmSendGift;
      FrameLayout frmSendGift = ViewBindings.findChildViewById(rootView, id);
      if (frmSendGift == null) {
        break missingId;
      }

      id = R.id.gift_quantity_table;
      LinearLayout giftQuantityTable = ViewBindings.findChildViewById(rootView, id);
      if (giftQuantityTable == null) {
        break missingId;
      }

      id = R.id.gift_quantity_view;
      FrameLayout giftQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (giftQuantityView == null) {
        break missingId;
      }

      id = R.id.imgAvatar1;
      ImageView imgAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar1 == null) {
        break missingId;
      }

      id = R.id.imgAvatar2;
      ImageView imgAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar2 == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      FrameLayout progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.send_gift_avatar;
      ImageView sendGiftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftAvatar == null) {
        break missingId;
      }

      id = R.id.send_gift_beans_count;
      TextView sendGiftBeansCount = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBeansCount == null) {
        break missingId;
      }

      id = R.id.send_gift_change_quality;
      TextView sendGiftChangeQuality = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftChangeQuality == null) {
        break missingId;
      }

      id = R.id.send_gift_change_quantity_btn;
      RelativeLayout sendGiftChangeQuantityBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftChangeQuantityBtn == null) {
        break missingId;
      }

      id = R.id.send_gift_diamon_count;
      TextView sendGiftDiamonCount = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftDiamonCount == null) {
        break missingId;
      }

      id = R.id.send_gift_diamon_count_frame;
      FrameLayout sendGiftDiamonCountFrame = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftDiamonCountFrame == null) {
        break missingId;
      }

      // Only locates the pager. Adapter and page setup belong to the code that uses this binding.
      id = R.id.send_gift_grid_pager;
      ViewPager sendGiftGridPager = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftGridPager == null) {
        break missingId;
      }

      id = R.id.send_gift_receiver1user;
      LinearLayout sendGiftReceiver1user = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftReceiver1user == null) {
        break missingId;
      }

      id = R.id.send_gift_receiver2users;
      LinearLayout sendGiftReceiver2users = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftReceiver2users == null) {
        break missingId;
      }

      id = R.id.send_gift_send_bt;
      Button sendGiftSendBt = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftSendBt == null) {
        break missingId;
      }

      id = R.id.send_gift_to;
      TextView sendGiftTo = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftTo == null) {
        break missingId;
      }

      id = R.id.send_gift_username;
      TextView sendGiftUsername = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftUsername == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_bad_present;
      TextView tvBadPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvBadPresent == null) {
        break missingId;
      }

      id = R.id.tvPlayer1;
      TextView tvPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1 == null) {
        break missingId;
      }

      id = R.id.tvPlayer2;
      TextView tvPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2 == null) {
        break missingId;
      }

      id = R.id.tv_sale_off;
      TextView tvSaleOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleOff == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null, which is what lets every
      // public field carry NonNull.
      return new FragmentActionSheetGiftBinding((FrameLayout) rootView, avatar1Frame, avatar2Frame,
          cover, frmDonationList, binding_frmGiftCells, binding_frmMyGiftCells, frmSendGift,
          giftQuantityTable, giftQuantityView, imgAvatar1, imgAvatar2, progressIndicator,
          sendGiftAvatar, sendGiftBeansCount, sendGiftChangeQuality, sendGiftChangeQuantityBtn,
          sendGiftDiamonCount, sendGiftDiamonCountFrame, sendGiftGridPager, sendGiftReceiver1user,
          sendGiftReceiver2users, sendGiftSendBt, sendGiftTo, sendGiftUsername, tabLayout,
          tvBadPresent, tvPlayer1, tvPlayer2, tvSaleOff);
    }
    // Converts the numeric ID left in id into its package-qualified resource name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
