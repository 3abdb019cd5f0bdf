/*
 * Binds the giftedfan_cell layout, a FrameLayout root holding an included avatar view and a
 * TextView. bind looks up giftedfan_icon, wraps it with EffectAvatarSizeSmallBinding.bind, then
 * looks up giftedfan_num, and builds the instance only when both are found. The inflate overloads
 * inflate the layout and delegate to bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class GiftedfanCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding object produced for the giftedfan_icon view rather than the view itself.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding giftedfanIcon;

  @NonNull
  public final TextView giftedfanNum;

  private GiftedfanCellBinding(@NonNull FrameLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding giftedfanIcon, @NonNull TextView giftedfanNum) {
    this.rootView = rootView;
    this.giftedfanIcon = giftedfanIcon;
    this.giftedfanNum = giftedfanNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftedfanCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftedfanCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.giftedfan_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftedfanCellBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with id holding that child's resource id.
    int id;
    missingId: {
      id = R.id.giftedfan_icon;
      View giftedfanIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanIcon == null) {
        break missingId;
      }
      // The nested bind runs before giftedfan_num is checked, so any exception it throws
      // propagates out of this method in place of the missing-id message below.
      EffectAvatarSizeSmallBinding binding_giftedfanIcon = EffectAvatarSizeSmallBinding.bind(giftedfanIcon);

      id = R.id.giftedfan_num;
      TextView giftedfanNum = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanNum == null) {
        break missingId;
      }

      return new GiftedfanCellBinding((FrameLayout) rootView, binding_giftedfanIcon, giftedfanNum);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
