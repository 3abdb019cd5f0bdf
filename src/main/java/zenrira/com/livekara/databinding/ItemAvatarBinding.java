/*
 * Collects the seven child views of the item_avatar layout under a LinearLayout root: the square
 * avatar, a remove button, upload-error image and text, a progress text, and two ConstraintLayout
 * groups for progress and error. The inflate overloads build the tree and pass its root to bind.
 * bind resolves the children in a fixed sequence and either returns a holder with all seven
 * references or throws naming the first view it did not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarSquare;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView imgUploadError;

  @NonNull
  public final TextView tvUploadError;

  @NonNull
  public final TextView tvUploadProgress;

  /**
   * A ConstraintLayout nested inside the LinearLayout root, so the layout's element with this id
   * must be that type.
   */
  @NonNull
  public final ConstraintLayout viewProgress;

  @NonNull
  public final ConstraintLayout viewUploadError;

  /**
   * Private; the only way in is bind, which guarantees every argument is non-null.
   */
  private ItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarSquare,
      @NonNull ImageView btnRemove, @NonNull ImageView imgUploadError,
      @NonNull TextView tvUploadError, @NonNull TextView tvUploadProgress,
      @NonNull ConstraintLayout viewProgress, @NonNull ConstraintLayout viewUploadError) {
    this.rootView = rootView;
    this.avatarSquare = avatarSquare;
    this.btnRemove = btnRemove;
    this.imgUploadError = imgUploadError;
    this.tvUploadError = tvUploadError;
    this.tvUploadProgress = tvUploadProgress;
    this.viewProgress = viewProgress;
    this.viewUploadError = viewUploadError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added to
    // parent just after, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so a break leaves it at the failing view. For example,
    // if everything up to tv_upload_error exists but tv_upload_progress is absent, the error names
    // tv_upload_progress and view_progress and view_upload_error are not examined.
    missingId: {
      id = R.id.avatar_square;
      ImageView avatarSquare = ViewBindings.findChildViewById(rootView, id);
      if (avatarSquare == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.img_upload_error;
      ImageView imgUploadError = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadError == null) {
        break missingId;
      }

      id = R.id.tv_upload_error;
      TextView tvUploadError = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadError == null) {
        break missingId;
      }

      id = R.id.tv_upload_progress;
      TextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ConstraintLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.view_upload_error;
      ConstraintLayout viewUploadError = ViewBindings.findChildViewById(rootView, id);
      if (viewUploadError == null) {
        break missingId;
      }

      // Besides the null checks, the root itself must be a LinearLayout or this cast throws.
      return new ItemAvatarBinding((LinearLayout) rootView, avatarSquare, btnRemove,
          imgUploadError, tvUploadError, tvUploadProgress, viewProgress, viewUploadError);
    }
    // Reached only by a break; the id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
