/*
 * Binds the fragment_action_sheet_common_4 layout, a FrameLayout root holding four button
 * containers. bind finds each container by id and wraps it in its own
 * FragmentActionSheetCommonButtonBinding, so callers reach the inner views through the nested
 * bindings in button1 to button4. Each container is checked and wrapped before the next is looked
 * up, and the outer holder is built only after all four.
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

import zenrira.com.livekara.R;

public final class FragmentActionSheetCommon4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each button field holds the nested binding built from the view found under the matching id.
   */
  @NonNull
  public final FragmentActionSheetCommonButtonBinding button1;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button2;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button3;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button4;

  private FragmentActionSheetCommon4Binding(@NonNull FrameLayout rootView,
      @NonNull FragmentActionSheetCommonButtonBinding button1,
      @NonNull FragmentActionSheetCommonButtonBinding button2,
      @NonNull FragmentActionSheetCommonButtonBinding button3,
      @NonNull FragmentActionSheetCommonButtonBinding button4) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetCommon4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetCommon4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_action_sheet_common_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetCommon4Binding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.button1;
      // Typed as a plain View, since this class uses it only as input to the nested bind.
      View button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, so a fault inside button1
      // surfaces before button2 is looked up.
      FragmentActionSheetCommonButtonBinding binding_button1 = FragmentActionSheetCommonButtonBinding.bind(button1);

      id = R.id.button2;
      View button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button2 = FragmentActionSheetCommonButtonBinding.bind(button2);

      id = R.id.button3;
      View button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button3 = FragmentActionSheetCommonButtonBinding.bind(button3);

      id = R.id.button4;
      View button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button4 = FragmentActionSheetCommonButtonBinding.bind(button4);

      return new FragmentActionSheetCommon4Binding((FrameLayout) rootView, binding_button1,
          binding_button2, binding_button3, binding_button4);
    }
    // Only the four container ids reach this message. For example, if button3 is absent, button1
    // and button2 have already been wrapped and their bindings are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
