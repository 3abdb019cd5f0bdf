/*
 * Binds the item_sing_semi_cell_pagehome layout: a LinearLayout root with twelve directly typed
 * views plus one included avatar layout wrapped in EffectAvatarSizeNormalBinding. inflate creates
 * the tree and passes it to bind. bind looks up thirteen ids in a fixed order and throws a
 * NullPointerException naming the first id that is not found. When all are present, the private
 * constructor stores each reference once, and nothing reassigns them.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

public final class ItemSingSemiCellPagehomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCompleteDuet;

  /**
   * Holds a binding object, not a view. It is built from the view found under frameAvatar, and the
   * avatar layout's children are reached through it.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final FrameLayout imgSelfieIcon;

  /**
   * Uses the project's RoundRectCornerImageView type, so the layout must declare that exact class
   * or a subclass under ivThumb, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final LinearLayout lnRecord;

  /**
   * Typed as a plain View, so any view class under semiCellDivider satisfies the lookup.
   */
  @NonNull
  public final View semiCellDivider;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSangCnt;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final FrameLayout vPrivate;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null.
   */
  private ItemSingSemiCellPagehomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCompleteDuet, @NonNull EffectAvatarSizeNormalBinding frameAvatar,
      @NonNull FrameLayout imgSelfieIcon, @NonNull RoundRectCornerImageView ivThumb,
      @NonNull LinearLayout lnRecord, @NonNull View semiCellDivider, @NonNull TextView tvAuthor,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvSangCnt,
      @NonNull TextView tvSongTitle, @NonNull TextView tvUserName, @NonNull FrameLayout vPrivate) {
    this.rootView = rootView;
    this.btnCompleteDuet = btnCompleteDuet;
    this.frameAvatar = frameAvatar;
    this.imgSelfieIcon = imgSelfieIcon;
    this.ivThumb = ivThumb;
    this.lnRecord = lnRecord;
    this.semiCellDivider = semiCellDivider;
    this.tvAuthor = tvAuthor;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvSangCnt = tvSangCnt;
    this.tvSongTitle = tvSongTitle;
    this.tvUserName = tvUserName;
    this.vPrivate = vPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingSemiCellPagehomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless and unattached: the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingSemiCellPagehomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attachment is done with addView below. A true flag with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.item_sing_semi_cell_pagehome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingSemiCellPagehomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, if tvDate
      // and vPrivate are both absent, tvDate is named.
      id = R.id.btnCompleteDuet;
      TextView btnCompleteDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteDuet == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      // Fetched as a plain View because the included avatar layout is wrapped by its own binding
      // class. A null still takes the usual missing-id path.
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The wrapper is created before imgSelfieIcon and the later ids are checked, so anything its
      // bind throws surfaces ahead of this method's report for a later missing id.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.imgSelfieIcon;
      FrameLayout imgSelfieIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfieIcon == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.lnRecord;
      LinearLayout lnRecord = ViewBindings.findChildViewById(rootView, id);
      if (lnRecord == null) {
        break missingId;
      }

      id = R.id.semiCellDivider;
      // No cast check applies here, because the field type is View.
      View semiCellDivider = ViewBindings.findChildViewById(rootView, id);
      if (semiCellDivider == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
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

      id = R.id.tvSongTitle;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vPrivate;
      FrameLayout vPrivate = ViewBindings.findChildViewById(rootView, id);
      if (vPrivate == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root type differs. Otherwise all
      // thirteen arguments are non-null.
      return new ItemSingSemiCellPagehomeBinding((LinearLayout) rootView, btnCompleteDuet,
          binding_frameAvatar, imgSelfieIcon, ivThumb, lnRecord, semiCellDivider, tvAuthor, tvDate,
          tvDuration, tvSangCnt, tvSongTitle, tvUserName, vPrivate);
    }
    // getResourceName converts the failing numeric id into a readable package:type/name string for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
