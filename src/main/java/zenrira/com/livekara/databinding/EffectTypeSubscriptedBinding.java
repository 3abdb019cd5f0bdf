/*
 * Binds the views of the effect_type_subscripted layout, a LinearLayout root holding two text
 * views, a frame and two LinearLayouts. The inflate overloads build the tree and hand its root to
 * bind. bind looks up the five children by id and returns a binding, or throws with the name of
 * the first id it could not find.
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

/**
 * Created only by bind through the private constructor, so each field points at a view found under
 * the same root.
 */
public final class EffectTypeSubscriptedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView effectBuyMore;

  /**
   * The frame found by id effect_buy_more_btn is a separate child from the effectBuyMore text
   * view, and both must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout effectBuyMoreBtn;

  @NonNull
  public final TextView effectTypeTitle;

  /**
   * list1 and list2 are plain LinearLayouts, not RecyclerViews, so any rows shown in them are
   * views added as children.
   */
  @NonNull
  public final LinearLayout list1;

  @NonNull
  public final LinearLayout list2;

  private EffectTypeSubscriptedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView effectBuyMore, @NonNull FrameLayout effectBuyMoreBtn,
      @NonNull TextView effectTypeTitle, @NonNull LinearLayout list1,
      @NonNull LinearLayout list2) {
    this.rootView = rootView;
    this.effectBuyMore = effectBuyMore;
    this.effectBuyMoreBtn = effectBuyMoreBtn;
    this.effectTypeTitle = effectTypeTitle;
    this.list1 = list1;
    this.list2 = list2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectTypeSubscriptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectTypeSubscriptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.effect_type_subscripted, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectTypeSubscriptedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing child is the one reported.
    int id;
    missingId: {
      id = R.id.effect_buy_more;
      TextView effectBuyMore = ViewBindings.findChildViewById(rootView, id);
      if (effectBuyMore == null) {
        break missingId;
      }

      id = R.id.effect_buy_more_btn;
      FrameLayout effectBuyMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (effectBuyMoreBtn == null) {
        break missingId;
      }

      id = R.id.effect_type_title;
      TextView effectTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectTypeTitle == null) {
        break missingId;
      }

      id = R.id.list1;
      LinearLayout list1 = ViewBindings.findChildViewById(rootView, id);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.list2;
      LinearLayout list2 = ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a LinearLayout, or the cast
      // throws a ClassCastException.
      return new EffectTypeSubscriptedBinding((LinearLayout) rootView, effectBuyMore,
          effectBuyMoreBtn, effectTypeTitle, list1, list2);
    }
    // getResourceName turns the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
