/*
 * Holds the chat_row_notice layout's views: a FrameLayout root, exposed both through getRoot and
 * as cellRowBeginConversation, and the tvNotice text view. inflate feeds the new root to bind,
 * which needs only tvNotice to be found and otherwise throws naming its ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ChatRowNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, so changes made through either field affect
   * the one view.
   */
  @NonNull
  public final FrameLayout cellRowBeginConversation;

  @NonNull
  public final HelveticaNeueLightTextView tvNotice;

  private ChatRowNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cellRowBeginConversation,
      @NonNull HelveticaNeueLightTextView tvNotice) {
    this.rootView = rootView;
    this.cellRowBeginConversation = cellRowBeginConversation;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching is left to the
    // check below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_row_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowNoticeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up and can never be
      // missing; a non-FrameLayout root throws ClassCastException here.
      FrameLayout cellRowBeginConversation = (FrameLayout) rootView;

      // Only this lookup can break out, so any missing-view error from this bind names tvNotice.
      id = R.id.tvNotice;
      HelveticaNeueLightTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      return new ChatRowNoticeBinding((FrameLayout) rootView, cellRowBeginConversation, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
