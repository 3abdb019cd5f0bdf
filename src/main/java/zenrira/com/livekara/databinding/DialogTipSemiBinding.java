/*
 * Holds the views of the dialog_tip_semi layout: a continue Button, three page-indicator
 * ImageViews and a ViewPager, all under a FrameLayout root. Callers build it through inflate,
 * which delegates to bind, or by calling bind on an existing root. bind checks all five views in
 * order and returns a binding only when every one is present. If one is absent, it throws a
 * NullPointerException with that view's resource name. The pages themselves are not part of this
 * binding; it only exposes the pager view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class DialogTipSemiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * The three indicators are separate fields bound from separate IDs, so code that picks an
   * indicator by page number has to map the number to a field itself.
   */
  @NonNull
  public final ImageView pageIndicator1;

  @NonNull
  public final ImageView pageIndicator2;

  @NonNull
  public final ImageView pageIndicator3;

  /**
   * Typed as the androidx ViewPager, so the viewPager view in the layout must be that class or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this constructor, and only after all five lookups have succeeded.
   */
  private DialogTipSemiBinding(@NonNull FrameLayout rootView, @NonNull Button btnContinue,
      @NonNull ImageView pageIndicator1, @NonNull ImageView pageIndicator2,
      @NonNull ImageView pageIndicator3, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.pageIndicator1 = pageIndicator1;
    this.pageIndicator2 = pageIndicator2;
    this.pageIndicator3 = pageIndicator3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipSemiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipSemiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the dialog_tip_semi root that
    // bind expects.
    View root = inflater.inflate(R.layout.dialog_tip_semi, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipSemiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A missing indicator is reported by its own ID. For example, if pageIndicator3 is absent,
    // btnContinue, pageIndicator1 and pageIndicator2 resolve, id is R.id.pageIndicator3, and
    // viewPager is never looked up.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.pageIndicator1;
      ImageView pageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator1 == null) {
        break missingId;
      }

      id = R.id.pageIndicator2;
      ImageView pageIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator2 == null) {
        break missingId;
      }

      id = R.id.pageIndicator3;
      ImageView pageIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator3 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new DialogTipSemiBinding((FrameLayout) rootView, btnContinue, pageIndicator1,
          pageIndicator2, pageIndicator3, viewPager);
    }
    // Produces the readable resource name used in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
