/*
 * Wraps the item_avatar_add layout, a LinearLayout with a single required image. inflate creates
 * the tree and bind checks for that one child before building the holder.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemAvatarAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarAdd;

  /**
   * Private, so avatarAdd is always a view that bind found.
   */
  private ItemAvatarAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarAdd) {
    this.rootView = rootView;
    this.avatarAdd = avatarAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding by passing no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_avatar_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarAddBinding bind(@NonNull View rootView) {
    // With a single required view, the lookup and the null check are done inline; the message
    // names avatar_add when it is absent.
    int id = R.id.avatar_add;
    ImageView avatarAdd = ViewBindings.findChildViewById(rootView, id);
    if (avatarAdd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the root is a LinearLayout.
    return new ItemAvatarAddBinding((LinearLayout) rootView, avatarAdd);
  }
}
