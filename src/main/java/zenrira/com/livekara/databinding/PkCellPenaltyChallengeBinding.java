/*
 * Binds the pk_cell_penalty_challenge layout, rooted in a CustomRelativeLayout, to ten required
 * child views: FrameLayouts, an ImageView and several TextViews. inflate builds the tree and hands
 * its root to bind, which searches for each child in field order and stops at the first absent one
 * with a NullPointerException naming its ID. When all ten exist they pass to the private
 * constructor, so every public field is assigned once and stays non-null for the life of the
 * binding.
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
import zenrira.com.livekara.utils.view.CustomRelativeLayout;

public final class PkCellPenaltyChallengeBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  /**
   * This field is a TextView, and btnApprove and btnReject are FrameLayouts. The layout's views
   * must match these types, or the assignments in bind fail with ClassCastException.
   */
  @NonNull
  public final TextView btnAcceptChallenge;

  @NonNull
  public final FrameLayout btnApprove;

  @NonNull
  public final FrameLayout btnReject;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final FrameLayout painContent;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPainDes;

  @NonNull
  public final TextView waitingUserCnt;

  @NonNull
  public final TextView waitingUserDetail;

  private PkCellPenaltyChallengeBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull TextView btnAcceptChallenge, @NonNull FrameLayout btnApprove,
      @NonNull FrameLayout btnReject, @NonNull ImageView imgVideo,
      @NonNull FrameLayout painContent, @NonNull FrameLayout top, @NonNull TextView tvOrder,
      @NonNull TextView tvPainDes, @NonNull TextView waitingUserCnt,
      @NonNull TextView waitingUserDetail) {
    this.rootView = rootView;
    this.btnAcceptChallenge = btnAcceptChallenge;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.imgVideo = imgVideo;
    this.painContent = painContent;
    this.top = top;
    this.tvOrder = tvOrder;
    this.tvPainDes = tvPainDes;
    this.waitingUserCnt = waitingUserCnt;
    this.waitingUserDetail = waitingUserDetail;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCellPenaltyChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCellPenaltyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the layout root, not parent, is returned. It
    // is added to parent only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pk_cell_penalty_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCellPenaltyChallengeBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so the ID of the view that broke the chain survives
    // the block. With nine views found and waiting_user_detail missing, id is
    // R.id.waiting_user_detail.
    int id;
    missingId: {
      id = R.id.btnAcceptChallenge;
      // findChildViewById searches beneath rootView only, so an ID on the root itself would not
      // match.
      TextView btnAcceptChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptChallenge == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      FrameLayout btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      FrameLayout btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.pain_content;
      FrameLayout painContent = ViewBindings.findChildViewById(rootView, id);
      if (painContent == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvPainDes;
      TextView tvPainDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPainDes == null) {
        break missingId;
      }

      id = R.id.waiting_user_cnt;
      TextView waitingUserCnt = ViewBindings.findChildViewById(rootView, id);
      if (waitingUserCnt == null) {
        break missingId;
      }

      id = R.id.waiting_user_detail;
      TextView waitingUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (waitingUserDetail == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root element to be a
      // CustomRelativeLayout.
      return new PkCellPenaltyChallengeBinding((CustomRelativeLayout) rootView, btnAcceptChallenge,
          btnApprove, btnReject, imgVideo, painContent, top, tvOrder, tvPainDes, waitingUserCnt,
          waitingUserDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
