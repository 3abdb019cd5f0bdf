/*
 * Gives typed access to the pk_waiting_participate_dialog layout: a divider, a ScrollView, two
 * text views and two LinearLayouts named userList1 and userList3, all under a FrameLayout root.
 * Either inflate overload builds the view tree and passes its root to bind, and bind also accepts
 * a view inflated elsewhere. bind resolves the six children one by one and throws on the first
 * missing id, so a returned binding never holds a null field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class PkWaitingParticipateDialogBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is the same object that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvRequesTitle;

  @NonNull
  public final TextView tvRequestNum;

  @NonNull
  public final LinearLayout userList1;

  @NonNull
  public final LinearLayout userList3;

  private PkWaitingParticipateDialogBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ScrollView scrollView, @NonNull TextView tvRequesTitle,
      @NonNull TextView tvRequestNum, @NonNull LinearLayout userList1,
      @NonNull LinearLayout userList3) {
    this.rootView = rootView;
    this.divider = divider;
    this.scrollView = scrollView;
    this.tvRequesTitle = tvRequesTitle;
    this.tvRequestNum = tvRequestNum;
    this.userList1 = userList1;
    this.userList3 = userList3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkWaitingParticipateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_ attributes are not turned into LayoutParams, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkWaitingParticipateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps the returned root equal to the
    // layout's own root, which bind and its cast rely on.
    View root = inflater.inflate(R.layout.pk_waiting_participate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkWaitingParticipateDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // Checks run divider, scrollView, tvRequesTitle, tvRequestNum, userList1, userList3. If all
    // but user_list3 exist, id ends as R.id.user_list3, and only that id is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvRequesTitle;
      TextView tvRequesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesTitle == null) {
        break missingId;
      }

      id = R.id.tvRequestNum;
      TextView tvRequestNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestNum == null) {
        break missingId;
      }

      id = R.id.user_list1;
      LinearLayout userList1 = ViewBindings.findChildViewById(rootView, id);
      if (userList1 == null) {
        break missingId;
      }

      id = R.id.user_list3;
      LinearLayout userList3 = ViewBindings.findChildViewById(rootView, id);
      if (userList3 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new PkWaitingParticipateDialogBinding((FrameLayout) rootView, divider, scrollView,
          tvRequesTitle, tvRequestNum, userList1, userList3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
