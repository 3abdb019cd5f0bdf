/*
 * Holds typed references to the views of the pk_cell_penalty_challenge_mine layout, whose root is
 * a CustomRelativeLayout. Either inflate overload creates the view tree and hands it to bind. A
 * caller that already has an inflated view can call bind directly. bind looks up eight required
 * child views by id in a fixed order and stops at the first one that is absent. Every field is
 * final and set once in the private constructor, and each points into the tree that getRoot
 * returns.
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

public final class PkCellPenaltyChallengeMineBinding implements ViewBinding {
  /**
   * bind casts the view it is given to this type, so a root of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final TextView btnAcceptChallenge;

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

  private PkCellPenaltyChallengeMineBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull TextView btnAcceptChallenge, @NonNull FrameLayout btnReject,
      @NonNull ImageView imgVideo, @NonNull FrameLayout painContent, @NonNull FrameLayout top,
      @NonNull TextView tvOrder, @NonNull TextView tvPainDes, @NonNull TextView waitingUserCnt) {
    this.rootView = rootView;
    this.btnAcceptChallenge = btnAcceptChallenge;
    this.btnReject = btnReject;
    this.imgVideo = imgVideo;
    this.painContent = painContent;
    this.top = top;
    this.tvOrder = tvOrder;
    this.tvPainDes = tvPainDes;
    this.waitingUserCnt = waitingUserCnt;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCellPenaltyChallengeMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCellPenaltyChallengeMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so LayoutInflater
    // returns the layout's own root and not the parent. The parent is still passed so the root's
    // layout params are generated for it.
    View root = inflater.inflate(R.layout.pk_cell_penalty_challenge_mine, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCellPenaltyChallengeMineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnAcceptChallenge;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      TextView btnAcceptChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptChallenge == null) {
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

      // Reached only when all eight lookups succeeded.
      return new PkCellPenaltyChallengeMineBinding((CustomRelativeLayout) rootView,
          btnAcceptChallenge, btnReject, imgVideo, painContent, top, tvOrder, tvPainDes,
          waitingUserCnt);
    }
    // Example: if pain_content is absent but the first three views exist, id still holds
    // R.id.pain_content here, and getResourceName turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
