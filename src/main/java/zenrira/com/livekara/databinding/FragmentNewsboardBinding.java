/*
 * Gives typed access to the three children of the fragment_newsboard layout under a FrameLayout
 * root: a send button, a ListView and a text entry field. inflate builds the tree and calls bind.
 * bind looks the children up by id in declaration order and throws a NullPointerException that
 * names the first one it cannot find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.KTBEditTextWithListener;

public final class FragmentNewsboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final ListView listview;

  @NonNull
  public final KTBEditTextWithListener tvChatEdit;

  /**
   * Private, so instances come only from bind, once all three lookups have succeeded.
   */
  private FragmentNewsboardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView buttonSend, @NonNull ListView listview,
      @NonNull KTBEditTextWithListener tvChatEdit) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.listview = listview;
    this.tvChatEdit = tvChatEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout's own root is returned. Attaching to parent is a
    // separate step, taken only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_newsboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A null lookup breaks out of this block, and id then holds the id of the missing view.
    missingId: {
      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.tvChatEdit;
      KTBEditTextWithListener tvChatEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvChatEdit == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout. Any other root throws
      // ClassCastException here.
      return new FragmentNewsboardBinding((FrameLayout) rootView, buttonSend, listview, tvChatEdit);
    }
    // Only reached through a break. The resource name makes the error message readable, for
    // example "...:id/listview" when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
