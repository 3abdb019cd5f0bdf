/*
 * Binds the views of the effect_type_forbuying_view layout: a FrameLayout root whose only required
 * child is a RecyclerView. bind takes the root by cast as fragmentRoot, finds listView by id, and
 * returns the binding or throws if listView is absent.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class EffectTypeForbuyingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, filled by casting the root that bind receives.
   */
  @NonNull
  public final FrameLayout fragmentRoot;

  @NonNull
  public final RecyclerView listView;

  private EffectTypeForbuyingViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRoot, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.fragmentRoot = fragmentRoot;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectTypeForbuyingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectTypeForbuyingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result the layout root; a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.effect_type_forbuying_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectTypeForbuyingViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing child is the one reported.
    int id;
    missingId: {
      // The root cannot be found with findChildViewById, which looks only below it, so it is cast
      // directly. This step cannot break out of the block.
      FrameLayout fragmentRoot = (FrameLayout) rootView;

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // With one lookup, listView is the only id the error path can report. The root must be a
      // FrameLayout, or this cast throws.
      return new EffectTypeForbuyingViewBinding((FrameLayout) rootView, fragmentRoot, listView);
    }
    // Converts the listView id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
