/*
 * Wraps the chat_row_begin_conversation layout, a FrameLayout root with one required text view,
 * tvDateBegin, in an immutable holder. Inflating goes through bind, which either returns the
 * holder or throws with the missing view's resource name.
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

public final class ChatRowBeginConversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDateBegin;

  private ChatRowBeginConversationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDateBegin) {
    this.rootView = rootView;
    this.tvDateBegin = tvDateBegin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowBeginConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root is neither given container layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowBeginConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind
    // requires; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.chat_row_begin_conversation, parent, false);
    // parent must be non-null here, as addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowBeginConversationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // A single lookup: if tvDateBegin is absent, id still holds R.id.tvDateBegin when the break
    // lands below.
    missingId: {
      id = R.id.tvDateBegin;
      TextView tvDateBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvDateBegin == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException when bind is handed a root of another
      // type.
      return new ChatRowBeginConversationBinding((FrameLayout) rootView, tvDateBegin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
