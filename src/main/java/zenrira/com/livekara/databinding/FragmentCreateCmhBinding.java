/*
 * Binds the fragment_create_cmh layout, a LinearLayout root holding an included action bar, a
 * TextView and a FrameLayout, to final typed fields. inflate builds the view tree and defers to
 * bind. bind finds each child by id in order and wraps the action bar in its own
 * IncludeActionbarCommonBinding. It throws a NullPointerException naming the first id that is
 * absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

@SuppressWarnings("all")
public final class FragmentCreateCmhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeActionbarCommonBinding actionbar;

  @NonNull
  public final TextView btnWriteCmhMessage;

  @NonNull
  public final FrameLayout webContent;

  /**
   * Private, so instances come only from bind, after all three children have been found.
   */
  private FragmentCreateCmhBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionbar,
      @NonNull TextView btnWriteCmhMessage, @NonNull FrameLayout webContent) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnWriteCmhMessage = btnWriteCmhMessage;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateCmhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateCmhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView attaches instead, so the layout's root reaches bind
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_create_cmh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateCmhBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set. For example, if web_content is absent, the
    // first two lookups succeed, id stays R.id.web_content, and the thrown message names it.
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      IncludeActionbarCommonBinding binding_actionbar = IncludeActionbarCommonBinding.bind(actionbar);

      id = R.id.btn_write_cmh_message;
      TextView btnWriteCmhMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteCmhMessage == null) {
        break missingId;
      }

      id = R.id.web_content;
      FrameLayout webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // This cast assumes rootView is the layout's LinearLayout root.
      return new FragmentCreateCmhBinding((LinearLayout) rootView, binding_actionbar,
          btnWriteCmhMessage, webContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
