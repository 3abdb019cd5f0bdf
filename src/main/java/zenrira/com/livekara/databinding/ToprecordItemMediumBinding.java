/*
 * Holds direct references to the ten views of the toprecord_item_medium layout: thumbnail, title,
 * user name, record-type and duet icons, and the comment, gift and like counters. The inflate
 * overloads both inflate this layout and pass the root to bind. bind resolves each child by id in
 * a fixed order and returns an instance only when every one is found. Otherwise it throws a
 * NullPointerException naming the first id that was missing. Unlike the big thumb items, this
 * layout has no avatar binding, and its frmUsername is a LinearLayout.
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
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

public final class ToprecordItemMediumBinding implements ViewBinding {
  /**
   * Outermost view of the layout, typed FrameLayout because bind casts the root to that class
   * before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout here, unlike the FrameLayout field of the same name in
   * ToprecordItemBigThumbBinding.
   */
  @NonNull
  public final LinearLayout frmUsername;

  @NonNull
  public final ImageView ivDuetIcon;

  @NonNull
  public final ImageView ivRecordTypeM;

  @NonNull
  public final ImageView ivRecordTypeV;

  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private ToprecordItemMediumBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout frmUsername, @NonNull ImageView ivDuetIcon,
      @NonNull ImageView ivRecordTypeM, @NonNull ImageView ivRecordTypeV,
      @NonNull RoundRectCornerImageView ivThumb, @NonNull TextView tvComment,
      @NonNull TextView tvGift, @NonNull TextView tvLike, @NonNull TextView tvRecordTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frmUsername = frmUsername;
    this.ivDuetIcon = ivDuetIcon;
    this.ivRecordTypeM = ivRecordTypeM;
    this.ivRecordTypeV = ivRecordTypeV;
    this.ivThumb = ivThumb;
    this.tvComment = tvComment;
    this.tvGift = tvGift;
    this.tvLike = tvLike;
    this.tvRecordTitle = tvRecordTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes wait until the caller adds the view to a
   * container.
   */
  @NonNull
  public static ToprecordItemMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordItemMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root; with true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.toprecord_item_medium, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordItemMediumBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks to the throw after this block; the return inside it runs only when
    // all ten lookups succeed.
    missingId: {
      id = R.id.frmUsername;
      LinearLayout frmUsername = ViewBindings.findChildViewById(rootView, id);
      if (frmUsername == null) {
        break missingId;
      }

      id = R.id.ivDuetIcon;
      ImageView ivDuetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDuetIcon == null) {
        break missingId;
      }

      id = R.id.ivRecordTypeM;
      ImageView ivRecordTypeM = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTypeM == null) {
        break missingId;
      }

      id = R.id.ivRecordTypeV;
      ImageView ivRecordTypeV = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTypeV == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      // The id is tv_user_name while the field is tvUserName, so search for both forms when
      // changing either.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Casting the root to FrameLayout means a layout with a different root class fails here with
      // ClassCastException.
      return new ToprecordItemMediumBinding((FrameLayout) rootView, frmUsername, ivDuetIcon,
          ivRecordTypeM, ivRecordTypeV, ivThumb, tvComment, tvGift, tvLike, tvRecordTitle,
          tvUserName);
    }
    // id holds the missing view's id, since each lookup assigns id before it tries; for example a
    // missing tvGift yields its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
