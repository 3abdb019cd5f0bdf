/*
 * Binds the fragment_action_sheet_common_5 layout, a FrameLayout root holding five button
 * sub-layouts and one divider, to typed final fields. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up every required child by id in a fixed order, button1
 * through button5 and then sheet_divider, and wraps each button child in a nested
 * FragmentActionSheetCommonButtonBinding. The constructor is private and only bind calls it, so
 * every instance handed out has all of its fields set.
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

public final class FragmentActionSheetCommon5Binding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be a FrameLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button1;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button2;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button3;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button4;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button5;

  @NonNull
  public final View sheetDivider;

  private FragmentActionSheetCommon5Binding(@NonNull FrameLayout rootView,
      @NonNull FragmentActionSheetCommonButtonBinding button1,
      @NonNull FragmentActionSheetCommonButtonBinding button2,
      @NonNull FragmentActionSheetCommonButtonBinding button3,
      @NonNull FragmentActionSheetCommonButtonBinding button4,
      @NonNull FragmentActionSheetCommonButtonBinding button5, @NonNull View sheetDivider) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.sheetDivider = sheetDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetCommon5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetCommon5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from parent, while
    // attachment is left to the explicit addView below. With a null parent the root gets no layout
    // params.
    View root = inflater.inflate(R.layout.fragment_action_sheet_common_5, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetCommon5Binding bind(@NonNull View rootView) {
    int id;
    // Any lookup that comes back null breaks out of this block with id still holding the missing
    // id. Only a pass that finds all six children reaches the return inside the block.
    missingId: {
      id = R.id.button1;
      View button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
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

      id = R.id.button5;
      View button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button5 = FragmentActionSheetCommonButtonBinding.bind(button5);

      id = R.id.sheet_divider;
      View sheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (sheetDivider == null) {
        break missingId;
      }

      return new FragmentActionSheetCommon5Binding((FrameLayout) rootView, binding_button1,
          binding_button2, binding_button3, binding_button4, binding_button5, sheetDivider);
    }
    // Converts the failing integer id to its resource name, of the form package:id/button3, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
