/*
 * Gives the chat_row_null layout a holder with no child views, just its root, typed as plain View.
 * inflate passes the new root to bind, which rejects only a null root.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class ChatRowNullBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatRowNullBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is used as inflated with no cast, so any view type is accepted as the root of this
    // layout.
    View root = inflater.inflate(R.layout.chat_row_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowNullBinding bind(@NonNull View rootView) {
    // No child lookups exist to fail, so this explicit check is the only error path, and its
    // message names the argument instead of a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatRowNullBinding(rootView);
  }
}
