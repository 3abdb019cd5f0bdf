/*
 * Binds the fragment_action_sheet_common_button layout, a FrameLayout holding an icon ImageView
 * and a HelveticaNeueTextView label, to typed fields. Besides standalone inflation, the
 * multi-button action-sheet bindings call bind on each button child they find, so this same lookup
 * validates every button row. bind checks imgIcon and then tvAction and throws naming the first
 * one missing.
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

import com.tortefen.mykara.customview.HelveticaNeueTextView;

import zenrira.com.livekara.R;

public final class FragmentActionSheetCommonButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final HelveticaNeueTextView tvAction;

  private FragmentActionSheetCommonButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgIcon, @NonNull HelveticaNeueTextView tvAction) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens below, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_action_sheet_common_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetCommonButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvAction;
      // The generic lookup result is assigned straight to HelveticaNeueTextView, so a view with
      // this id of another type fails with ClassCastException here rather than returning null.
      HelveticaNeueTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The cast requires the row's root to be a FrameLayout. The multi-button bindings pass their
      // found child views here, so each of those children must be a FrameLayout as well.
      return new FragmentActionSheetCommonButtonBinding((FrameLayout) rootView, imgIcon, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
