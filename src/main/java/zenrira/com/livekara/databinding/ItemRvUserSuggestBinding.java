/*
 * Binds the item_rv_user_suggest layout, whose ConstraintLayout root holds one RecyclerView,
 * rv_user_suggest. Both inflate overloads inflate the layout without attaching it, optionally add
 * it to the parent, and pass it to bind. bind resolves the RecyclerView by id, then either returns
 * the binding or throws with the missing id's resource name.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemRvUserSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUserSuggest;

  private ItemRvUserSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUserSuggest) {
    this.rootView = rootView;
    this.rvUserSuggest = rvUserSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvUserSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps whatever layout params the inflater gives a parentless view
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvUserSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps root equal to the inflated layout,
    // because inflating with attach set to true returns the parent instead.
    View root = inflater.inflate(R.layout.item_rv_user_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvUserSuggestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.rv_user_suggest;
      // The generic lookup casts to the assigned type, so a view under this id that is not a
      // RecyclerView throws ClassCastException rather than yielding null.
      RecyclerView rvUserSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvUserSuggest == null) {
        break missingId;
      }

      // getRoot later returns exactly this cast view, so a root of another type fails here and not
      // later.
      return new ItemRvUserSuggestBinding((ConstraintLayout) rootView, rvUserSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
