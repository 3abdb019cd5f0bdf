/*
 * Binds R.layout.fragment_gift_history, a LinearLayout root holding a RelativeLayout, two
 * LinearLayout panels, a TextView and an included action bar. bind finds each child in order and,
 * for the included part, builds a nested IncludeActionbarCommonBinding from the view it finds, so
 * the includeBar field exposes that binding rather than a raw View. Both inflate overloads end in
 * bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout guideRankView;

  /**
   * Holds a binding object, not a view; the included layout's views are reached through this
   * field's own members.
   */
  @NonNull
  public final IncludeActionbarCommonBinding includeBar;

  @NonNull
  public final LinearLayout lnContent;

  @NonNull
  public final LinearLayout lnNoData;

  @NonNull
  public final TextView tvNoData;

  private FragmentGiftHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout guideRankView, @NonNull IncludeActionbarCommonBinding includeBar,
      @NonNull LinearLayout lnContent, @NonNull LinearLayout lnNoData, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.guideRankView = guideRankView;
    this.includeBar = includeBar;
    this.lnContent = lnContent;
    this.lnNoData = lnNoData;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the inflater returns the new root so bind can cast
    // it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.guide_rank_view;
      RelativeLayout guideRankView = ViewBindings.findChildViewById(rootView, id);
      if (guideRankView == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // The include is looked up as a plain View because only its presence is checked here; its
      // typed children come from the nested bind below.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Runs before lnContent is looked up, so if this nested call throws, the later IDs are never
      // checked and the exception comes from that bind instead of from this one.
      IncludeActionbarCommonBinding binding_includeBar = IncludeActionbarCommonBinding.bind(includeBar);

      id = R.id.lnContent;
      LinearLayout lnContent = ViewBindings.findChildViewById(rootView, id);
      if (lnContent == null) {
        break missingId;
      }

      id = R.id.lnNoData;
      LinearLayout lnNoData = ViewBindings.findChildViewById(rootView, id);
      if (lnNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentGiftHistoryBinding((LinearLayout) rootView, guideRankView,
          binding_includeBar, lnContent, lnNoData, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
