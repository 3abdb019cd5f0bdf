/*
 * Binds the toprecord_user_suggested layout, a FrameLayout whose one required child is a
 * ViewPager2; inflate creates the view and passes it to bind, which checks for the pager and
 * builds the holder.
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
import androidx.viewpager2.widget.ViewPager2;

import zenrira.com.livekara.R;

public final class ToprecordUserSuggestedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vpSuggest;

  private ToprecordUserSuggestedBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 vpSuggest) {
    this.rootView = rootView;
    this.vpSuggest = vpSuggest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToprecordUserSuggestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToprecordUserSuggestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by hand below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.toprecord_user_suggested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToprecordUserSuggestedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.vpSuggest;
      ViewPager2 vpSuggest = ViewBindings.findChildViewById(rootView, id);
      if (vpSuggest == null) {
        break missingId;
      }

      // Only one lookup guards this path, so a missing vpSuggest is the sole case that reaches the
      // exception below, while a root that is not a FrameLayout fails on this cast instead.
      return new ToprecordUserSuggestedBinding((FrameLayout) rootView, vpSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
