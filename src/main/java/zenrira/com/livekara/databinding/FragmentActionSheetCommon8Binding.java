/*
 * Binds the fragment_action_sheet_common_8 layout to typed fields: a FrameLayout root, eight
 * button sub-layouts, each wrapped in a nested FragmentActionSheetCommonButtonBinding, and a
 * divider view. Both inflate overloads produce the view tree and pass its root to bind. bind
 * resolves button1 through button8 and then sheet_divider strictly in that order, and builds the
 * binding only after every one is found. The private constructor is reached only from bind, so any
 * instance obtained has every field populated.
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

public final class FragmentActionSheetCommon8Binding implements ViewBinding {
  /**
   * The root must be a FrameLayout, since bind casts it when constructing the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every buttonN field wraps one included button row. Its imgIcon and tvAction fields give the
   * row's icon and label, and its getRoot gives the row's FrameLayout.
   */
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
  public final FragmentActionSheetCommonButtonBinding button6;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button7;

  @NonNull
  public final FragmentActionSheetCommonButtonBinding button8;

  /**
   * Only its presence is checked in bind, so it is exposed as a plain View.
   */
  @NonNull
  public final View sheetDivider;

  private FragmentActionSheetCommon8Binding(@NonNull FrameLayout rootView,
      @NonNull FragmentActionSheetCommonButtonBinding button1,
      @NonNull FragmentActionSheetCommonButtonBinding button2,
      @NonNull FragmentActionSheetCommonButtonBinding button3,
      @NonNull FragmentActionSheetCommonButtonBinding button4,
      @NonNull FragmentActionSheetCommonButtonBinding button5,
      @NonNull FragmentActionSheetCommonButtonBinding button6,
      @NonNull FragmentActionSheetCommonButtonBinding button7,
      @NonNull FragmentActionSheetCommonButtonBinding button8, @NonNull View sheetDivider) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.sheetDivider = sheetDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetCommon8Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller is
    // responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetCommon8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater build layout params from parent
    // without attaching. The explicit addView below attaches when asked, and bind still receives
    // the inflated root.
    View root = inflater.inflate(R.layout.fragment_action_sheet_common_8, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetCommon8Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one failure path: a null from any lookup breaks out with id still
    // holding that child's id. Only a complete pass over all nine ids reaches the return.
    missingId: {
      id = R.id.button1;
      View button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      // The nested bind requires the button1 view to be a FrameLayout containing imgIcon and
      // tvAction. A malformed row throws there, and the lookups that follow never run.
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

      id = R.id.button6;
      View button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button6 = FragmentActionSheetCommonButtonBinding.bind(button6);

      id = R.id.button7;
      View button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button7 = FragmentActionSheetCommonButtonBinding.bind(button7);

      // button8 is looked up only after button1 through button7 succeed, so a layout missing both
      // button3 and button8 reports button3.
      id = R.id.button8;
      View button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }
      FragmentActionSheetCommonButtonBinding binding_button8 = FragmentActionSheetCommonButtonBinding.bind(button8);

      id = R.id.sheet_divider;
      View sheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (sheetDivider == null) {
        break missingId;
      }

      return new FragmentActionSheetCommon8Binding((FrameLayout) rootView, binding_button1,
          binding_button2, binding_button3, binding_button4, binding_button5, binding_button6,
          binding_button7, binding_button8, sheetDivider);
    }
    // The failing integer id is turned into its resource name, of the form package:id/button8, so
    // the message identifies which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
