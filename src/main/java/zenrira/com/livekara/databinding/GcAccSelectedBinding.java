/*
 * Binds the gc_acc_selected layout: a FrameLayout root with two ImageViews, an avatar and a remove
 * control. inflate creates the tree, optionally adds it to a parent, and then calls bind. bind
 * finds both views in order and throws a NullPointerException naming the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class GcAccSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView remove;

  private GcAccSelectedBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView remove) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.remove = remove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcAccSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcAccSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned view the layout root for bind; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.gc_acc_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcAccSelectedBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // avatar is looked up before remove. If neither exists, the message names avatar, since the
    // block is left before id changes.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Both views were found; the cast requires a FrameLayout root, and any other type throws
      // ClassCastException.
      return new GcAccSelectedBinding((FrameLayout) rootView, avatar, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
