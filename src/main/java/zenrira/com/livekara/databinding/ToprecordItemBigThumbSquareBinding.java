/*
 * Holds direct references to every view of the toprecord_item_big_thumb_square layout, so item
 * code can set images, counts and titles without repeated lookups. Both inflate overloads inflate
 * that layout and then call bind, which looks up fifteen required children by id in a fixed order.
 * Any missing child stops the process with a NullPointerException naming that id. The avatar area
 * is wrapped in its own nested binding of type EffectAvatarSizeSmall2Binding. Compared with the
 * big thumb item, this layout adds btnMore, imgDuet, imgPin and imgPrivate, and its frmUsername is
 * a LinearLayout rather than a FrameLayout.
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

public final class ToprecordItemBigThumbSquareBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, returned by getRoot and typed FrameLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnMore;

  /**
   * Nested binding for the avatar container; its child views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final EffectAvatarSizeSmall2Binding frameAvatar;

  /**
   * A LinearLayout in this layout, so code that expects the FrameLayout of the same name from
   * ToprecordItemBigThumbBinding cannot share a reference type with it.
   */
  @NonNull
  public final LinearLayout frmUsername;

  /**
   * imgDuet and ivDuetIcon are separate required views with different ids, so both must exist in
   * the layout.
   */
  @NonNull
  public final ImageView imgDuet;

  @NonNull
  public final ImageView imgPin;

  @NonNull
  public final ImageView imgPrivate;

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
   * Private, so the only way to obtain an instance is through bind after all fifteen views were
   * found.
   */
  private ToprecordItemBigThumbSquareBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnMore, @NonNull EffectAvatarSizeSmall2Binding frameAvatar,
      @NonNull LinearLayout frmUsername, @NonNull ImageView imgDuet, @NonNull ImageView imgPin,
      @NonNull ImageView imgPrivate, @NonNull ImageView ivDuetIcon, @NonNull ImageView ivRecordTypeM,
      @NonNull ImageView ivRecordTypeV, @NonNull RoundRectCornerImageView ivThumb,
      @NonNull TextView tvComment, @NonNull TextView tvGift, @NonNull TextView tvLike,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.frameAvatar = frameAvatar;
    this.frmUsername = frmUsername;
    this.imgDuet = imgDuet;
    this.imgPin = imgPin;
    this.imgPrivate = imgPrivate;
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
   * Without a parent, the root's layout attributes are not resolved until the caller adds the view
   * to a container.
   */
  @NonNull
  public static ToprecordItemBigThumbSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordItemBigThumbSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root; passing true would
    // make inflate return parent instead, and that view would be bound.
    View root = inflater.inflate(R.layout.toprecord_item_big_thumb_square, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordItemBigThumbSquareBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Leaving this block by break leads to the throw below; falling through to its return requires
    // every lookup to succeed.
    missingId: {
      // btnMore is checked first, so if it and any later view are both missing, only btnMore is
      // named in the exception.
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The nested binding is created before the later ids are looked up, so anything it raises
      // comes ahead of checks for frmUsername onward.
      EffectAvatarSizeSmall2Binding binding_frameAvatar =
          EffectAvatarSizeSmall2Binding.bind(frameAvatar);

      id = R.id.frmUsername;
      LinearLayout frmUsername = ViewBindings.findChildViewById(rootView, id);
      if (frmUsername == null) {
        break missingId;
      }

      id = R.id.imgDuet;
      ImageView imgDuet = ViewBindings.findChildViewById(rootView, id);
      if (imgDuet == null) {
        break missingId;
      }

      id = R.id.imgPin;
      ImageView imgPin = ViewBindings.findChildViewById(rootView, id);
      if (imgPin == null) {
        break missingId;
      }

      id = R.id.imgPrivate;
      ImageView imgPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivate == null) {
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

      // Layout id tv_user_name feeds the field tvUserName; the two names differ in form.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose root is another class fails with
      // ClassCastException after all lookups pass.
      return new ToprecordItemBigThumbSquareBinding((FrameLayout) rootView, btnMore,
          binding_frameAvatar, frmUsername, imgDuet, imgPin, imgPrivate, ivDuetIcon, ivRecordTypeM,
          ivRecordTypeV, ivThumb, tvComment, tvGift, tvLike, tvRecordTitle, tvUserName);
    }
    // id still holds the last id that was tried, which is the missing one; getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
