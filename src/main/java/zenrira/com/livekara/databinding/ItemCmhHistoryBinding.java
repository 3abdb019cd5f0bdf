/*
 * Inflates or wraps the item_cmh_history layout and exposes nine child views as typed public
 * fields. These are two text views, a status image, a status label, and five ItemCMHHistoryView
 * rows. Both inflate overloads end in bind, which looks each child up by id in a fixed order and
 * calls the private constructor only once all nine are found. A missing child makes bind throw
 * with that child's resource name. Every field is final, so a binding stays tied to the one view
 * tree it was built from.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.cmh.history.ItemCMHHistoryView;

public final class ItemCmhHistoryBinding implements ViewBinding {
  /**
   * Root view, private and returned by getRoot. bind casts the given view to LinearLayout before
   * storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRePost;

  @NonNull
  public final ImageView imgCmhStatus;

  /**
   * The first of five fields of the same ItemCMHHistoryView type. Each has its own id, and the
   * constructor takes them in the same order bind finds them, so swapping two arguments would
   * still compile but bind the wrong rows.
   */
  @NonNull
  public final ItemCMHHistoryView itemViewKhungGio;

  @NonNull
  public final ItemCMHHistoryView itemViewNoiDung;

  @NonNull
  public final ItemCMHHistoryView itemViewReject;

  @NonNull
  public final ItemCMHHistoryView itemViewTheLoai;

  @NonNull
  public final ItemCMHHistoryView itemViewTiepCan;

  @NonNull
  public final TextView tvCmhStatus;

  @NonNull
  public final TextView tvCmhTime;

  private ItemCmhHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRePost,
      @NonNull ImageView imgCmhStatus, @NonNull ItemCMHHistoryView itemViewKhungGio,
      @NonNull ItemCMHHistoryView itemViewNoiDung,
      @NonNull ItemCMHHistoryView itemViewReject,
      @NonNull ItemCMHHistoryView itemViewTheLoai,
      @NonNull ItemCMHHistoryView itemViewTiepCan, @NonNull TextView tvCmhStatus,
      @NonNull TextView tvCmhTime) {
    this.rootView = rootView;
    this.btnRePost = btnRePost;
    this.imgCmhStatus = imgCmhStatus;
    this.itemViewKhungGio = itemViewKhungGio;
    this.itemViewNoiDung = itemViewNoiDung;
    this.itemViewReject = itemViewReject;
    this.itemViewTheLoai = itemViewTheLoai;
    this.itemViewTiepCan = itemViewTiepCan;
    this.tvCmhStatus = tvCmhStatus;
    this.tvCmhTime = tvCmhTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmhHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmhHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach the view. The manual
    // addView that follows does that, and only when attachToParent is true, which then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_cmh_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmhHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break leaves this block with id set to the lookup that failed, and control drops to the
    // exception after it. Lookups run from btn_re_post to tv_cmh_time, so with several views
    // missing, the earliest in that order is the one reported.
    missingId: {
      // The field is btnRePost, while the id is btn_re_post. Fields here are camelCase forms of
      // the snake_case ids.
      id = R.id.btn_re_post;
      TextView btnRePost = ViewBindings.findChildViewById(rootView, id);
      if (btnRePost == null) {
        break missingId;
      }

      id = R.id.img_cmh_status;
      ImageView imgCmhStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgCmhStatus == null) {
        break missingId;
      }

      id = R.id.itemView_KhungGio;
      ItemCMHHistoryView itemViewKhungGio = ViewBindings.findChildViewById(rootView, id);
      if (itemViewKhungGio == null) {
        break missingId;
      }

      id = R.id.itemView_NoiDung;
      ItemCMHHistoryView itemViewNoiDung = ViewBindings.findChildViewById(rootView, id);
      if (itemViewNoiDung == null) {
        break missingId;
      }

      id = R.id.itemView_Reject;
      ItemCMHHistoryView itemViewReject = ViewBindings.findChildViewById(rootView, id);
      if (itemViewReject == null) {
        break missingId;
      }

      id = R.id.itemView_TheLoai;
      ItemCMHHistoryView itemViewTheLoai = ViewBindings.findChildViewById(rootView, id);
      if (itemViewTheLoai == null) {
        break missingId;
      }

      id = R.id.itemView_TiepCan;
      ItemCMHHistoryView itemViewTiepCan = ViewBindings.findChildViewById(rootView, id);
      if (itemViewTiepCan == null) {
        break missingId;
      }

      id = R.id.tv_cmh_status;
      TextView tvCmhStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCmhStatus == null) {
        break missingId;
      }

      id = R.id.tv_cmh_time;
      TextView tvCmhTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCmhTime == null) {
        break missingId;
      }

      // Runs only after all nine lookups return non-null. A root that is not a LinearLayout fails
      // the cast with ClassCastException.
      return new ItemCmhHistoryBinding((LinearLayout) rootView, btnRePost, imgCmhStatus,
          itemViewKhungGio, itemViewNoiDung, itemViewReject, itemViewTheLoai, itemViewTiepCan,
          tvCmhStatus, tvCmhTime);
    }
    // Converts the int id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
