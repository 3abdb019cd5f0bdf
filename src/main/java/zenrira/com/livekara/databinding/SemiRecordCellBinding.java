/*
 * Binds the views of the semi_record_cell layout, which has a LinearLayout root, into typed final
 * fields so callers avoid repeated id lookups. The inflate overloads inflate that layout and pass
 * the result to bind, and bind can also be called directly on a view that already holds the
 * layout. bind looks up each required child by id in a fixed order. If one is missing, it stops
 * with a NullPointerException that names it, so a returned binding has no null field. The avatar
 * area is kept as a nested binding object rather than as a raw view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * A view binding class for the layout file {@code semi_record_cell.xml}.
 */
public final class SemiRecordCellBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the view it was given, so that view
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCompleteDuet;

  @NonNull
  public final ImageView btnMore;

  /**
   * Holds the binding object built from the child with id frameAvatar, not the child view itself.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding frameAvatar;

  @NonNull
  public final FrameLayout imgSelfieIcon;

  @NonNull
  public final RoundRectCornerImageView imgThumbnail;

  @NonNull
  public final LinearLayout lnRecord;

  @NonNull
  public final View semiCellDivider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSangCnt;

  /**
   * Found under R.id.tv_user_name, the only id in this layout that is spelled differently from its
   * field.
   */
  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvsongName;

  @NonNull
  public final FrameLayout vPrivate;

  /**
   * Private, so only bind creates instances, and bind reaches this constructor only after every
   * lookup has succeeded.
   */
  private SemiRecordCellBinding(@NonNull LinearLayout rootView, @NonNull Button btnCompleteDuet,
      @NonNull ImageView btnMore, @NonNull EffectAvatarSizeSmallBinding frameAvatar,
      @NonNull FrameLayout imgSelfieIcon, @NonNull RoundRectCornerImageView imgThumbnail,
      @NonNull LinearLayout lnRecord, @NonNull View semiCellDivider, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvSangCnt, @NonNull TextView tvUserName,
      @NonNull TextView tvsongName, @NonNull FrameLayout vPrivate) {
    this.rootView = rootView;
    this.btnCompleteDuet = btnCompleteDuet;
    this.btnMore = btnMore;
    this.frameAvatar = frameAvatar;
    this.imgSelfieIcon = imgSelfieIcon;
    this.imgThumbnail = imgThumbnail;
    this.lnRecord = lnRecord;
    this.semiCellDivider = semiCellDivider;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvSangCnt = tvSangCnt;
    this.tvUserName = tvUserName;
    this.tvsongName = tvsongName;
    this.vPrivate = vPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SemiRecordCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemiRecordCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can get layout params generated from it. Attachment is held
    // back so the call returns the layout root itself rather than the parent, and addView below
    // attaches it when asked. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.semi_record_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemiRecordCellBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and breaks out of
    // this block, id still names the missing view. For example, if btnCompleteDuet is found but
    // btnMore is not, the message reports btnMore. A view found under the right id but of the
    // wrong class fails with a ClassCastException at the assignment instead.
    missingId: {
      id = R.id.btnCompleteDuet;
      Button btnCompleteDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteDuet == null) {
        break missingId;
      }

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
      // This nested bind runs before the later lookups, so anything it throws comes before a later
      // missing id could be reported.
      EffectAvatarSizeSmallBinding binding_frameAvatar = EffectAvatarSizeSmallBinding.bind(frameAvatar);

      id = R.id.imgSelfieIcon;
      FrameLayout imgSelfieIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfieIcon == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      RoundRectCornerImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.lnRecord;
      LinearLayout lnRecord = ViewBindings.findChildViewById(rootView, id);
      if (lnRecord == null) {
        break missingId;
      }

      id = R.id.semiCellDivider;
      View semiCellDivider = ViewBindings.findChildViewById(rootView, id);
      if (semiCellDivider == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSangCnt;
      TextView tvSangCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSangCnt == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvsongName;
      TextView tvsongName = ViewBindings.findChildViewById(rootView, id);
      if (tvsongName == null) {
        break missingId;
      }

      id = R.id.vPrivate;
      FrameLayout vPrivate = ViewBindings.findChildViewById(rootView, id);
      if (vPrivate == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // fails only once the id checks pass.
      return new SemiRecordCellBinding((LinearLayout) rootView, btnCompleteDuet, btnMore,
          binding_frameAvatar, imgSelfieIcon, imgThumbnail, lnRecord, semiCellDivider, tvDate,
          tvDuration, tvSangCnt, tvUserName, tvsongName, vPrivate);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
