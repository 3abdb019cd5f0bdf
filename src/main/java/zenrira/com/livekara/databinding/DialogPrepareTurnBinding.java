/*
 * Binds the dialog_prepare_turn layout: two Buttons and three TextViews under a FrameLayout root.
 * Either inflate overload inflates the layout, may attach it, and then calls bind. bind looks up
 * all five children in sequence. It returns the binding only when every child is present, and
 * otherwise throws naming the missing id. DialogPrepareTurnPkBinding looks up the same view ids
 * against its own layout.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogPrepareTurnBinding implements ViewBinding {
  /**
   * FrameLayout root handed back by getRoot; bind requires this type through its cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSingnow;

  @NonNull
  public final Button btnSkipTurn;

  @NonNull
  public final TextView headphoneRecommend;

  @NonNull
  public final TextView prepareRemains;

  @NonNull
  public final TextView prepareTitle;

  private DialogPrepareTurnBinding(@NonNull FrameLayout rootView, @NonNull Button btnSingnow,
      @NonNull Button btnSkipTurn, @NonNull TextView headphoneRecommend,
      @NonNull TextView prepareRemains, @NonNull TextView prepareTitle) {
    this.rootView = rootView;
    this.btnSingnow = btnSingnow;
    this.btnSkipTurn = btnSkipTurn;
    this.headphoneRecommend = headphoneRecommend;
    this.prepareRemains = prepareRemains;
    this.prepareTitle = prepareTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrepareTurnBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrepareTurnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false keeps the inflater from adding the root; a non-null parent just
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_prepare_turn, parent, false);
    // The caller must pass a non-null parent when attachToParent is true, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrepareTurnBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookup order is btn_singnow, btn_skipTurn, headphone_recommend, prepare_remains,
    // prepare_title. With prepare_remains missing, id holds R.id.prepare_remains at the break and
    // prepare_title is not checked.
    missingId: {
      id = R.id.btn_singnow;
      Button btnSingnow = ViewBindings.findChildViewById(rootView, id);
      if (btnSingnow == null) {
        break missingId;
      }

      id = R.id.btn_skipTurn;
      Button btnSkipTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipTurn == null) {
        break missingId;
      }

      id = R.id.headphone_recommend;
      TextView headphoneRecommend = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRecommend == null) {
        break missingId;
      }

      id = R.id.prepare_remains;
      TextView prepareRemains = ViewBindings.findChildViewById(rootView, id);
      if (prepareRemains == null) {
        break missingId;
      }

      id = R.id.prepare_title;
      TextView prepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepareTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DialogPrepareTurnBinding((FrameLayout) rootView, btnSingnow, btnSkipTurn,
          headphoneRecommend, prepareRemains, prepareTitle);
    }
    // Resolves the id left by the break to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
