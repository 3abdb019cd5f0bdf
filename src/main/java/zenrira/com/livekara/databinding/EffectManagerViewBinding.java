/*
 * Binds the views of the effect_manager_view layout, whose FrameLayout root holds a frame, a card,
 * a text view, a RecyclerView and a SwipeRefreshLayout. The inflate overloads create the tree and
 * hand its root to bind. bind finds five children by id and builds the binding, or throws with the
 * first missing id. The root itself is exposed twice, through getRoot and through fragmentRoot.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class EffectManagerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final CardView bannerSpecialEffect;

  /**
   * Same object as rootView and as the result of getRoot, because bind fills both from the one
   * root it receives.
   */
  @NonNull
  public final FrameLayout fragmentRoot;

  @NonNull
  public final TextView hvBecomeMember;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshEffect;

  private EffectManagerViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionbarFrame, @NonNull CardView bannerSpecialEffect,
      @NonNull FrameLayout fragmentRoot, @NonNull TextView hvBecomeMember,
      @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout swipeRefreshEffect) {
    this.rootView = rootView;
    this.actionbarFrame = actionbarFrame;
    this.bannerSpecialEffect = bannerSpecialEffect;
    this.fragmentRoot = fragmentRoot;
    this.hvBecomeMember = hvBecomeMember;
    this.listView = listView;
    this.swipeRefreshEffect = swipeRefreshEffect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.effect_manager_view, parent, false);
    // Needs a non-null parent whenever attachToParent is true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each child in turn and breaks to the throw on the first null, so the constructor runs
   * only when all five lookups succeed.
   */
  @NonNull
  public static EffectManagerViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing child is the one reported.
    int id;
    missingId: {
      id = R.id.actionbar_frame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.bannerSpecialEffect;
      CardView bannerSpecialEffect = ViewBindings.findChildViewById(rootView, id);
      if (bannerSpecialEffect == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // beneath the root and never matches the root itself. Nothing can fail at this step, so id
      // keeps its previous value.
      FrameLayout fragmentRoot = (FrameLayout) rootView;

      id = R.id.hvBecomeMember;
      TextView hvBecomeMember = ViewBindings.findChildViewById(rootView, id);
      if (hvBecomeMember == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_effect;
      SwipeRefreshLayout swipeRefreshEffect = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshEffect == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new EffectManagerViewBinding((FrameLayout) rootView, actionbarFrame, bannerSpecialEffect,
          fragmentRoot, hvBecomeMember, listView, swipeRefreshEffect);
    }
    // Converts the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
