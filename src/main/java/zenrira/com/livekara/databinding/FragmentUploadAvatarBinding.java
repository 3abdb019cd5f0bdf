/*
 * Binds the fragment_upload_avatar layout, whose root must be a ConstraintLayout, and exposes its
 * list and its guide text as fields. The inflate overloads create the views and pass the root to
 * bind. bind requires both children and throws, naming the first one it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentUploadAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUploadAvatar;

  @NonNull
  public final TextView tvReorderGuide;

  private FragmentUploadAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUploadAvatar, @NonNull TextView tvReorderGuide) {
    this.rootView = rootView;
    this.rvUploadAvatar = rvUploadAvatar;
    this.tvReorderGuide = tvReorderGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout parameters are resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling this with attachToParent true and a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upload_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadAvatarBinding bind(@NonNull View rootView) {
    int id;
    // rv_upload_avatar is checked before tv_reorder_guide, so if both are absent, the message
    // names rv_upload_avatar.
    missingId: {
      id = R.id.rv_upload_avatar;
      RecyclerView rvUploadAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadAvatar == null) {
        break missingId;
      }

      id = R.id.tv_reorder_guide;
      TextView tvReorderGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvReorderGuide == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentUploadAvatarBinding((ConstraintLayout) rootView, rvUploadAvatar,
          tvReorderGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
