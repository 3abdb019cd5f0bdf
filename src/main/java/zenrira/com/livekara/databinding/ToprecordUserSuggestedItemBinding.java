/*
 * Binds the toprecord_user_suggested_item layout: a LinearLayout row holding a nested avatar
 * binding, a rounded thumbnail, play and record-type icons, follow and processing text buttons,
 * and title, name and follower texts. inflate builds the row and defers to bind. bind finds the
 * thirteen required children in a fixed order and fails on the first one missing. The resulting
 * holder only stores these references.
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

public final class ToprecordUserSuggestedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnProcessing;

  /**
   * Unlike the other fields this is a nested binding wrapped around the frameAvatar child, not the
   * view itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final FrameLayout frameFollowButtonText;

  @NonNull
  public final LinearLayout frmUsername;

  @NonNull
  public final ImageView ivDuetIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecordTypeM;

  @NonNull
  public final ImageView ivRecordTypeV;

  /**
   * Typed as RoundRectCornerImageView, so the view with id ivThumb must be that class or a
   * subclass.
   */
  @NonNull
  public final RoundRectCornerImageView ivThumb;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvUserName;

  private ToprecordUserSuggestedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFollow, @NonNull TextView btnProcessing,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar,
      @NonNull FrameLayout frameFollowButtonText, @NonNull LinearLayout frmUsername,
      @NonNull ImageView ivDuetIcon, @NonNull ImageView ivPlay, @NonNull ImageView ivRecordTypeM,
      @NonNull ImageView ivRecordTypeV, @NonNull RoundRectCornerImageView ivThumb,
      @NonNull TextView tvFollowerNumber, @NonNull TextView tvRecordTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnProcessing = btnProcessing;
    this.frameAvatar = frameAvatar;
    this.frameFollowButtonText = frameFollowButtonText;
    this.frmUsername = frmUsername;
    this.ivDuetIcon = ivDuetIcon;
    this.ivPlay = ivPlay;
    this.ivRecordTypeM = ivRecordTypeM;
    this.ivRecordTypeV = ivRecordTypeV;
    this.ivThumb = ivThumb;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvRecordTitle = tvRecordTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToprecordUserSuggestedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordUserSuggestedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only lends layout parameters; a true flag
    // adds the row afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.toprecord_user_suggested_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordUserSuggestedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Layout ids mix snake and camel case, such as btn_follow bound to btnFollow while
      // frmUsername keeps its name; each lookup must use the exact resource id, not the field
      // name.
      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_processing;
      TextView btnProcessing = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessing == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      // Fetched as a plain View because only the nested binding needs it; it is wrapped right
      // after the null check.
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.frameFollowButtonText;
      FrameLayout frameFollowButtonText = ViewBindings.findChildViewById(rootView, id);
      if (frameFollowButtonText == null) {
        break missingId;
      }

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

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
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
      // findChildViewById is generic, so the result is cast to the target type on assignment; a
      // view of the wrong class under this id throws ClassCastException rather than reaching the
      // missing-view error.
      RoundRectCornerImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All thirteen checks passed; the root cast requires a LinearLayout and the arguments follow
      // the constructor's order exactly.
      return new ToprecordUserSuggestedItemBinding((LinearLayout) rootView, btnFollow,
          btnProcessing, binding_frameAvatar, frameFollowButtonText, frmUsername, ivDuetIcon,
          ivPlay, ivRecordTypeM, ivRecordTypeV, ivThumb, tvFollowerNumber, tvRecordTitle,
          tvUserName);
    }
    // If, say, ivPlay is absent, id holds R.id.ivPlay here and the message ends with its full
    // resource name, while the avatar binding built earlier is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
