/*
 * Binds the fragment_cmh_edit layout, whose root is a RelativeLayout, to typed fields for five
 * views plus a nested binding for the included action bar. inflate builds the view tree and passes
 * its root to bind. bind looks the views up in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The action bar is found as a plain View and wrapped with
 * IncludeActionbarCommonBinding.bind before the remaining lookups, so callers reach the included
 * layout's views through the actionbar field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.cmh.MSCMHView;

@SuppressWarnings("all")
public final class FragmentCmhEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, so the included layout's children are reached through it.
   */
  @NonNull
  public final IncludeActionbarCommonBinding actionbar;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final LinearLayout cmhContainer;

  @NonNull
  public final MSCMHView cmhView;

  @NonNull
  public final EditText edtCmhMessage;

  private FragmentCmhEditBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeActionbarCommonBinding actionbar, @NonNull FrameLayout actionbarFrame,
      @NonNull TextView btnContinue, @NonNull LinearLayout cmhContainer,
      @NonNull MSCMHView cmhView, @NonNull EditText edtCmhMessage) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarFrame = actionbarFrame;
    this.btnContinue = btnContinue;
    this.cmhContainer = cmhContainer;
    this.cmhView = cmhView;
    this.edtCmhMessage = edtCmhMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmhEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmhEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params. addView below does
    // the attaching, which keeps bind pointed at this layout's root and not at parent.
    View root = inflater.inflate(R.layout.fragment_cmh_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmhEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The constructor stores this wrapped binding in actionbar, not the raw included view.
      IncludeActionbarCommonBinding binding_actionbar = IncludeActionbarCommonBinding.bind(actionbar);

      id = R.id.actionbar_frame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cmh_container;
      LinearLayout cmhContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmhContainer == null) {
        break missingId;
      }

      id = R.id.cmh_view;
      MSCMHView cmhView = ViewBindings.findChildViewById(rootView, id);
      if (cmhView == null) {
        break missingId;
      }

      id = R.id.edt_cmh_message;
      EditText edtCmhMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtCmhMessage == null) {
        break missingId;
      }

      // This cast requires rootView to be the layout's RelativeLayout root; any other type throws
      // ClassCastException.
      return new FragmentCmhEditBinding((RelativeLayout) rootView, binding_actionbar, actionbarFrame,
          btnContinue, cmhContainer, cmhView, edtCmhMessage);
    }
    // The numeric id left by the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
